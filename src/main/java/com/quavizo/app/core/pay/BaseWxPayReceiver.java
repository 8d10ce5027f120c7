/*
 * Turns a payment-result broadcast into an event bus message. onReceive reads three string extras,
 * logs them and keeps the return code in a field, then posts them as a PayResult on the default
 * EventBus under the type in wxPayEventType.
 */
package com.quavizo.app.core.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.quavizo.app.core.ui.eventbus.EventMessage;
import com.quavizo.app.core.ui.event.PayResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付监听器
 */

public class BaseWxPayReceiver extends BroadcastReceiver {

    public static int wxPayEventType = 10003;

    protected String returnCode;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("AppReciver Action Name :" + intent.getAction());
        String out_trade_no = intent.getStringExtra("out_trade_no");
        String return_code = intent.getStringExtra("return_code");
        String return_msg = intent.getStringExtra("return_msg");
        // Overwritten on each broadcast, so subclasses see only the latest return code, or null if
        // the intent had no such extra.
        returnCode = return_code;
        String receiverMsg =
                "out_trade_no:" + out_trade_no + "\n" +
                        "return_code:" + return_code + "\n" +
                        "return_msg:" + return_msg + "\n";
        Logger.d(receiverMsg);

        PayResult payResult = new PayResult(out_trade_no, return_code, return_msg);
        EventBus.getDefault().post(
                new EventMessage<PayResult>(wxPayEventType, payResult));
    }
}
