/*
 * Fetches one page of a user's question-and-answer list. The view model forwards to its nested
 * repository, which builds the form parameters, posts them through ApiRequest and gives the
 * callback a parsed QaCenterQuestionListVo. With no repository set, nothing is sent and the
 * callback never runs.
 */
package com.quavizo.app.core.vm.game.qa;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.community.qa.QaCenterQuestionListVo;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户的问答 (type 1 提问, 2 回答)
 */
public class UserQaViewModel extends BaseViewModel<UserQaViewModel.UserQaRepository> {

    public UserQaViewModel(@NonNull Application application) {
        super(application);
    }

    public void getUserQaList(int type, int userId, int page, int pageSize, ResultCallback callback) {
        if (repository != null) {
            repository.getUserQaList(type, userId, page, pageSize, callback);
        }
    }

    /**
     * Repository type bound into BaseViewModel. Its method is package-private, so only code in
     * this package can call it.
     */
    public static class UserQaRepository extends ApiRequest {

        void getUserQaList(int type, int userId, int page, int pageSize, ResultCallback callback) {
            // TreeMap keeps the keys sorted: api, page, pagecount, type, user_id.
            Map<String, String> map = new TreeMap<>();
            map.put("api", "comment_my_question_list");
            map.put("type", String.valueOf(type));
            map.put("user_id", String.valueOf(userId));
            map.put("page", String.valueOf(page));
            // The page size is sent under the key pagecount, not pageSize.
            map.put("pagecount", String.valueOf(pageSize));
            post(map, callback, new JsonCallback() {
                @Override
                protected void onSuccess(String result) {
                    if (callback != null) {
                        // Gson returns null for an empty body, so the callback can receive null.
                        // Malformed JSON makes fromJson throw before the callback is reached.
                        callback.onResult(new Gson().fromJson(result, QaCenterQuestionListVo.class));
                    }
                }
            });
        }
    }
}
