/*
 * Sends a single detail-configuration request to GameDetailRepository through the inherited
 * repository field, passing the callback on untouched.
 */
package com.quavizo.app.core.vm.game;

import android.app.Application;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.game.GameDetailRepository;
import com.quavizo.app.core.vm.base.BaseDetailViewModel;

/**
 * 游戏详情 ViewModel
 *
 * @see com.quavizo.app.core.data.remote.game.GameDetailRepository
 * @see com.quavizo.app.core.vm.base.BaseDetailViewModel
 */
public class GameDetailViewModel extends BaseDetailViewModel<GameDetailRepository> {

    public GameDetailViewModel(Application application) {
        super(application);
    }

    /**
     * 加载详情配置
     *
     * @param result 请求回调
     */
    public void loadDetailConfig(ResultCallback result) {
        // When repository is null nothing is sent and result is never invoked, so the caller gets
        // no finish or error callback.
        if (repository != null) {
            repository.loadDetailConfig(result);
        }
    }
}
