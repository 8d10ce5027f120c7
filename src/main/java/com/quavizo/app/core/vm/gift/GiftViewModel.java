package com.quavizo.app.core.vm.gift;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.support.FeedbackData;

/**
 * 反馈 ViewModel
 *
 * 提供反馈类型查询与反馈提交
 */
public class GiftViewModel extends BaseViewModel<FeedbackData> {

    /**
     * The repository type here is FeedbackData; the methods deal with feedback, not gifts.
     */
    public GiftViewModel(Application application) {
        super(application);
    }

    /**
     * 获取反馈类型列表
     *
     * @param result 结果回调
     */
    public void fetchFeedbackTypes(ResultCallback result) {
        // When the repository is null the callback is never invoked.
        if (repository != null) {
            repository.fetchFeedbackTypes(result);
        }
    }

    /**
     * 提交反馈
     *
     * @param type 反馈类型
     * @param content 反馈内容
     * @param contact 联系方式
     * @param result 结果回调
     */
    public void submitFeedback(String type, String content, String contact, ResultCallback result) {
        // Forwarded in the order FeedbackData takes them (content, qq, type), without checking
        // for empty or null.
        if (repository != null) {
            repository.submitFeedback(content, contact, type, result);
        }
    }
}
