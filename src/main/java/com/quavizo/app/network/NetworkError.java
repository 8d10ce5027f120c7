/*
 * Holds fixed user-facing error texts for network failures; BAD_SERVER carries the generic
 * server-busy message.
 */
package com.quavizo.app.network;

/**
 * 网络错误提示
 */
public class NetworkError {

    public enum NetEx {
        BAD_SERVER("服务器开小差了，请稍后重试");

        private final String message;

        NetEx(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
