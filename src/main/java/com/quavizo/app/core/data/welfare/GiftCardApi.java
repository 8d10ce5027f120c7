/*
 * Requests one page of the user's gift cards from getUserAssetsBenefit and registers the
 * subscription with addDisposable. Progress is reported under GIFT_CARD_LIST_STATE: 1 when the
 * request starts, 4 after the data is handed over, 2 on failure. On success the response is
 * re-typed through Gson into MyGiftCardListVo.
 */
package com.quavizo.app.core.data.welfare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.welfare.MyGiftCardListVo;
import com.quavizo.app.network.observer.ApiObserver;

import java.util.Map;
import java.util.TreeMap;

public class GiftCardApi extends BaseApi {
    /**
     * Page values go into a TreeMap so buildParams sees them sorted by key; pageNum 2 with
     * pageCount 20 yields page=2 and pagecount=20.
     */
    public void requestGiftCards(int pageNum, int pageCount, final ResultCallback callback) {
        Map<String, String> commonParams = new TreeMap<>();
        commonParams.put("page", String.valueOf(pageNum));
        commonParams.put("pagecount", String.valueOf(pageCount));

        String url = buildParams(commonParams);
        addDisposable(apiService.getUserAssetsBenefit(url)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(commonParams) {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        postState(AppConstants.GIFT_CARD_LIST_STATE, "1");
                    }

                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // The generic response is serialized and parsed again as MyGiftCardListVo
                        // so the callback receives the typed list object.
                        MyGiftCardListVo myGiftCardListVo = gson.fromJson(gson.toJson(model),
                                new TypeToken<MyGiftCardListVo>() {
                                }.getType());
                        if (callback != null) {
                            callback.onData(myGiftCardListVo);
                        }
                        // Posted only after the callback returns, so the done state follows
                        // delivery.
                        postState(AppConstants.GIFT_CARD_LIST_STATE, "4");
                    }

                    @Override
                    public void onFailure(String msg) {
                        postState(AppConstants.GIFT_CARD_LIST_STATE, "2");
                    }
                }.bindCallback(callback)));
    }
}
