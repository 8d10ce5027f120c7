/*
 * Forwards paged coupon-list requests and coupon-record-stats requests to the inherited CouponApi
 * repository, with results delivered through the caller's ResultCallback.
 */
package com.quavizo.app.core.vm.message2;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.welfare.CouponApi;

public class MessageQueryViewModel extends BaseViewModel<CouponApi> {

    public MessageQueryViewModel(Application application) {
        super(application);
    }

    public void loadMessages(int page, int pageSize, String type, ResultCallback callback) {
        // When repository is null the request is dropped and callback is never called.
        if (repository != null) {
            repository.requestCouponList(page, pageSize, type, callback);
        }
    }
    
    public void loadAllMessages(ResultCallback callback) {
        if (repository != null) {
            repository.requestCouponRecordStats(callback);
        }
    }
}
