/*
 * Logs any throwable at error level with its stack trace; a null message is logged as "null".
 */
package com.quavizo.app.crash;

import android.util.Log;

/**
 * Rx 订阅的错误处理: 记录错误
 */
public class ErrorConsumer {

    public static void handleError(Throwable throwable) {
        Log.e("ErrorConsumer", String.valueOf(throwable.getMessage()), throwable);
    }
}
