/*
 * Routes analytics events from the SDK to AppsFlyer, Facebook and Firebase, and posts a copy of
 * each event to the SDK's own backend. sdkInit must run first because it stores the Application
 * context that every other method reads. facebookInit and firebaseInit then create the logger and
 * the Firebase instance, and the matching event methods cannot work until those two calls have
 * run. sdkTrackEvent builds one parameter map and sends a key-converted copy of it to the backend.
 * It passes the original map to all three vendors under prefixed event names.
 */
package com.soltetec.globalsdk.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.soltetec.globalsdk.api.DpsJsonManager;
import com.soltetec.globalsdk.api.DpsRequstManager;
import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.googlepay.DpsPayParams;
import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.LogUtil;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Analytics {
    private static Analytics instance      = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger   logger;
    private Context           mContext;

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void facebookInit() {
        logger = AppEventsLogger.newLogger(mContext);
        // Facebook 调试日志信息
        FacebookSdk.setIsDebugEnabled(SoltetecApi.getInstance().isDebug());
        // Debug output follows the SDK's debug flag, but APP_EVENTS logging behavior is added in
        // every case.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        // Facebook 自动激活
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        LogUtil.e("facebookInit init ");
    }

    public void firebaseInit() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        LogUtil.e("firebaseInit init ");
    }

    public void appFlyerInit() {
        // The dev key is looked up by resource name through DpsResourceUtil, so the host app must
        // define a string named appsflyer_dev_key.
        String devKey = mContext.getString(DpsResourceUtil.getStringId(mContext, "appsflyer_dev_key"));

        // 添加appflyer的回调 打印归因信息
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    LogUtil.d("attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                LogUtil.d("error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    LogUtil.d("attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtil.d("error onAttributionFailure : " + errorMessage);
            }
        };

        // init registers the key and the listener, and start then begins tracking, so these two
        // calls must stay in this order.
        AppsFlyerLib.getInstance().init(devKey, conversionDataListener, mContext);

        AppsFlyerLib.getInstance().start(mContext);
        LogUtil.e("AppsFlyerLib init ");
    }

    //Facebook事件
    public void facebookEvent(String eventName) {
        logger.logEvent(eventName);
    }

    public void appsFlyerEvent(String eventName, Map<String, Object> map) {
        AppsFlyerLib.getInstance().logEvent(mContext, eventName, map);
    }

    public void facebookEvent(String eventName, Map<String, Object> map) {
        // Each value is flattened with String.valueOf, so numbers become text and a null value
        // becomes the string "null". A null map logs the event with an empty Bundle.
        Bundle params = new Bundle();
        if (map != null) {
            for (Map.Entry<String, Object> item : map.entrySet()) {
                params.putString(item.getKey(), String.valueOf(item.getValue()));
            }
        }
        logger.logEvent(eventName, params);
    }

    //facebook带参数log自定义事件
    public void facebookValueToSumEvent(String eventName, Bundle params, double valueToSum) {
        // valueToSum is passed as the numeric amount Facebook adds up for the event, separate from
        // the params Bundle.
        logger.logEvent(eventName, valueToSum, params);
    }

    //Firebase基本事件
    public void firebaseEvent(String eventName, Map<String, Object> map) {
        // Uses the same flattening as facebookEvent(String, Map): each value becomes a String, and
        // a null map gives an empty Bundle.
        Bundle params = new Bundle();
        if (map != null) {
            for (Map.Entry<String, Object> item : map.entrySet()) {
                params.putString(item.getKey(), String.valueOf(item.getValue()));
            }
        }
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    public void sdkTrackEvent(String eventName, String gadId) {
        // The base map already holds the device, language and version fields; only sdk_pay gets
        // the extra payment fields below.
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildAnalyticsAppend(mContext, eventName, gadId);
        if(eventName.equals("sdk_pay")){//如果是支付 追加一些字段
            // The pay fields come from the payment parameters held by SoltetecApi, so they must be
            // set before an sdk_pay event is tracked.
            DpsPayParams payParams = SoltetecApi.getInstance().getPayParams();
            map.put("account_id",payParams.getUid());
            map.put("rid",payParams.getRole_id());
            map.put("rolename",payParams.getRole_name());
            map.put("sec",payParams.getServer_id());
            map.put("af_revenue",payParams.getPay_money());
        }
        // The backend receives a converted copy, so for example account_id becomes accountId. The
        // map given to the vendors below keeps its original keys.
        DpsRequstManager.getInstance().analyticsAppend(LineToHump(map));

        /****
         *
         * 上传 facebook appflyer firebase 相关事件
         *
         */
        appsFlyerEvent("af_"+eventName, map);
        facebookEvent("fb_"+eventName, map);
        firebaseEvent("gg_"+eventName, map);
    }

    public void sdkInit(Application context) {
        LogUtil.e("Analytics init ");
        mContext = context;
    }

    /*
     * 下划线转驼峰
     */
    private static Pattern linePattern = Pattern.compile("_(\\w)");
    /**
     * Builds a new map and leaves the input untouched. If two keys convert to the same text, the
     * one that comes later in iteration order overwrites the earlier one.
     */
    public static Map<String, Object> LineToHump(Map<String, Object> map) {
        Map<String, Object> hashmap = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            hashmap.put(lineToHump(entry.getKey()), entry.getValue());
        }
        return hashmap;
    }
    public static String lineToHump(String str) {
        // Lowercasing happens before matching, so keys without underscores still change: androidId
        // becomes androidid and roleName becomes rolename.
        str = str.toLowerCase();
        Matcher matcher = linePattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        // Each underscore followed by a word character is replaced by that character in upper
        // case, so af_revenue becomes afRevenue. A trailing underscore has nothing to match and is
        // kept.
        while (matcher.find()) {
            matcher.appendReplacement(sb, matcher.group(1).toUpperCase());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

}
