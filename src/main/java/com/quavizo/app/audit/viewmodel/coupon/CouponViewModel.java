/*
 * ViewModel that passes redeemCoupon's arguments unchanged to ServerListApi, including both page
 * values, the code, the page size and the callback. When repository is null the call is dropped.
 */
package com.quavizo.app.audit.viewmodel.coupon;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.api.serverlist.ServerListApi;
import com.quavizo.app.core.callback.ResultCallback;

public class CouponViewModel extends BaseViewModel<ServerListApi> {

    public CouponViewModel(Application application) {
        super(application);
    }

    public void redeemCoupon(int page, String couponCode, int page1, int pageSize, ResultCallback callback) {
        if (repository != null) repository.redeemCoupon(page, couponCode, page1, pageSize, callback);
    }
}
