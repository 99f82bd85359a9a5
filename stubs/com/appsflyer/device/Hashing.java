package com.appsflyer.device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the attribution SDK's hashing helper: hex digests of UTF-8 text.
 */
public final class Hashing {
    private Hashing() {
    }

    /** The SHA-1 digest, 40 hex digits. */
    public static String hash(String text) {
        return hex("SHA-1", text);
    }

    /** The MD5 digest, 32 hex digits. */
    public static String encode(String text) {
        return hex("MD5", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
