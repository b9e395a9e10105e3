package soltetec.anysdk.common.base.utils;

import java.util.HashMap;

/**
 * Parameter map of the any-SDK commands.
 */
public class AnyHashMap<K, V> extends HashMap<K, V> {

    /**
     * The value as text: "" for a missing key or null value; a JSONArray or JSONObject gives its
     * JSON text (its toString), any other value String.valueOf.
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
