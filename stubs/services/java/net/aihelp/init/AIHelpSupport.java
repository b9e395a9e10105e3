// Stand-in for the AIHelp customer-support SDK: it keeps the app settings, the user config and
// the language, and records the entrance ids it was asked to show (nothing is displayed).
package net.aihelp.init;

import android.content.Context;

import net.aihelp.config.UserConfig;

import java.util.ArrayList;
import java.util.List;

public final class AIHelpSupport {
    private static final List<String> SHOWN = new ArrayList<>();
    private static volatile String appId;
    private static volatile UserConfig userConfig;
    private static volatile String language;

    private AIHelpSupport() {
    }

    public static void init(Context context, String appKey, String domain, String appId) {
        AIHelpSupport.appId = appId;
    }

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
    }

    public static void resetUserInfo() {
        userConfig = null;
    }

    public static void updateSDKLanguage(String sdkLanguage) {
        language = sdkLanguage;
    }

    public static void show(String entranceId) {
        synchronized (SHOWN) {
            SHOWN.add(entranceId);
        }
    }

    /** The app id given to init, or null before init. */
    public static String getAppId() {
        return appId;
    }

    /** The current user config, or null after resetUserInfo / before updateUserInfo. */
    public static UserConfig getUserConfig() {
        return userConfig;
    }

    public static String getLanguage() {
        return language;
    }

    /** A copy of the entrance ids shown so far, oldest first. */
    public static List<String> getShownEntranceIds() {
        synchronized (SHOWN) {
            return new ArrayList<>(SHOWN);
        }
    }
}
