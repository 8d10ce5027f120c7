/*
 * Forwards notice-list and notice-detail requests to the NoticeData repository. Neither method
 * takes a callback or returns a value, so nothing here delivers the response back to the caller.
 */
package com.quavizo.app.core.vm.feedback;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.data.notice.NoticeData;

/**
 * 系统通知 ViewModel
 */
public class FeedbackViewModel extends BaseViewModel<NoticeData> {

    public FeedbackViewModel(Application application) {
        super(application);
    }

    /**
     * 请求通知列表
     *
     * @param type 通知类型
     */
    public void requestNotices(int type) {
        // A null repository makes this a silent no-op, with no error or log.
        if (repository != null) {
            repository.requestNotices(type);
        }
    }

    /**
     * 加载通知详情
     *
     * @param id 通知 ID
     */
    public void loadNoticeDetail(String id) {
        // id is passed on as is, including null or empty strings.
        if (repository != null) {
            repository.loadNoticeDetail(id);
        }
    }
}
