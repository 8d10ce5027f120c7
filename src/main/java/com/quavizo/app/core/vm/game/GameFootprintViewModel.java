/*
 * Passes a page request for a user's game footprint to the GameDetailRepository supplied by
 * BaseViewModel. When no repository is set, nothing is sent and the callback never runs.
 */
package com.quavizo.app.core.vm.game;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.game.GameDetailRepository;

/**
 * 游戏足迹 ViewModel
 */
public class GameFootprintViewModel extends BaseViewModel<GameDetailRepository> {

    public GameFootprintViewModel(Application application) {
        super(application);
    }

    public void getGameFootprint(int userId, int page, int pageSize, ResultCallback result) {
        if (repository != null) repository.getGameFootprint(userId, page, pageSize, result);
    }
}
