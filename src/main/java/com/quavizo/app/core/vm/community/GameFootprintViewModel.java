/*
 * Forwards points-detail paging, mall product listing and product exchange to the IntegralApi
 * repository. While no repository is set, each call is silently dropped, callback included.
 */
package com.quavizo.app.core.vm.community;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.community.integral.IntegralApi;

/**
 * 积分明细和积分商城
 */
public class GameFootprintViewModel extends BaseViewModel<IntegralApi> {

    public GameFootprintViewModel(Application application) {
        super(application);
    }

    /**
     * type, page and pageCount go through unchanged.
     */
    public void getIntegralDetailList(int type, int page, int pageCount, ResultCallback callback) {
        if (repository != null) {
            repository.getIntegralDetailList(type, page, pageCount, callback);
        }
    }

    public void getMallProductList(ResultCallback callback) {
        if (repository != null) {
            repository.getMallProductList(callback);
        }
    }

    /**
     * Only the product id is sent from here.
     */
    public void exchangeProduct(int productId, ResultCallback callback) {
        if (repository != null) {
            repository.exchangeProduct(productId, callback);
        }
    }
}
