/*
 * Delegates each trial-play action to TryGameRepository, which sends the request and reports
 * through the ResultCallback. The actions are the general list, the user's own list, details,
 * joining, quitting and claiming a task reward. All per-trial actions are keyed by the trial id
 * tid. With no repository set, every method does nothing and the callback never fires.
 */
package com.quavizo.app.core.vm.tryplay;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.tryplay.TryGameRepository;

/**
 * 试玩 ViewModel
 */
public class TryGameViewModel extends BaseViewModel<TryGameRepository> {

    public TryGameViewModel(Application application) {
        super(application);
    }

    /**
     * 试玩列表
     */
    public void getTryGameList(int page, int pageSize, ResultCallback result) {
        // Listing calls take paging arguments only; the per-trial calls below take tid instead.
        if (repository != null) repository.getTryGameList(page, pageSize, result);
    }

    /**
     * 我的试玩
     */
    public void getMyTryGameList(int page, int pageSize, ResultCallback result) {
        if (repository != null) repository.getMyTryGameList(page, pageSize, result);
    }

    /**
     * 试玩详情
     */
    public void getTryGameInfo(int tid, ResultCallback result) {
        if (repository != null) repository.getTryGameInfo(tid, result);
    }

    /**
     * 报名试玩
     */
    public void joinTryGame(int tid, ResultCallback result) {
        if (repository != null) repository.joinTryGame(tid, result);
    }

    /**
     * 退出试玩
     */
    public void quitTryGame(int tid, ResultCallback result) {
        if (repository != null) repository.quitTryGame(tid, result);
    }

    /**
     * 领取试玩奖励
     */
    public void getTryGameReward(int tid, int taskId, ResultCallback result) {
        // Needs both the trial tid and the taskId of the task whose reward is claimed.
        if (repository != null) repository.getTryGameReward(tid, taskId, result);
    }
}
