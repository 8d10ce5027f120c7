package com.quavizo.app.core.vm.gift;

import android.app.Application;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.support.KefuData;
import com.mvvm.base.BaseViewModel;

/**
 * 礼包详情页面 ViewModel
 *
 * 管理页面中的各种数据加载请求
 */
public class GiftDetailViewModel extends BaseViewModel<KefuData> {

    /**
     * The repository type is KefuData, so every call below goes to it.
     */
    public GiftDetailViewModel(Application application) {
        super(application);
    }

    /**
     * 加载普通客服信息
     *
     * @param result 结果回调
     */
    public void fetchKefuInfo(ResultCallback result) {
        // Each fetch below does nothing when the repository is null, and its callback is never
        // called.
        if (repository != null) {
            repository.fetchKefuInfo(result);
        }
    }

    /**
     * 加载VIP客服信息
     *
     * @param result 结果回调
     */
    public void fetchVipKefuInfo(ResultCallback result) {
        if (repository != null) {
            repository.fetchVipKefuInfo(result);
        }
    }

    /**
     * 加载客服题目信息
     *
     * @param result 结果回调
     */
    public void fetchKefuQuestionInfo(ResultCallback result) {
        if (repository != null) {
            repository.fetchKefuQuestionInfo(result);
        }
    }

    /**
     * 加载广告轮播
     *
     * @param result 结果回调
     */
    public void fetchAdSwiperList(ResultCallback result) {
        if (repository != null) {
            repository.fetchAdSwiperList(result);
        }
    }

    /**
     * 获取红点提示
     *
     * @param cid 客服ID
     * @param type 消息类型
     * @param result 结果回调
     */
    public void fetchRedTips(String cid, String type, ResultCallback result) {
        // Cid and type are forwarded as Strings in this order.
        if (repository != null) {
            repository.fetchRedTips(cid, type, result);
        }
    }

    /**
     * 提交礼包领取
     *
     * @param id 礼包ID
     * @param result 结果回调
     */
    public void submitCard(String id, ResultCallback result) {
        // The id is forwarded unchanged; duplicate submits are not blocked at this level.
        if (repository != null) {
            repository.submitCard(id, result);
        }
    }

    /**
     * 记录事件日志
     *
     * @param event 事件名称
     */
    public void logEvent(String event) {
        // Fire-and-forget logging with no callback.
        if (repository != null) {
            repository.logEvent(event);
        }
    }
}
