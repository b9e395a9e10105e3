package com.soltetec.globalsdk.utils;

import java.util.HashMap;
import java.util.Map;

public class StringHelper {

    /**
     * Parses the text of a map ("{uid=a, Money=1.99, Type=US$}") back into the map; a null or
     * empty text gives an empty map.
     */
    public static Map<String, String> transStringToMap(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        String body = text.trim();
        if (body.startsWith("{")) {
            body = body.substring(1);
        }
        if (body.endsWith("}")) {
            body = body.substring(0, body.length() - 1);
        }
        for (String entry : body.split(", ")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                map.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
