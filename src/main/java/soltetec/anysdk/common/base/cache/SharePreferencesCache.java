package soltetec.anysdk.common.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value cache of the any-SDK layer. Creating an instance binds the static methods to
 * the context's preferences file; before that they do nothing.
 */
public class SharePreferencesCache {
    private static final String NAME = "anysdk_cache";
    private static SharedPreferences preferences;

    public SharePreferencesCache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void clear() {
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }

    public static void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
