/*
 * ViewModel whose fetchTasks passes page, pageSize and callback to NewsApi.getMarketNewsList.
 * Nothing happens when repository is null.
 */
package com.quavizo.app.audit.viewmodel.task;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.news.NewsApi;
import com.quavizo.app.core.callback.ResultCallback;

public class TaskViewModel extends BaseViewModel<NewsApi> {
    public TaskViewModel(Application application) {
        super(application);
    }

    public void fetchTasks(int page, int pageSize, ResultCallback callback) {
        if (repository != null) repository.getMarketNewsList(page, pageSize, callback);
    }
}
