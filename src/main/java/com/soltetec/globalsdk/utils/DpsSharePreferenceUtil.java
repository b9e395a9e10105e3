package com.soltetec.globalsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value storage (SharedPreferences file "dpsglobal").
 */
public class DpsSharePreferenceUtil {

    private static final String FILE_NAME = "dpsglobal";
    private static DpsSharePreferenceUtil instance;

    private final SharedPreferences preferences;

    private DpsSharePreferenceUtil(Context appContext) {
        preferences = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The one instance, made on the first call from the application of the context given.
     */
    public static synchronized DpsSharePreferenceUtil getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new DpsSharePreferenceUtil(app);
        }
        return instance;
    }

    /** @return the stored text, or null when the key is missing */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** @return the stored number, or 0 when the key is missing */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
