/*
 * ViewModel that forwards trade and goods requests to the TradeApi repository. Results only come
 * back through the callback. Every method returns without effect when repository is null. Most
 * methods call a repository method with a different name, so check the call itself rather than the
 * method name.
 */
package com.quavizo.app.audit.viewmodel.feedback;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.api.trade.TradeApi;
import com.quavizo.app.core.callback.ResultCallback;

import java.io.File;
import java.util.Map;

public class TradeGoodsPresenter extends BaseViewModel<TradeApi> {
    public TradeGoodsPresenter(Application application) {
        super(application);
    }

    /**
     * This calls getTradeGoodsList with the params map unchanged.
     */
    public void submitFeedback(Map<String, String> params, ResultCallback callback) {
        if (repository != null) repository.getTradeGoodsList(params, callback);
    }

    public void fetchFeedbackList(ResultCallback callback) {
        if (repository != null) repository.checkAddTrade(callback);
    }

    /**
     * The files map is handed to TradeApi.postWithFiles as it is, null included.
     */
    public void submitFeedbackWithFiles(Map<String, String> params, Map<String, File> files, ResultCallback callback) {
        if (repository != null) repository.postWithFiles(params, files, callback);
    }

    public void replyFeedback(String id, String handler, ResultCallback callback) {
        if (repository != null) repository.getTradeGoodsInfo(id, handler, callback);
    }

    public void deleteFeedback(String id, ResultCallback callback) {
        if (repository != null) repository.takeOffGoods(id, callback);
    }

    public void createOrder(String tradeCode, int in, ResultCallback callback) {
        if (repository != null) repository.createOrder(tradeCode, in, callback);
    }

    /**
     * A null callback is passed, so the caller gets no result from this call.
     */
    public void markFeedbackRead(String id) {
        if (repository != null) repository.cancelPay(id, null);
    }

    public void getTradeCode(String tradeCode, ResultCallback callback) {
        if (repository != null) repository.getTradeCode(tradeCode, callback);
    }

    public void fetchFeedbackDetail(Map<String, String> params, ResultCallback callback) {
        if (repository != null) repository.getGameList(params, callback);
    }

    public void fetchUserGames(ResultCallback callback) {
        if (repository != null) repository.getUserGames(callback);
    }

    public void fetchUserXhList(String gameId, ResultCallback callback) {
        if (repository != null) repository.getUserXhList(gameId, callback);
    }

    public void fetchTradeGoodsList(Map<String, String> params, ResultCallback callback) {
        if (repository != null) repository.fetchTradeGoodsList(params, callback);
    }

    public void loadCombinedTradeGoods(ResultCallback callback) {
        if (repository != null) repository.loadCombinedTradeGoods(callback);
    }

    public void checkRealName(ResultCallback callback) {
        // The fixed value "trade" is the first argument to checkRealName.
        if (repository != null) repository.checkRealName("trade", callback);
    }
}
