/*
 * Base ViewModel for game lists and detail pages. Each method forwards its parameters to a
 * GameDetailRepository or a subtype, so subclasses can add calls on a wider repository and still
 * keep these. A null repository turns every call into a silent no-op that never reaches the
 * callback.
 */
package com.quavizo.app.core.vm.base;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.game.GameDetailRepository;

import java.util.Map;

/**
 * 详情/列表 ViewModel 基类
 */
public class BaseDetailViewModel<T extends GameDetailRepository> extends BaseViewModel<T> {

    public BaseDetailViewModel(Application application) {
        super(application);
    }

    /**
     * The params map is passed through unchanged, with no copying or checks here.
     */
    public void loadGameList(Map<String, String> params, ResultCallback result) {
        if (repository != null) repository.getGameList(params, result);
    }

    public void searchGameList(Map<String, String> params, ResultCallback result) {
        if (repository != null) repository.searchGameList(params, result);
    }

    public void loadGameInfo(int gameId, ResultCallback result) {
        if (repository != null) repository.getGameInfo(gameId, result);
    }

    public void loadGameBenefit(int gameId, ResultCallback result) {
        if (repository != null) repository.getGameBenefit(gameId, result);
    }

    public void loadGameActivity(int gameId, ResultCallback result) {
        if (repository != null) repository.getGameActivity(gameId, result);
    }

    /**
     * Same guard as the other calls: with no repository there is no request and no callback.
     */
    public void favorite(int gameId, ResultCallback result) {
        if (repository != null) repository.favorite(gameId, result);
    }
}
