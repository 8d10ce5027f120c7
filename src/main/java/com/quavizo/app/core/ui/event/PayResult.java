/*
 * Holds the outcome of a payment: trade number, return code and message, all final and set once in
 * the constructor.
 */
package com.quavizo.app.core.ui.event;

/**
 * 微信支付结果, 经事件总线转发 (EventMessage 10003)
 */
public class PayResult {

    private final String outTradeNo;
    private final String returnCode;
    private final String returnMsg;

    public PayResult(String outTradeNo, String returnCode, String returnMsg) {
        this.outTradeNo = outTradeNo;
        this.returnCode = returnCode;
        this.returnMsg = returnMsg;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }
}
