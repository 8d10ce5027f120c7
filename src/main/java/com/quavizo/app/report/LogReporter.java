package com.quavizo.app.report;

import com.orhanobut.logger.Logger;

/**
 * 崩溃日志上报: 记下日志文件的路径
 */
public class LogReporter {

    public static void reportLogFile(String path) {
        // Only the path is logged; the file itself is not read or sent.
        Logger.t("LogReporter").d("crash log: " + path);
    }
}
