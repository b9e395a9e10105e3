/*
 * Computes the request signature from a parameter map: signString filters and orders the entries,
 * appends the key from the resources, and md5 hashes the text.
 */
package com.soltetec.globalsdk.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: every non-empty entry but "sign", sorted by key, joined as k=v with
 * '&', then "&key=" and the "signKey" string resource; the MD5 of that text in lowercase hex.
 */
public class DpsSignUtil {

    public static String signString(Context context, HashMap<String, Object> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Dropping "sign" lets a map that already carries its signature be signed again to the
            // same value; null values are skipped.
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            String value = String.valueOf(entry.getValue());
            // Values are compared as text, so an empty string is left out but 0 or false stay in.
            // Example: {b=2, a=1, c="", sign=x} with key K gives "a=1&b=2&key=K".
            if (!value.isEmpty()) {
                sorted.put(entry.getKey(), value);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // An empty or fully filtered map still yields "&key=K", with the leading '&'.
        text.append("&key=").append(DpsResourceUtil.getString(context, "signKey"));
        return md5(text.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte print as two lowercase hex digits, so the
                // 16-byte digest always gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
