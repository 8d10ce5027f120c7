/*
 * Forwards transfer-game requests to TransferRepository, which does the network work and reports
 * through the ResultCallback. The requests are game info, pages of point records, one record's
 * detail and a reward application. Every method is a null-guarded one-line delegation, so with no
 * repository nothing is sent and no callback fires.
 */
package com.quavizo.app.core.vm.transfer;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.transfer.TransferRepository;

/**
 * 转游戏 ViewModel
 */
public class TransferViewModel extends BaseViewModel<TransferRepository> {

    public TransferViewModel(Application application) {
        super(application);
    }

    /**
     * 转游戏信息: 游戏, 我的点数, 奖励档位
     */
    public void getTransferGameInfo(int gameId, ResultCallback result) {
        if (repository != null) repository.getTransferGameInfo(gameId, result);
    }

    /**
     * 点数明细
     */
    public void getTransferRecordList(int page, int pageSize, ResultCallback result) {
        // Page and page size go to the repository unchanged; paging rules live there.
        if (repository != null) repository.getTransferRecordList(page, pageSize, result);
    }

    /**
     * 点数明细详情
     */
    public void getTransferRecordDetail(String indexId, ResultCallback result) {
        if (repository != null) repository.getTransferRecordDetail(indexId, result);
    }

    /**
     * 申请转游戏奖励
     */
    public void applyTransferReward(String indexId, String xhUsername, String serverName, String roleName, String roleId, String remark, ResultCallback result) {
        // The six strings are passed through unchanged and in the same order, so this parameter
        // list must stay in step with the repository's.
        if (repository != null) repository.applyTransferReward(indexId, xhUsername, serverName, roleName, roleId, remark, result);
    }
}
