/*
 * Passes rebate list, detail, application and paged requests to RebateRepository through the
 * inherited repository field. Each method checks for a null repository and then passes its
 * arguments and callback on unchanged.
 */
package com.quavizo.app.core.vm.rebate;

import android.app.Application;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.rebate.RebateRepository;
import com.mvvm.base.BaseViewModel;

/**
 * 返利模块 ViewModel
 */
public class RebateViewModel extends BaseViewModel<RebateRepository> {

    public RebateViewModel(Application application) {
        super(application);
    }

    /**
     * 加载返利列表
     */
    public void loadRebates(ResultCallback result) {
        // A null repository drops the request, and result is never called.
        if (repository != null) repository.loadRebates(result);
    }

    /**
     * 加载返利详情
     */
    public void loadRebateDetail(int id, ResultCallback result) {
        if (repository != null) repository.loadRebateDetail(id, result);
    }

    /**
     * 申请返利
     */
    public void applyRebate(int gameUid, String touser, String base_money, ResultCallback result) {
        // gameUid is an int, while touser and base_money are Strings. base_money is not parsed or
        // range-checked here.
        if (repository != null) repository.applyRebate(gameUid, touser, base_money, result);
    }

    /**
     * 加载分页返利
     */
    public void loadRebatePage(int status, int page, ResultCallback result) {
        // status and page are forwarded with no bounds check.
        if (repository != null) repository.loadRebatePage(status, page, result);
    }
}
