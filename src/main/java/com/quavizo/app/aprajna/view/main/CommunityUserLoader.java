/*
 * Posts a community_user_center request for one user id and passes the decoded CommunityUserVo to
 * a ResultCallback. The parameters go into one map, and both the request body and the URL are
 * built from it. The subscription is registered through addDisposable, and the callback is also
 * bound to the observer.
 */
package com.quavizo.app.aprajna.view.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.network.observer.ApiObserver;

import java.util.Map;
import java.util.TreeMap;

class CommunityUserLoader extends ApiRequest {
    public void requestCommunityUser(int userId, ResultCallback callback) {
        // A TreeMap keeps its keys in sorted order, so buildParams and getUrl always see "api"
        // before "user_id".
        Map params = new TreeMap<>();
        params.put("api", "community_user_center");
        params.put("user_id", String.valueOf(userId));
        String requestData = buildParams(params);
        String requestUrl = ApiUrls.getUrl(params);
        addDisposable(apiService.postData(requestUrl, requestData).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo data) {
                // The response is serialized back to JSON and parsed again as CommunityUserVo.
                // This turns the generic BaseResponseVo into the target type by matching field
                // names.
                Gson gson = new Gson();
                String json = gson.toJson(data);
                CommunityUserVo result = gson.fromJson(json, new TypeToken<CommunityUserVo>() {
                }.getType());
                // The callback may be null; in that case the decoded result is simply dropped.
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(String s) {

            }
        }.bindCallback(callback)));
    }
}
