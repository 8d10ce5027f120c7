/*
 * Wraps the community sign-in and task server calls as asynchronous requests that report back
 * through a ResultCallback. Each method builds a sorted parameter map, turns it into a request
 * string with buildParams, sends it through apiService, and runs the reply through
 * RxSchedulers.applySchedulers before an ApiObserver sees it. Two call shapes are used:
 * loadSignInfo and signIn go through the shared postData endpoint, whose URL ApiUrls derives from
 * the "api" entry, while the rest call a dedicated apiService method. On success the generic
 * BaseResponseVo is re-read by Gson as the method's specific result type. The methods share no
 * state beyond what BaseApi supplies, so they can be called in any order.
 */
package com.quavizo.app.core.data.community.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoV2Vo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoVo;
import com.quavizo.app.core.data.model.community.task.TaskSignResultVo;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.network.observer.ApiObserver;

import java.util.Map;
import java.util.TreeMap;

/**
 * Relies on BaseApi for apiService and buildParams, which every method here calls.
 */
public class CommunityTaskRepository extends BaseApi {

    /**
     * Requests the sign page data and passes it to the callback as a TaskSignInfoVo.
     */
    public void loadSignInfo(ResultCallback resultCallback) {
        // A TreeMap keeps the keys in sorted order, so buildParams always sees the parameters
        // in the same order however they were added.
        Map<String, String> paramMap = new TreeMap<>();
        // The "api" value is what ApiUrls.getUrl uses to build the URL for the shared postData
        // endpoint, so it must be set before getUrl and buildParams are called.
        paramMap.put("api", "community_sign_page");
        String sign = buildParams(paramMap);
        // addDisposable hands the subscription to BaseApi. The same paramMap and callback are also
        // given to the ApiObserver, the callback through setCallback.
        addDisposable(apiService.postData(ApiUrls.getUrl(paramMap), sign)
        .compose(RxSchedulers.applySchedulers())
        .subscribeWith(new ApiObserver<BaseResponseVo>(paramMap) {
            @Override
            public void onSuccess(BaseResponseVo data) {
                Gson gson = new Gson();
                // Gson writes the generic response back to JSON and parses that JSON as
                // TaskSignInfoVo. Fields the reply does not carry keep their default values. The
                // anonymous TypeToken subclass supplies the target type at runtime.
                TaskSignInfoVo vo = gson.fromJson(gson.toJson(data),
                        new TypeToken<TaskSignInfoVo>() {
                        }.getType());
                // A null callback is allowed: the request still runs and the parsed result is
                // simply dropped.
                if (resultCallback != null) {
                    resultCallback.onData(vo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }.setCallback(resultCallback)));
    }

    /**
     * Unlike loadSignInfo, this version calls the dedicated getSignInfo endpoint and sets no "api"
     * key. The empty map still goes through buildParams, which produces the string that endpoint
     * takes.
     */
    public void loadSignInfoV2(ResultCallback resultCallback) {
        Map<String, String> paramMap = new TreeMap<>();
        String sign = buildParams(paramMap);
        addDisposable(apiService.getSignInfo(sign)
        .compose(RxSchedulers.applySchedulers())
        .subscribeWith(new ApiObserver<BaseResponseVo>(paramMap) {
            @Override
            public void onSuccess(BaseResponseVo data) {
                Gson gson = new Gson();
                // The result type here is TaskSignInfoV2Vo, not the TaskSignInfoVo built by
                // loadSignInfo.
                TaskSignInfoV2Vo vo = gson.fromJson(gson.toJson(data),
                        new TypeToken<TaskSignInfoV2Vo>() {
                        }.getType());
                if (resultCallback != null) {
                    resultCallback.onData(vo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }.setCallback(resultCallback)));
    }

    /**
     * Follows the same postData route as loadSignInfo, with "community_sign" as the api value, and
     * returns a TaskSignResultVo.
     */
    public void signIn(ResultCallback resultCallback) {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("api", "community_sign");
        String sign = buildParams(paramMap);
        addDisposable(apiService.postData(ApiUrls.getUrl(paramMap), sign)
        .compose(RxSchedulers.applySchedulers())
        .subscribeWith(new ApiObserver<BaseResponseVo>(paramMap) {
            @Override
            public void onSuccess(BaseResponseVo data) {
                Gson gson = new Gson();
                TaskSignResultVo vo = gson.fromJson(gson.toJson(data),
                        new TypeToken<TaskSignResultVo>() {
                        }.getType());
                if (resultCallback != null) {
                    resultCallback.onData(vo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }.setCallback(resultCallback)));
    }

    /**
     * 领取一次签到
     *
     * @param resultCallback 接口回调
     */
    public void claimSignReward(ResultCallback resultCallback) {
        // Sends no parameters and uses the enterSign endpoint. The reply is read into the same
        // TaskSignResultVo type that signIn returns.
        Map<String, String> paramMap = new TreeMap<>();
        String sign = buildParams(paramMap);
        addDisposable(apiService.enterSign(sign)
        .compose(RxSchedulers.applySchedulers())
        .subscribeWith(new ApiObserver<BaseResponseVo>(paramMap) {
            @Override
            public void onSuccess(BaseResponseVo data) {
                Gson gson = new Gson();
                TaskSignResultVo vo = gson.fromJson(gson.toJson(data),
                        new TypeToken<TaskSignResultVo>() {}.getType());
                if (resultCallback != null) {
                    resultCallback.onData(vo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {}
        }.setCallback(resultCallback)));
    }

    /**
     * 任务列表
     */
    public void loadTaskItem(ResultCallback resultCallback) {
        // The whole task list reply is parsed into a single TaskItemVo rather than a list of
        // items.
        Map<String, String> paramMap = new TreeMap<>();
        String sign = buildParams(paramMap);
        addDisposable(apiService.getEverydayTaskList(sign)
        .compose(RxSchedulers.applySchedulers())
        .subscribeWith(new ApiObserver<BaseResponseVo>(paramMap) {
            @Override
            public void onSuccess(BaseResponseVo data) {
                Gson gson = new Gson();
                TaskItemVo vo = gson.fromJson(gson.toJson(data),
                        new TypeToken<TaskItemVo>() {}.getType());
                if (resultCallback != null) {
                    resultCallback.onData(vo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }.setCallback(resultCallback)));
    }

    /**
     * 领取任务奖励
     *
     * @param taskId         任务id
     * @param resultCallback 接口回调
     */
    public void receiveTaskReward(int taskId, ResultCallback resultCallback) {
        Map<String, String> paramMap = new TreeMap<>();
        // The int id becomes the only map entry, for example taskId 12 gives task_id "12", so the
        // TreeMap ordering has no effect here.
        paramMap.put("task_id", String.valueOf(taskId));
        String sign = buildParams(paramMap);
        addDisposable(apiService.getTaskReward(sign)
        .compose(RxSchedulers.applySchedulers())
        .subscribeWith(new ApiObserver<BaseResponseVo>(paramMap) {
            @Override
            public void onSuccess(BaseResponseVo data) {
                Gson gson = new Gson();
                // The reply is read only as a BaseVo, so callers get the common response fields
                // and no reward-specific data.
                BaseVo vo = gson.fromJson(gson.toJson(data),
                        new TypeToken<BaseVo>() {
                        }.getType());
                if (resultCallback != null) {
                    resultCallback.onData(vo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }.setCallback(resultCallback)));
    }

    /**
     * Takes the same task_id parameter as receiveTaskReward but sends it to the getFinishedTask
     * endpoint, and the reply is parsed as a BaseVo.
     */
    public void submitTask(int taskId, ResultCallback resultCallback) {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("task_id", String.valueOf(taskId));
        String sign = buildParams(paramMap);
        apiService.getFinishedTask(sign)
        .compose(RxSchedulers.applySchedulers())
        .subscribeWith(new ApiObserver<BaseResponseVo>(paramMap) {
            @Override
            public void onSuccess(BaseResponseVo data) {
                Gson gson = new Gson();
                // Same Gson round trip as the other methods, here with BaseVo as the target type.
                BaseVo vo = gson.fromJson(gson.toJson(data),
                        new TypeToken<BaseVo>() {
                        }.getType());
                if (resultCallback != null) {
                    resultCallback.onData(vo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }.setCallback(resultCallback));
    }
}
