/*
 * Passes a recharge-order request and a server-list request to RechargeRepository through the
 * inherited repository field, after a null check.
 */
package com.quavizo.app.core.vm.recharge;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.recharge.RechargeRepository;

/**
 * 充值模块 ViewModel
 */
public class RechargeViewModel extends BaseViewModel<RechargeRepository> {

    public RechargeViewModel(Application application) {
        super(application);
    }

    /**
     * 创建充值订单
     */
    public void recharge(String amount, int type, int mode, ResultCallback result) {
        // amount stays a String and is not validated. type and mode are ints, so their order at
        // the call site matters.
        if (repository != null) repository.recharge(amount, type, mode, result);
    }

    /**
     * 开服列表
     */
    public void getServerList(String date, int gameType, int page, int pageSize, ResultCallback result) {
        // date is forwarded as a raw String, followed by gameType, page and pageSize in that
        // order.
        if (repository != null) repository.getServerList(date, gameType, page, pageSize, result);
    }
}
