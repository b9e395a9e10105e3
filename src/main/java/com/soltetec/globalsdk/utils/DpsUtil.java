package com.soltetec.globalsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, app and language helpers of the SDK.
 */
public class DpsUtil {

    /** Storage key of the language chosen for the SDK. */
    private static final String KEY_LANGUAGE = "dps_language";

    /**
     * The Android id, as the device's settings give it.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * An id made from the build fields of the device: the same on every call on one device model
     * and build.
     */
    public static String getUniquePsuedoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL
                + Build.PRODUCT + Build.HARDWARE;
        String build = Build.FINGERPRINT + Build.ID + Build.TYPE;
        return new UUID(device.hashCode(), build.hashCode()).toString();
    }

    /** The language of the context's configuration, as getStringLanguage gives it. */
    public static String getLanguage(Context context) {
        return getStringLanguage(getLocale(context.getResources().getConfiguration()));
    }

    /**
     * "zh-CN" / "zh-TW" for Chinese with a country, else the language code ("en", "ja", "zh").
     */
    public static String getStringLanguage(Locale locale) {
        String language = locale.getLanguage();
        if ("zh".equals(language) && !TextUtils.isEmpty(locale.getCountry())) {
            return language + "-" + locale.getCountry();
        }
        return language;
    }

    public static void saveAppLanguage(Context context, String language) {
        DpsSharePreferenceUtil.getInstance(context).saveString(KEY_LANGUAGE, language);
    }

    /** @return the saved SDK language, or null when none was saved */
    public static String loadAppLanguage(Context context) {
        return DpsSharePreferenceUtil.getInstance(context).getString(KEY_LANGUAGE);
    }

    /**
     * Applies the language (a tag such as "ja" or "zh-TW") to the context's resources and returns a
     * context whose configuration has that locale. An empty language leaves the context as it is.
     */
    @SuppressWarnings("deprecation")
    public static Context setAppLanguage(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = Locale.forLanguageTag(language);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }

    /**
     * True when the configuration already has the language, or when there is no language to set.
     */
    public static boolean isLanguageSame(Configuration configuration, String language) {
        if (TextUtils.isEmpty(language)) {
            return true;
        }
        Locale locale = getLocale(configuration);
        return language.equalsIgnoreCase(getStringLanguage(locale))
                || language.equalsIgnoreCase(locale.toLanguageTag());
    }

    @SuppressWarnings("deprecation")
    private static Locale getLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * SHA1 of the app's signing certificate as colon-separated upper-case hex, or "" when there
     * is none.
     */
    @SuppressWarnings("deprecation")
    public static String getSHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** @return the app's version name, or null when it cannot be read */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
