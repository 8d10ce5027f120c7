/*
 * Passes coupon list and coupon page requests to the repository inherited from BaseViewModel. Each
 * argument and the callback are handed on unchanged, and results reach the caller only through
 * that callback.
 */
package com.quavizo.app.core.vm.coupon;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.coupon.CouponRepository;

/**
 * 优惠券模块 ViewModel
 */
public class CouponViewModel extends BaseViewModel<CouponRepository> {

    public CouponViewModel(Application application) {
        super(application);
    }

    /**
     * 加载优惠券列表
     */
    public void loadCoupons(int type, ResultCallback result) {
        // If repository is null the request is dropped and result is never called, so the caller
        // gets no start, success, error or finish signal.
        if (repository != null) repository.loadCoupons(type, result);
    }

    /**
     * 加载分页优惠券
     */
    public void loadCouponPage(int status, int page, ResultCallback result) {
        // status and page are forwarded as given, with no range check, so zero or negative pages
        // reach the repository unchanged.
        if (repository != null) repository.loadCouponPage(status, page, result);
    }
}
