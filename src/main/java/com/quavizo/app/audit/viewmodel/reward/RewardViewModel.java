package com.quavizo.app.audit.viewmodel.reward;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.api.qa.QaApi;
import com.quavizo.app.core.callback.ResultCallback;

/**
 * Each method maps to a QaApi call with its arguments in the same order. A null model means no
 * request and no callback.
 */
public class RewardViewModel extends BaseViewModel<QaApi> {
    public RewardViewModel(Application application) {
        super(application);
    }

    public void claimReward(int type, int page, int pageSize, ResultCallback callback) {
        if (model != null) model.getQuestionList(type, page, pageSize, callback);
    }

    public void queryReward(int type, int page, int pageSize, ResultCallback callback) {
        if (model != null) model.getMoreQuestionList(type, page, pageSize, callback);
    }

    public void claimRewardByCode(int gameId, String verificationCode, ResultCallback callback) {
        if (model != null) model.addQuestion(gameId, verificationCode, callback);
    }

    public void claimRewardByName(String characterName, int page, int pageSize, ResultCallback callback) {
        if (model != null) model.getQuestionDetail(characterName, page, pageSize, callback);
    }

    public void queryRewardByName(String characterName, int page, int pageSize, ResultCallback callback) {
        if (model != null) model.getQuestionDetailShowUser(characterName, page, pageSize, callback);
    }
}
