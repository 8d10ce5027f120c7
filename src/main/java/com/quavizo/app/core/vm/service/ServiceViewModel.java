/*
 * Passes a service-info load, a generic NetworkRequest and a cache clear to ServiceRepository
 * through the inherited repository field. Each call first checks that repository is not null.
 */
package com.quavizo.app.core.vm.service;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.service.ServiceRepository;
import com.quavizo.app.network.request.NetworkRequest;

/**
 * 服务 ViewModel
 */
public class ServiceViewModel extends BaseViewModel<ServiceRepository> {

    public ServiceViewModel(Application application) {
        super(application);
    }

    /**
     * 加载服务信息
     */
    public void loadServiceInfo(ResultCallback result) {
        // With a null repository, result is never invoked.
        if (repository != null) repository.loadServiceInfo(result);
    }

    /**
     * 执行网络请求
     */
    public void request(NetworkRequest req) {
        // There is no callback parameter; the caller gets no result from this method.
        if (repository != null) repository.request(req);
    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        // No callback, so the caller is not told when or whether clearing finished.
        if (repository != null) repository.clearCache();
    }
}
