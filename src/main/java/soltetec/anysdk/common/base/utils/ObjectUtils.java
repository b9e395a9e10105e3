package soltetec.anysdk.common.base.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ObjectUtils {

    /**
     * Top-level entries of the object, each value as text (nested objects and arrays as JSON).
     */
    public static HashMap<String, String> jsonToHashMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
