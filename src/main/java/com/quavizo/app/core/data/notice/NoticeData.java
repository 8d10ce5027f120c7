/*
 * Requests the notice list for a type and the details of a single notice. Each request sends a
 * one-entry TreeMap encoded through buildParams and keeps its subscription with addDisposable.
 * Neither method takes a callback or returns a value.
 */
package com.quavizo.app.core.data.notice;

import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.network.observer.ApiObserver;
import com.mvvm.http.rx.RxSchedulers;

import java.util.Map;
import java.util.TreeMap;

public class NoticeData extends BaseApi {

    /**
     * 获取通知公告
     */
    public void requestNotices(final int type) {
        Map<String, String> paramsMap = new TreeMap<>();
        // The int type is sent as its decimal string, for example 3 becomes "3".
        paramsMap.put("type",String.valueOf(type));
        String params = buildParams(paramsMap);
        addDisposable(apiService.getNotices(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(paramsMap) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }

    /**
     * 获取通知详情
     */
    public void loadNoticeDetail(String id) {
        Map<String, String> paramsMap = new TreeMap<>();
        // The id is sent exactly as passed, with no null or empty check.
        paramsMap.put("id", id);
        String params = buildParams(paramsMap);
        addDisposable(apiService.getNoticeInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(paramsMap) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }
}
