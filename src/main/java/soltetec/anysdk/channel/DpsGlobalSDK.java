/*
 * Adapts the SoltetecApi SDK to the Channel interface: each channel call becomes an SDK call, and
 * each SDK callback becomes a success or failure on a DPSCallBackListener, carrying a HashMap of
 * results. The SDK's init and login callbacks are registered once in init. A successful SDK login
 * then posts to the backend through getToken, and saveAccountInfo caches the returned uid and
 * reports it. Account results go to whichever listener the latest login, switchAccount or logout
 * call stored. State shared across calls includes isLogout, which picks the login style; the SDK
 * uid and token, which pay sends; and GAID, which onAppCreate fetches in the background.
 * initChannel must run before onAppCreate and before login, because onAppCreate reads the debug
 * flag and getToken reads the base URL.
 */
package soltetec.anysdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.soltetec.globalsdk.api.SoltetecAiHelp;
import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.callback.DpsGlobalInitCallback;
import com.soltetec.globalsdk.callback.DpsGlobalLoginCallback;
import com.soltetec.globalsdk.callback.DpsGlobalPayCallback;
import com.soltetec.globalsdk.callback.DpsGlobalPayInitCallback;
import com.soltetec.globalsdk.callback.DpsGlobalTranslateCallback;
import com.soltetec.globalsdk.googlepay.DpsPayParams;
import com.soltetec.globalsdk.model.AiHelpModel;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DpsUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import soltetec.anysdk.api.config.AnyConfig;
import soltetec.anysdk.api.purchase.bean.PayParams;
import soltetec.anysdk.common.base.cache.SharePreferencesCache;
import soltetec.anysdk.common.base.utils.AnyHashMap;
import soltetec.anysdk.common.base.utils.ContextUtils;
import soltetec.anysdk.common.base.utils.LogUtils;
import soltetec.anysdk.common.base.utils.ObjectUtils;
import soltetec.anysdk.common.channel.Channel;
import soltetec.anysdk.common.interfaces.DPSCallBackListener;
import soltetec.anysdk.common.net.request.BaseRequestCallback;
import soltetec.anysdk.common.net.request.VolleyRequestManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DpsGlobalSDK extends Channel {
    private final String TAG = getClass().getSimpleName();
    private Activity mActivity;
    private Application mApplication;
    private String anyBaseUrl;

    /**
     * Both are filled from the SDK's DpsUserModel in onLoginSuccess and sent again by pay as uid
     * and access token; they stay empty until the first SDK login succeeds.
     */
    private String uid = "";
    private String token = "";
    private SharePreferencesCache mShareCache;
    /**
     * The default only lasts until initChannel overwrites it; onAppCreate hands the current value
     * to SoltetecApi.setDebug.
     */
    private boolean isDebug = true;
    /**
     * Chooses the login style. logout, switchAccount and the SDK's onLogout callback set it to
     * true, and onLoginSuccess sets it back to false; login calls uiLogin while it is true and
     * plain login otherwise.
     */
    private boolean isLogout = false;

    /**
     * Empty until GetGAIDTask finishes, and it also stays empty when ad tracking is limited or the
     * lookup throws.
     */
    String GAID = "";

    /**
     * Replaced by every login, switchAccount and logout call; the SDK callbacks registered in init
     * report to whatever listener is stored at the moment they fire.
     */
    private DPSCallBackListener mChannelAccountListener = null;
    /**
     * Stored by init; payInit reports its product results here, and only when it is non-null.
     */
    private DPSCallBackListener mGlobalListener = null;
    private DPSCallBackListener mPayListener = null;

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case, so a missing or
     * different sdkIsDebug value turns debug off.
     */
    @Override
    protected void initChannel(HashMap<String, String> sdkInfo) {
        LogUtils.d(TAG, getClass().getSimpleName() + " has init");
        anyBaseUrl = sdkInfo.get("anySdkUrl");
        isDebug = Boolean.parseBoolean(sdkInfo.get("sdkIsDebug"));
    }

    /**
     * Login success puts this value into extension_info as GADId; it is "" if login finishes
     * before GetGAIDTask has delivered its result.
     */
    @Override
    public String getDeviceID() {
        // 返回广告ID（GAID），登录回调的extension_info中写入该设备ID
        return GAID;
    }

    /**
     * Must run before login, pay or the binding queries, because it creates the preference cache
     * and registers the SDK callbacks that every later account result travels through.
     */
    @Override
    public void init(final Activity activity, HashMap<String, Object> mapParams, final DPSCallBackListener globalListener, final DPSCallBackListener initListener) {
        mActivity = activity;
        mShareCache = new SharePreferencesCache(mActivity);
        mGlobalListener = globalListener;
        SoltetecApi.getInstance().init(mActivity, new DpsGlobalInitCallback(){

            @Override
            public void initSuccess() {
                // 初始化成功
                handleOnSuccess(initListener, null);
                SoltetecAiHelp.getInstance().initAiHelp(activity);
            }

            @Override
            public void queryBindInfo(DpsUserModel userInfo) {
                // The SDK answers getBindInfo here. The result is forwarded only if getBindInfo
                // has stored a listener, as eventType 1000 with the three flags under the SDK's
                // own key spellings.
                Log.i("GameActivity", String.format(
                        "绑定Facebook：%b, 绑定Apple：%b, 绑定Google：%b",
                        userInfo.isBindFacebook(),userInfo.isBindAppale(),userInfo.isBindGoogle()));

                if (bindListener != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("cmd", "queryUserBindingInfo");
                    params.put("eventType", 1000);
                    params.put("isBindFacebook", userInfo.isBindFacebook());
                    params.put("isBindAppale", userInfo.isBindAppale());
                    params.put("isBindGoogle", userInfo.isBindGoogle());
                    handleOnSuccess(bindListener, params);
                }
            }

            @Override
            public void onLogout() {
                // 登出
                isLogout = true;
                HashMap<String, Object> outParams = new HashMap<>();
                outParams.put("PARAMS_OAUTH_TYPE", 103);
                handleOnSuccess(mChannelAccountListener, outParams);
            }
        }, new DpsGlobalLoginCallback(){
            @Override
            public void onLoginSuccess(DpsUserModel userInfo) {
                // UID为用户唯一ID,
                uid = userInfo.getAid();
                // Token 鉴权 token
                token = userInfo.getToken();
                //请求自己后台的联运登录服务器进行联运登录, 验证通过后保存账号信息
                JSONObject object = new JSONObject();
                try {
                    object.put("token", token);
                    object.put("uid", uid);
                    object.put("appId",AnyConfig.getAny_app_id());
                    object.put("sdkId",AnyConfig.getAny_sdk_id());
                    object.put("merchantId", AnyConfig.getAny_merchant_id());
                    getToken(object, 100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs as soon as the request is sent, not when the backend answers, so a
                // backend failure still leaves the next login on the plain login path.
                isLogout = false;
            }

            @Override
            public void onLoginFail(String message) {
                // 登录失败，提示用户
                SoltetecApi.getInstance().showMsg(message);
                // The SDK message is shown to the user and also passed on with the fixed code
                // 1501.
                handleOnFailure(mChannelAccountListener, 1501, message);
            }
        });

    }

    private Date currentDate() {
        return new Date();
    }

    private Date getNetTime() {
        Date currentTime = null;
        try {
            URL url = new URL("http://www.ntsc.ac.cn");//取得资源对象
            URLConnection connection = url.openConnection();//生成连接对象
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.connect();//发出连接

            currentTime = new Date(connection.getDate()); //取得网站日期时间，转换为标准时间对象
        } catch (Exception e) {
            currentTime = new Date();
            return currentTime;
        }
        return currentTime;
    }

    /**
     * The listener is stored before the SDK call, so the asynchronous onLoginSuccess and
     * onLoginFail callbacks from init report to this caller; the SDK call itself runs on the UI
     * thread.
     */
    @Override
    public void login(final Activity activity, HashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        mChannelAccountListener = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isLogout){
                    SoltetecApi.getInstance().uiLogin();
                }else{
                    SoltetecApi.getInstance().login();
                }
            }
        });
    }

    /**
     * isLogout is set on the UI thread right after the SDK call, so the following login call opens
     * the SDK's login UI.
     */
    @Override
    public void switchAccount(final Activity activity, final DPSCallBackListener listener) {
        mChannelAccountListener = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SoltetecApi.getInstance().switchAccount();
                isLogout = true;
            }
        });
    }

    /**
     * Stores the listener that the SDK's onLogout callback will answer, with oauth type 103, and
     * marks isLogout so the next login uses uiLogin.
     */
    @Override
    public void logout(final Activity activity, final DPSCallBackListener listener) {
        mChannelAccountListener = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SoltetecApi.getInstance().logout();
                isLogout = true;
            }
        });
    }

    //游戏服务器后台安全验证
    public void getToken(JSONObject data, final int type) {
        // type becomes PARAMS_OAUTH_TYPE in the success map; onLoginSuccess passes 100.
        LogUtils.debug_d(TAG, "login data = \n " + data.toString());
        VolleyRequestManager httpUtil = new VolleyRequestManager();
        // The JSON body is turned into a HashMap of form parameters and posted to anyBaseUrl +
        // "/login/". Either outcome reaches mChannelAccountListener, which must already be set by
        // login or switchAccount.
        httpUtil.post(anyBaseUrl + "/login/", ObjectUtils.jsonToHashMap(data), new BaseRequestCallback() {
            @Override
            public void onSuccessData(String returnMsg) {
                try {
                    JSONObject retJson = new JSONObject(returnMsg);
                    // These locals hide the uid and token fields, so the backend's sdkToken never
                    // reaches pay(). A reply that is not valid JSON reaches the account listener
                    // as a failure, as a failed request does.
                    String uid = retJson.optString("uid"); //uid
                    String token = retJson.optString("sdkToken"); //token
                    saveAccountInfo(uid, token, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handleOnFailure(mChannelAccountListener, -1, e.toString());
                }
            }

            @Override
            public void onFailureData(int errCode, String msg) {
                // 请求联运服务端失败
                handleOnFailure(mChannelAccountListener, errCode, msg);
            }
        });
    }

    /**
     * username and token come from the backend reply, and a missing field arrives as "" because of
     * optString; the same value is sent as both username and uid.
     */
    private void saveAccountInfo(String username, String token, int oauth_type) {
        LogUtils.i(TAG, "token received, empty: " + TextUtils.isEmpty(token));
        // The whole shared cache is wiped before the new uid is written, so values from an earlier
        // account do not remain.
        SharePreferencesCache.clear();
        SharePreferencesCache.putString("uid", username);
        HashMap<String, Object> outParams = new HashMap<>();
        outParams.put("PARAMS_OAUTH_TYPE", oauth_type);
        outParams.put("username", username);
        outParams.put("uid", username);
        outParams.put("token", token);
        JSONObject extension_info = new JSONObject();
        try {
            // A JSONException here stops the remaining puts but is only printed. The partly filled
            // extension_info is still sent, serialized as a string.
            extension_info.put("memorySize", getTotalMemorySize(mActivity));
            extension_info.put("localLanguage", Locale.getDefault().getLanguage());
            extension_info.put("UniquePsuedoId", ContextUtils.getUniquePsuedoID());
            extension_info.put("GADId", getDeviceID());
            extension_info.put("AndroidId", ContextUtils.getAndroidID(mActivity));
            extension_info.put("MAC", ContextUtils.getLocalMacAddress(mActivity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        outParams.put("extension_info", extension_info.toString());
        LogUtils.d(TAG, "outParams keys are " + outParams.keySet().toString());
        handleOnSuccess(mChannelAccountListener, outParams);
    }

    //支付初始化
    //map 是 送进来的 支付ID列表
    @Override
    public void payInit(Activity activity, HashMap<String, Object> mapParams) {
        // Only the map values are used, and each must be a String or the cast throws; the keys are
        // ignored. For example {"a":"gem_1","b":"gem_2"} gives the list [gem_1, gem_2].
        mActivity = activity;
        ArrayList<String> productIds = new ArrayList<>();
        for (Map.Entry<String, Object> entry : mapParams.entrySet()) {
            productIds.add((String) entry.getValue());
        }
        SoltetecApi.getInstance().payInit(productIds, new DpsGlobalPayInitCallback() {

            @Override
            public void payInitSuccess(HashMap<String, Object> map) {
                HashMap<String, Object> outParams = new HashMap<String, Object>();
                LogUtils.i("Productlist() is " + map.toString());
                // The SDK's result map itself is sent here, while getProductList sends its
                // toString() form.
                outParams.put("ids", map);
                outParams.put("PARAMS_OAUTH_TYPE", 152); //PARAMS_OAUTH_TYPE =152 代表渠道初始化成功
                if (mGlobalListener != null) {
                    handleOnSuccess(mGlobalListener, outParams);
                }

            }

            // A failure is still reported through handleOnSuccess with oauth type 152, but with an
            // empty "ids" string; the SDK error code and message are dropped.
            @Override
            public void omFail(int errorCode, String message) {
                HashMap<String, Object> outParams = new HashMap<String, Object>();
                outParams.put("ids", "");
                outParams.put("PARAMS_OAUTH_TYPE", 152);
                if (mGlobalListener != null) {
                    handleOnSuccess(mGlobalListener, outParams);
                }
            }
        });
    }


    //支付
    @Override
    public void pay(final Activity activity, final HashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        LogUtils.d("【pay】...");

        // mapParams must hold a PayParams under "payParams"; its fields are copied one by one into
        // the SDK's DpsPayParams, along with the uid and token kept by onLoginSuccess.
        PayParams params = (PayParams) mapParams.get("payParams");
        DpsPayParams dpsPayParams = new DpsPayParams();
        dpsPayParams.setAccess_token(token);
        dpsPayParams.setUid(uid);
        dpsPayParams.setRole_name(params.getRoleName());
        dpsPayParams.setRole_id(params.getRoleId());
        dpsPayParams.setServer_id(params.getServerId());
        dpsPayParams.setPay_time(params.getPayTime());

        dpsPayParams.setPay_money(params.getPayMoney());
        dpsPayParams.setGame_money(params.getGameMoney());
        dpsPayParams.setTrade_no(params.getTradeNo());
        dpsPayParams.setProduct_id(params.getProductId());

        dpsPayParams.setProduct_name(params.getProductName());
        dpsPayParams.setProduct_desc(params.getProductDesc());
        dpsPayParams.setExtension_info(params.getExtensionInfo());
        dpsPayParams.setTrade_sign(params.getSign());
        dpsPayParams.setNotify_url(params.getNotifyUrl());
        // Success returns the SDK's order id under "orderId"; any failure reaches the listener
        // with the fixed code 1010 and the SDK message, and the SDK code is dropped.
        SoltetecApi.getInstance().pay(dpsPayParams, new DpsGlobalPayCallback() {
            @Override
            public void onSuccess(String orderId) {
                // 支付成功的order_id
                HashMap<String, Object> outParams = new HashMap<String, Object>();
                outParams.put("orderId", orderId);
                handleOnSuccess(listener, outParams);
            }

            @Override
            public void omFail(int code, String msg) {
                handleOnFailure(listener, 1010, msg);
            }
        });
    }

    @Override
    public void reportData(Activity activity, AnyHashMap<String, Object> mapParams) {
        mapParams.getString("reportType");
    }

    @Override
    public void initEnter(Activity activity, HashMap<String, Object> mapParams) {
        LogUtils.d(TAG, "initEnter");
    }

    //-------------生命周期回调----------------
    @Override
    public void onAppCreate(Application application) {
        // mApplication must be set before the GAID task starts, because the task passes it to
        // AdvertisingIdClient.
        mApplication = application;
        // setDebug receives the flag as initChannel left it, so initChannel has to run first for
        // sdkIsDebug to have any effect.
        SoltetecApi.getInstance().setDebug(isDebug);
        SoltetecApi.getInstance().onAppCreate(application);
        // The advertising-id lookup runs on a background thread, and its result lands in GAID only
        // when onPostExecute runs on the main thread.
        new GetGAIDTask().execute();
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        //生命周期回调
        SoltetecApi.getInstance().onCreate(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        //生命周期回调
        SoltetecApi.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        //生命周期回调
        SoltetecApi.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        SoltetecApi.getInstance().onPause();
    }

    @Override
    public void onDestroy(Activity activity) {
        SoltetecApi.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //生命周期回调
        SoltetecApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAppAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onAppTerminate() {
    }


    /**
     * Only the four function codes 250 to 253 are reported as supported; every other code returns
     * false.
     */
    @Override
    public boolean isSupport(int funcType) {
        switch (funcType) {
            case 250:
            case 251:
            case 252:
            case 253:
                return true;
        }
        return false;
    }


    @Override
    public String getChannelID() {
        return "dpsGlobal_android";
    }

    /**
     * Set only by getBindInfo and read by the SDK's queryBindInfo callback. It keeps the last
     * caller, so overlapping queries all answer the latest listener.
     */
    DPSCallBackListener bindListener;
    /**
     * The method returns at once; the binding flags arrive later through queryBindInfo in init,
     * with cmd "queryUserBindingInfo".
     */
    public void getBindInfo(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        bindListener = listener;
        SoltetecApi.getInstance().getBindInfo();
    }

    public void bindFacebook(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
    }

    public void bindGoogle(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
    }

    public void userCenterByPwrdView(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {

    }


    @Override
    public void exit(Activity activity, final DPSCallBackListener listener) {

    }

    @Override
    public void showBindPhone(Activity activity) {

    }

    @Override
    public void checkRealNameAuth(Activity activity, final DPSCallBackListener listener) {

    }

    public void getUserInfo(Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
    }

    /**
     * An empty eventName or a null eventValue is logged and the event dropped. An empty map is
     * logged but still sent. The listener is never called in any case.
     */
    public void appsflyerTrackEvent(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        final String eventName = (String) mapParams.get("eventName");
        final HashMap eventValue = (HashMap) mapParams.get("eventValue");
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.e(TAG, "trackEventAf eventName is null !");
            return;
        }
        if (eventValue == null) {
            LogUtils.e(TAG, "trackEventAf eventValue is null !");
            return;
        }
        if (eventValue.size() == 0) {
            LogUtils.e(TAG, "trackEventAf eventValue size is 0 !");
        }

        LogUtils.d(TAG, "eventName : " + eventName + " eventValue  : " + eventValue.toString());

        // The SDK call is made on the UI thread with the same map object the caller passed in.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SoltetecApi.getInstance().appsflyerTrackEvent(eventName, eventValue);
            }
        });
    }

    /**
     * The checks match appsflyerTrackEvent: no name or no map means nothing is sent, and an empty
     * map is still sent; the listener is not called.
     */
    public void firebaseTrackEvent(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        final String eventName = (String) mapParams.get("eventName");
        final HashMap eventValue = (HashMap) mapParams.get("eventValue");
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.e(TAG, "trackEventAf eventName is null !");
            return;
        }
        if (eventValue == null) {
            LogUtils.e(TAG, "trackEventAf eventValue is null !");
            return;
        }
        if (eventValue.size() == 0) {
            LogUtils.e(TAG, "trackEventAf eventValue size is 0 !");
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SoltetecApi.getInstance().firebaseTrackEvent(eventName, eventValue);
            }
        });
    }

    /**
     * The same checks as the other tracking methods apply here, and the event goes to the SDK's
     * Facebook tracking call on the UI thread.
     */
    public void facebookTrackEvent(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        final String eventName = (String) mapParams.get("eventName");
        final HashMap eventValue = (HashMap) mapParams.get("eventValue");
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.e(TAG, "trackEventAf eventName is null !");
            return;
        }
        if (eventValue == null) {
            LogUtils.e(TAG, "trackEventAf eventValue is null !");
            return;
        }
        if (eventValue.size() == 0) {
            LogUtils.e(TAG, "trackEventAf eventValue size is 0 !");
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SoltetecApi.getInstance().facebookTrackEvent(eventName, eventValue);
            }
        });
    }

    /**
     * The SKU list is sent to the same SDK payInit as payInit, but the result goes to this call's
     * listener instead of the global one.
     */
    public void getProductList(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        LogUtils.i("【getProductList】");
        // mapParams must hold an ArrayList of String under "list"; the unchecked cast does not
        // check the element type.
        final ArrayList<String> skuList = (ArrayList<String>) mapParams.get("list");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SoltetecApi.getInstance().payInit(skuList, new DpsGlobalPayInitCallback() {

                    @Override
                    public void payInitSuccess(HashMap<String, Object> map) {
                        HashMap<String, Object> outParams = new HashMap<String, Object>();
                        LogUtils.i("Productlist() is " + map.toString());
                        // Unlike payInit, the product map reaches the caller as its toString()
                        // text.
                        outParams.put("ids", map.toString());
                        outParams.put("PARAMS_OAUTH_TYPE", 152); //PARAMS_OAUTH_TYPE =152 代表渠道初始化成功
                        if (listener != null) {
                            handleOnSuccess(listener, outParams);
                        }

                    }

                    // A failure reaches the listener as a success with an empty "ids" string and
                    // oauth type 152, so the caller has to test "ids" to tell the two cases apart.
                    @Override
                    public void omFail(int errorCode, String message) {
                        HashMap<String, Object> outParams = new HashMap<String, Object>();
                        outParams.put("ids", "");
                        outParams.put("PARAMS_OAUTH_TYPE", 152);
                        if (listener != null) {
                            handleOnSuccess(listener, outParams);
                        }
                    }
                });
            }
        });
    }

    public void getPushNotificationDeviceToken(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        // Only a fetched token reaches the listener, with eventType 1000; a failure is only
        // logged.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        HashMap<String, Object> outParams = new HashMap<>();
                        outParams.put("cmd", "getPushNotificationDeviceToken");
                        outParams.put("eventType", 1000);
                        outParams.put("token", token);
                        handleOnSuccess(listener, outParams);
                        // Log
                        Log.d(TAG, " FCM registration token is ： " + token);
                    }
                });
    }

    /**
     * roleId, roleName and serverId are copied unconditionally, while userTags and customData are
     * parsed inside a single try block.
     */
    public void openAIHelpElva(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        AiHelpModel info = new AiHelpModel();
        info.setRoleId(mapParams.getString("roleId"));
        info.setRoleName(mapParams.getString("roleName"));
        info.setServerId(mapParams.getString("serverId"));
        try {
            String userTags = mapParams.getString("userTags");
            LogUtils.i("userTags is " + userTags);
            // A tag string that does not start with "[" is ignored. A JSON array is joined with
            // commas, for example ["vip","whale"] becomes vip,whale. An empty array makes get(0)
            // throw, and then customData is skipped as well.
            if (userTags.startsWith("[")) {
                JSONArray userTagArray = new JSONArray(userTags);
                LogUtils.i("userTagArray is " + userTagArray.toString());
                StringBuffer sb = new StringBuffer();
                sb.append(userTagArray.get(0));
                for (int i = 1; i < userTagArray.length(); i++) {
                    sb.append(",");
                    sb.append(userTagArray.get(i));
                }
                info.setUserTags(sb.toString());
            }
            // customData must be a JSON object string; a parse failure is only printed, and the
            // help screen still opens with whatever fields were set.
            String customData = mapParams.getString("customData");
            info.setCustomData(new JSONObject(customData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SoltetecApi.getInstance().openAIHelpElva(info);
    }

    public void showUserCenter(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        SoltetecApi.getInstance().showUserCenter();
    }

    public void getLocalLanguages(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each SDK locale is turned into a tag by DpsUtil, and only the exact tag "zh-CN"
                // is shortened to "zh"; the result is sent as the text of a JSON array under
                // "localeList".
                List<Locale> localeList = SoltetecApi.getInstance().getLocalLanguages();
                JSONArray jsonArray = new JSONArray();
                for (Locale locale : localeList) {
                    String languageTag = DpsUtil.getStringLanguage(locale);
                    Log.d("languageType_language", languageTag);
                    if ("zh-CN".equals(languageTag)) {
                        languageTag = "zh";
                    }
                    jsonArray.put(languageTag);
                }
                HashMap<String, Object> outParams = new HashMap<>();
                outParams.put("cmd", "getLocalLanguages");
                outParams.put("eventType", 1000);
                outParams.put("localeList", jsonArray.toString());
                handleOnSuccess(listener, outParams);
            }
        });
    }

    /**
     * The language string is read inside the UI-thread runnable and passed to the SDK unchanged;
     * the listener is never called.
     */
    public void setLanguage(final Activity activity, final AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String language = mapParams.getString("language");
                SoltetecApi.getInstance().setLanguage(activity, language);
            }
        });
    }

    public void translate(final Activity activity, final AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every outcome is delivered through handleOnSuccess, and the caller tells them
                // apart by eventType: 1000 carries the translation, and 10001 carries the SDK
                // error, or nothing when "sourceStr" is missing.
                if (!mapParams.containsKey("sourceStr")) {
                    HashMap<String, Object> outParams = new HashMap<>();
                    outParams.put("cmd", "translate");
                    outParams.put("eventType", 10001);
                    handleOnSuccess(listener, outParams);
                } else {
                    SoltetecApi.getInstance().translate((String) mapParams.get("sourceStr"), new DpsGlobalTranslateCallback() {
                        @Override
                        public void onSuccess(String targetString) {
                            HashMap<String, Object> outParams = new HashMap<>();
                            outParams.put("cmd", "translate");
                            outParams.put("eventType", 1000);
                            outParams.put("eventValues", targetString);
                            handleOnSuccess(listener, outParams);
                        }

                        @Override
                        public void onFail(String errMsg) {
                            HashMap<String, Object> outParams = new HashMap<>();
                            outParams.put("cmd", "translate");
                            outParams.put("eventType", 10001);
                            outParams.put("eventValues", errMsg);
                            handleOnSuccess(listener, outParams);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and answers synchronously with the SDK's current OS language
     * under "language".
     */
    public void getCurrentOSLanguage(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        HashMap<String, Object> outParams = new HashMap<>();
        outParams.put("cmd", "getCurrentOSLanguage");
        outParams.put("eventType", 1000);
        outParams.put("language", SoltetecApi.getInstance().getCurrentOSLanguage());
        handleOnSuccess(listener, outParams);
    }

    /**
     * playerUrl is passed straight to the SDK; this method sends nothing back to the listener.
     */
    public void getRoleInfos(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        SoltetecApi.getInstance().getRoleInfos(mapParams.getString("playerUrl"));
    }

    /**
     * Looks up the advertising id off the main thread, since
     * AdvertisingIdClient.getAdvertisingIdInfo must not run on the main thread.
     */
    private class GetGAIDTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            String advertisingId = "";
            AdvertisingIdClient.Info idInfo = null;
            try {
                // Limited ad tracking returns "" before the id is read; the three caught
                // exceptions are swallowed, so advertisingId keeps its initial "".
                idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mApplication);
                if (idInfo.isLimitAdTrackingEnabled()) {
                    return "";
                }
                advertisingId = idInfo.getId();

            } catch (IOException e) {

            } catch (GooglePlayServicesNotAvailableException e) {

            } catch (GooglePlayServicesRepairableException e) {

            }
            return advertisingId;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so GAID changes only after the background lookup has
            // finished.
            GAID = result;
        }
    }

    // 获取设备内存大小
    public static long getTotalMemorySize(Context context) {
        // Only the first line of /proc/meminfo is read, which holds the total memory figure in kB.
        File file = new File("/proc/meminfo");
        long res = 0;
        try {
            FileInputStream fis = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String memInfo = br.readLine();
            br.close();
            // The number is the text between the first ':' and the first 'k'. For example
            // "MemTotal:  3951124 kB" gives "3951124", and 3951124 × 1024 = 4045950976 bytes.
            memInfo = memInfo.substring(memInfo.indexOf(':') + 1, memInfo.indexOf('k')).trim();
            res = Long.parseLong(memInfo) * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    //app应用内评论
    public void requestReviewInApp(final Activity activity, AnyHashMap<String, Object> mapParams, final DPSCallBackListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The intent first targets the Play Store app's details page for this app's own
                // package id.
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.setPackage("com.android.vending");

                //如果没有google play则跳转到Google Play网页
                if (goToMarket.resolveActivity(activity.getPackageManager()) == null) {
                    // When no Play Store app can handle the intent, the package restriction is
                    // removed and the data changes to the Play Store web page for the same package
                    // id, so a browser can open it.
                    goToMarket.setPackage(null);
                    goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                }
                activity.startActivity(goToMarket);
            }
        });
    }
}
