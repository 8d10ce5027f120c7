/*
 * Holds one WeChat SDK response unchanged, so it can be posted and read back as a single object.
 */
package com.quavizo.app.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信回调结果, 经事件总线转发 (EventMessage 20011)
 */
public class WxRespWrapper {

    private final BaseResp resp;

    public WxRespWrapper(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
