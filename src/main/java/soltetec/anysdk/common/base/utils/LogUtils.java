/*
 * Static pass-throughs to android.util.Log at debug, info and error level. Each level has one form
 * that takes the caller's tag and one that uses the fixed default tag.
 */
package soltetec.anysdk.common.base.utils;

import android.util.Log;

/**
 * android.util.Log wrappers; the one-argument forms use the default tag.
 */
public class LogUtils {
    private static final String TAG = "AnySDK";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Logs exactly as d(tag, msg) does; no debug flag is checked.
     */
    public static void debug_d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
