/*
 * Requests the user's favourite-game list and a per-game favourite call, registering each
 * subscription with addDisposable. The list call sends page and pagecount and posts
 * FAVOURITE_GAME_LIST_STATE codes around the request: 1 on start, 4 after success, 2 on failure.
 * It re-types the response into MyFavouriteGameListVo by a Gson JSON round trip before handing it
 * to the callback. requestGameDetail sends only gameid and passes the BaseResponseVo on as
 * received, with no state posting.
 */
package com.quavizo.app.core.data.welfare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.welfare.MyFavouriteGameListVo;
import com.quavizo.app.network.observer.ApiObserver;

import java.util.Map;
import java.util.TreeMap;

public class FavouriteGameApi extends BaseApi {
    /**
     * Page values are sent as decimal text, for example pageNum 3 and pageCount 20 give page=3 and
     * pagecount=20 in key order.
     */
    public void requestFavouriteGames(int pageNum, int pageCount, final ResultCallback callback) {
        Map<String, String> commonParams = new TreeMap<>();
        commonParams.put("page", String.valueOf(pageNum));
        commonParams.put("pagecount", String.valueOf(pageCount));

        String url = buildParams(commonParams);
        addDisposable(apiService.getUserAssetsFavoriteList(url)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(commonParams) {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        postState(AppConstants.FAVOURITE_GAME_LIST_STATE, "1");
                    }

                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // The JSON round trip converts the generic response into
                        // MyFavouriteGameListVo without a field-by-field copy.
                        MyFavouriteGameListVo myFavouriteGameListVo = gson.fromJson(gson.toJson(model),
                                new TypeToken<MyFavouriteGameListVo>() {
                                }.getType());
                        if (callback != null) {
                            callback.onData(myFavouriteGameListVo);
                        }
                        // Completion is posted after the callback has had the data, whether or not
                        // a callback was supplied.
                        postState(AppConstants.FAVOURITE_GAME_LIST_STATE, "4");
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure only the state is posted; no data reaches the callback from
                        // here.
                        postState(AppConstants.FAVOURITE_GAME_LIST_STATE, "2");
                    }
                }.bindCallback(callback)));
    }

    /**
     * Calls getUserAssetsFavorite with the game id and hands the raw BaseResponseVo to the
     * callback, so callers must convert it themselves, for example with Conversion.
     */
    public void requestGameDetail(int gameId, final ResultCallback callback) {
        Map<String, String> commonParams = new TreeMap<>();
        commonParams.put("gameid", String.valueOf(gameId));
        String url = buildParams(commonParams);
        addDisposable(apiService.getUserAssetsFavorite(url)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(commonParams) {

                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        if (callback != null) {
                            callback.onData(model);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }.bindCallback(callback)));
    }
}
