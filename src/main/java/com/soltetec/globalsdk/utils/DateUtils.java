package com.soltetec.globalsdk.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats epoch millis as "yyyy-MM-dd HH:mm:ss". The text may be a long ("1700000000000"), a
     * double as Gson reads a stored number back ("1.7E12"), or "null"; anything that is not a
     * number gives "".
     */
    public static String timestampToDateLong(String millis) {
        if (millis == null) {
            return "";
        }
        long time;
        try {
            time = new BigDecimal(millis.trim()).longValue();
        } catch (NumberFormatException e) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
