/*
 * Requests the goods the user has bought. The api and scene keys are added to the caller's
 * parameter map, the map is posted through the TradeApi repository, and the reply is parsed into
 * TradeZeroBuyGoodInfoListVo1 for the callback.
 */
package com.quavizo.app.core.vm.transaction;

import android.app.Application;

import com.google.gson.Gson;
import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.api.trade.TradeApi;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.transaction.TradeZeroBuyGoodInfoListVo1;

import java.util.Map;

/**
 * 我的淘号：已购买的商品（trade_goods_list, scene user_buy）
 */
public class TransactionViewModel extends BaseViewModel<TradeApi> {
    public TransactionViewModel(Application application) {
        super(application);
    }

    public void getMyBoughtGoods(Map<String, String> params, ResultCallback callback) {
        // The caller's map is changed in place: these keys overwrite any same keys and stay in the
        // map after the call.
        params.put("api", "trade_goods_list");
        params.put("scene", "user_buy");
        // Neither repository nor callback is checked here, so both must be non-null.
        repository.post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                callback.onResult(new Gson().fromJson(data, TradeZeroBuyGoodInfoListVo1.class));
            }
        });
    }
}
