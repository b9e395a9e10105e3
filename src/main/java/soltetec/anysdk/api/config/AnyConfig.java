package soltetec.anysdk.api.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import soltetec.anysdk.common.base.utils.LogUtils;

/**
 * The channel config: the properties file in assets (channel class, any-SDK server URL, debug
 * flag and the any-SDK ids). Read once by DPSAPI.onCreate; a missing key reads as "".
 */
public class AnyConfig {
    private static final String FILE = "anysdk.properties";
    private static final Properties PROPERTIES = new Properties();

    public static void load(Context context) {
        try (InputStream in = context.getAssets().open(FILE)) {
            PROPERTIES.load(in);
        } catch (IOException e) {
            LogUtils.e("AnyConfig", "cannot read assets/" + FILE + ": " + e);
        }
    }

    private static String get(String key) {
        return PROPERTIES.getProperty(key, "");
    }

    /**
     * Class name of the Channel to create.
     */
    public static String getChannel() {
        return get("channel");
    }

    /**
     * What Channel.initChannel receives: "anySdkUrl" and "sdkIsDebug".
     */
    public static HashMap<String, String> getSdkInfo() {
        HashMap<String, String> sdkInfo = new HashMap<>();
        sdkInfo.put("anySdkUrl", get("anySdkUrl"));
        sdkInfo.put("sdkIsDebug", get("sdkIsDebug"));
        return sdkInfo;
    }

    public static String getAny_app_id() {
        return get("any_app_id");
    }

    public static String getAny_sdk_id() {
        return get("any_sdk_id");
    }

    public static String getAny_merchant_id() {
        return get("any_merchant_id");
    }
}
