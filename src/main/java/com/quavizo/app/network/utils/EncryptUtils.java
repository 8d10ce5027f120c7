package com.quavizo.app.network.utils;

import java.nio.charset.StandardCharsets;

/**
 * 请求加密: the UTF-8 bytes XOR the key (repeated), then Base64. The server applies the inverse.
 */
public class EncryptUtils {
    private static final byte[] KEY = "quavizo".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String data) {
        return Base64Utils.encode(xor(data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String data) {
        return new String(xor(Base64Utils.decode(data)), StandardCharsets.UTF_8);
    }

    /**
     * Changes the array in place; both callers pass freshly made arrays. Applying it twice with
     * the same key restores the input, so encrypt and decrypt share it.
     */
    private static byte[] xor(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= KEY[i % KEY.length];
        }
        return bytes;
    }
}
