/*
 * Passes activity and announcement list requests, with their type and paging arguments, straight
 * to the activity repository. When no repository is set, a call is dropped and its callback never
 * runs.
 */
package com.quavizo.app.core.vm.activity;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.activity.ActivityRepository;

/**
 * 活动和公告 ViewModel
 */
public class ActivityViewModel extends BaseViewModel<ActivityRepository> {

    public ActivityViewModel(Application application) {
        super(application);
    }

    /**
     * 活动列表
     */
    public void getActivityList(int type, int page, int pageSize, ResultCallback result) {
        // The arguments pass through unchanged; nothing is cached or checked here.
        if (repository != null) repository.getActivityList(type, page, pageSize, result);
    }

    /**
     * 公告列表
     */
    public void getAnnouncementList(int type, int page, int pageSize, ResultCallback result) {
        if (repository != null) repository.getAnnouncementList(type, page, pageSize, result);
    }
}
