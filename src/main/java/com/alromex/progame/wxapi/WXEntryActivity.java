/*
 * Receives WeChat SDK callbacks: on creation and on every new intent it builds an IWXAPI and hands
 * it the current intent, which the SDK dispatches to onReq or onResp. Responses are logged,
 * wrapped and posted on the default EventBus with code 20011, after which the activity closes
 * itself.
 */
package com.alromex.progame.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavizo.app.core.ui.eventbus.EventMessage;
import com.quavizo.app.wechat.WxRespWrapper;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Wx事件回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    /**
     * Recreated on each incoming intent, so no SDK state is kept between deliveries.
     */
    private IWXAPI api;

    private void initWxApi() {
        api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWxApi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before initWxApi, whose getIntent() would otherwise still return the intent
        // that first started the activity.
        setIntent(intent);
        initWxApi();
    }

    /**
     * Requests are accepted and ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.t(TAG).d("BaseResp =" + baseResp);
        // 将微信回调结果通过事件总线转发
        EventBus.getDefault().post(new EventMessage<>(20011, new WxRespWrapper(baseResp)));

        // Closes the activity once the result has been posted.
        finish();
    }
}
