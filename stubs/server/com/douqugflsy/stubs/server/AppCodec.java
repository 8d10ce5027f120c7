package com.douqugflsy.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The inverse of the app's EncryptUtils.encrypt (network.utils): Base64, then XOR with the app's key. */
final class AppCodec {
    private static final byte[] KEY = "quavizo".getBytes(StandardCharsets.UTF_8);

    private AppCodec() {}

    static String decrypt(String text) {
        byte[] bytes = Base64.getDecoder().decode(text);
        for (int i = 0; i < bytes.length; i++) bytes[i] ^= KEY[i % KEY.length];
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
