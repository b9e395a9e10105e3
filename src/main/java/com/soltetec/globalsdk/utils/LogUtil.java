/*
 * Static wrappers that write messages to the Android log at error, info and debug level, all under
 * one fixed tag.
 */
package com.soltetec.globalsdk.utils;

import android.util.Log;

/**
 * Logging of the SDK under one tag.
 */
public class LogUtil {

    private static final String TAG = "SoltetecSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
