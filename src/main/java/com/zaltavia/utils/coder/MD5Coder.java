/*
 * Turns text into lower-case hex digests of its UTF-8 bytes. encode and sha256 both go through
 * hex, and generateSignature passes its built string to encode.
 */
package com.zaltavia.utils.coder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** Digests for request signatures: lower-case hex MD5 and SHA-256. */
public final class MD5Coder {
    private MD5Coder() {
    }

    public static String encode(String text) {
        return hex("MD5", text);
    }

    public static String sha256(String text) {
        return hex("SHA-256", text);
    }

    /**
     * The signature of request parameters: "k1=v1&k2=v2...&key=<key>" with the parameters in
     * ascending key order, MD5-encoded.
     */
    public static String generateSignature(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys, so the order of the caller's map does not matter; a null key makes
        // TreeMap throw.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // For {b=2, a=1} and key k, the signed text is a=1&b=2&key=k; empty params give key=k.
        return encode(text.append("key=").append(key).toString());
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02x prints each byte as two unsigned hex digits, e.g. -1 as ff and 10 as 0a, so MD5
            // yields 32 characters and SHA-256 yields 64.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
