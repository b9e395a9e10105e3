/*
 * Assembles the request parameter maps the SDK sends to its backend for login, registration,
 * account binding, payment checks, order creation, analytics and translation. initDpsJsonContext
 * fills the static context, merchant id, game id and cached device id. It must run before any
 * build method, or those keys go in as null. Most maps start with gameId and merchantId and then
 * add user fields from DpsUserInfoManager, DpsPayParams values or the Android id. The order map
 * and the newer payment-check map are signed: a random value is added, DpsSignUtil signs the map
 * built so far, and the result is stored under sign.
 */
package com.soltetec.globalsdk.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.soltetec.globalsdk.googlepay.DpsPayParams;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.DpsSignUtil;
import com.soltetec.globalsdk.utils.DpsUtil;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds request parameter maps. Every build method but buildNewCheckGooglePayInfo writes to the
 * shared hashMap field, so those calls on the shared builder must not overlap across threads.
 * buildNewCheckGooglePayInfo, which runs off the main thread, builds and signs a map of its own.
 */
public class DpsJsonBuilder {
    /**
     * Each build call replaces this with a new map, so a map returned earlier is not changed by
     * later calls, but the field only refers to the latest one.
     */
    private HashMap<String, Object> hashMap;

    /**
     * These fields are static, so one initDpsJsonContext call sets them for every builder
     * instance.
     */
    private static Context mContext;
    private static String  merchantId;
    private static String  gameId;
    /**
     * The Android id is read once at init. Some builders use this cached value, while others read
     * the id again through SoltetecApi's context.
     */
    private static String  device;

    public static void initDpsJsonContext(Context context) {
        mContext = context;
        device = DpsUtil.getAndroidId(context);
        // Both ids are looked up by resource name, so the host app must define strings named
        // merchantId and appId.
        merchantId = context.getString(DpsResourceUtil.getStringId(context, "merchantId"));
        gameId = context.getString(DpsResourceUtil.getStringId(context, "appId"));
    }

    //绑定Facebook 账号
    public Map<String, Object> buildFacebookBindInfo(AccessToken accessToken) {
        // The aid sent is the current user's, while the third-party token and user id come from
        // the Facebook access token.
        DpsUserModel currentUser = DpsUserInfoManager.getInstance().getCurrentUserModel();
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);

        hashMap.put("devId", device);
        hashMap.put("aid", currentUser.getAid());
        hashMap.put("thirdToken", accessToken.getToken());
        hashMap.put("thirdUid", accessToken.getUserId());
        // bindType 1 marks a Facebook binding here and buildGoogleBindInfo sends 3 for Google.
        // buildAccountLoginInfo and buildThirdLoginInfo take the value from the caller.
        hashMap.put("bindType", "1");
        return hashMap;
    }

    /**
     * 账号注册
     */
    public Map<String, Object> buildAccountRegiestInfo(int isConfirm) {
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        hashMap.put("devId", device);
        // isConfirm goes in as an Integer, unlike the String values used in most other maps.
        hashMap.put("isConfirm", isConfirm);
        return hashMap;
    }

    //游客登录
    public Map<String, Object> buildgetGuessInfo() {
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        hashMap.put("devId", device);
        return hashMap;
    }


    public Map<String, Object> buildAccountLoginInfo(String aid, String thirdUid, String bindType) {
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        // Reads the Android id through SoltetecApi's context on each call instead of the cached
        // device value.
        hashMap.put("devId", DpsUtil.getAndroidId(SoltetecApi.getInstance().getContext()));
        hashMap.put("aid", aid);
        hashMap.put("thirdUid", thirdUid);
        hashMap.put("bindType", bindType);
        return hashMap;
    }


    public Map<String, Object> buildThirdLoginInfo(String thirdUid, String thirdToken, String bindType) {
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        // Like buildAccountLoginInfo, this reads the Android id again through SoltetecApi instead
        // of using the cached device.
        hashMap.put("devId", DpsUtil.getAndroidId(SoltetecApi.getInstance().getContext()));
        hashMap.put("thirdUid", thirdUid);
        hashMap.put("thirdToken", thirdToken);
        hashMap.put("bindType", bindType);
        return hashMap;
    }

    //绑定Google 账号
    public Map<String, Object> buildGoogleBindInfo(GoogleSignInAccount googleSignInAccount) {
        DpsUserModel currentUser = DpsUserInfoManager.getInstance().getCurrentUserModel();
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        hashMap.put("devId", device);

        hashMap.put("aid", currentUser.getAid());
        // dpsUid carries the same device value as devId.
        hashMap.put("dpsUid", device);
        // The Google ID token and the account id fill thirdToken and thirdUid.
        hashMap.put("thirdToken", googleSignInAccount.getIdToken());
        hashMap.put("thirdUid", googleSignInAccount.getId());
        hashMap.put("bindType", "3");
        return hashMap;
    }

    //账号密钥匙查询
    public Map<String, Object> buildGetAccountgetBindInfo() {
        DpsUserModel currentUser = DpsUserInfoManager.getInstance().getCurrentUserModel();
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        // Only aid identifies the account here; no device id is sent.
        hashMap.put("aid", currentUser.getAid());
        return hashMap;
    }

    //第三方账号换取uid
    public Map<String, Object> buildAaccountExchangeUid(String bindType, String thirdUid) {
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        hashMap.put("thirdUid", thirdUid);
        hashMap.put("bindType",bindType);
        return hashMap;
    }

    //谷歌支付
    public Map<String, Object> buildCheckGooglePayInfo(DpsPayParams payParams) {
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        hashMap.put("extensionInfo", payParams.getExtension_info());
        hashMap.put("productId", payParams.getProduct_id());
        hashMap.put("packageName", payParams.getGoogle_package());
        hashMap.put("moneyType", payParams.getMoney_type());
        hashMap.put("realMoney", payParams.getReal_money());
        hashMap.put("transactionId", payParams.getGoogle_orrderId());
        hashMap.put("token", payParams.getGoogle_token());
        // The numeric and time fields are appended to an empty string so they are sent as text.
        // realMoney keeps whatever type getReal_money returns.
        hashMap.put("gameMoney", payParams.getGame_money() + "");
        hashMap.put("equipmentType", "android");
        hashMap.put("payChannel", "googlePlay");
        hashMap.put("serverId", payParams.getServer_id());
        hashMap.put("tradeNo", payParams.getTrade_no());
        hashMap.put("roleName", payParams.getRole_name());
        hashMap.put("payTime", payParams.getPay_time() + "");
        hashMap.put("roleId", payParams.getRole_id());
        hashMap.put("payMoney", payParams.getPay_money() + "");
        // The account id comes from the payment parameters, not from DpsUserInfoManager.
        hashMap.put("aid", payParams.getUid());
        hashMap.put("devId", device);
        return hashMap;
    }


    //谷歌支付
    public Map<String, Object> buildNewCheckGooglePayInfo(DpsPayParams payParams) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        hashMap.put("aid", payParams.getUid());
        hashMap.put("devId", device);
        // This check identifies the order by dpsTradeNo, where buildCheckGooglePayInfo sends the
        // product, role and trade fields.
        hashMap.put("dpsTradeNo", payParams.getDps_trade_no());
        hashMap.put("realMoney", payParams.getReal_money());
        hashMap.put("moneyType", payParams.getMoney_type());
        hashMap.put("equipmentType", "android");
        hashMap.put("payChannel", "googlePlay");
        hashMap.put("transactionId", payParams.getGoogle_orrderId());
        hashMap.put("token", payParams.getGoogle_token());
        // Math.random() * 9999 lies in [0, 9999), so after the int cast and the offset the value
        // runs from 100000 to 109998 and always has six digits.
        hashMap.put("random", (100000 + (int) (Math.random() * 9999)) + "");
        // The signature covers every key added so far and is put in last, so it does not cover
        // itself. Any key added after this line would be left out of the signature.
        hashMap.put("sign",DpsSignUtil.signString(mContext, hashMap));
        return hashMap;
    }

    /***
     *  创建支付订单
     */
    public Map<String, Object> buildCreateOrderInfo(DpsPayParams payParams) {
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        hashMap.put("aid", payParams.getUid());
        hashMap.put("devId", device);
        hashMap.put("serverId", payParams.getServer_id());
        hashMap.put("roleId", payParams.getRole_id());
        hashMap.put("roleName", payParams.getRole_name());
        hashMap.put("tradeNo", payParams.getTrade_no());
        hashMap.put("productId", payParams.getProduct_id());
        hashMap.put("productName", payParams.getProduct_name());
        hashMap.put("productDesc", payParams.getProduct_desc());
        hashMap.put("payMoney", payParams.getPay_money() + "");
        hashMap.put("gameMoney", payParams.getGame_money() + "");
        hashMap.put("equipmentType", "android");
        // Uses the same random range and sign-last order as buildNewCheckGooglePayInfo.
        hashMap.put("random", (100000 + (int) (Math.random() * 9999)) + "");
        hashMap.put("sign",DpsSignUtil.signString(mContext, hashMap));
        return hashMap;
    }

    public Map<String, Object> buildGetDeviceUidInfo() {
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        // devId is again read through SoltetecApi's context instead of the cached device.
        hashMap.put("devId", DpsUtil.getAndroidId(SoltetecApi.getInstance().getContext()));
        return hashMap;
    }

    public Map<String, Object> buildGetAccountRoleInfo(String googleStr) {
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        // The caller's string goes in under the key url.
        hashMap.put("url", googleStr);
        hashMap.put("devId", DpsUtil.getAndroidId(SoltetecApi.getInstance().getContext()));
        return hashMap;
    }

    /**
     * aid is added only when there is at least one user and the current aid is not empty.
     * Otherwise the key is absent.
     */
    public Map<String, Object> buildAnalyticsAppend(Context context, String type, String gadId) {
        int count = DpsUserInfoManager.getInstance().count();
        hashMap = new HashMap<String, Object>();
        // count is checked first and && stops there, so getCurrentUserModel is not called when
        // there are no users.
        if (count > 0 && !TextUtils.isEmpty(DpsUserInfoManager.getInstance().getCurrentUserModel().getAid())) {
            hashMap.put("aid", DpsUserInfoManager.getInstance().getCurrentUserModel().getAid());
        }
        hashMap.put("type", type);
        // For example, on a device running Android 13 this value is "android 13".
        hashMap.put("os", "android " + Build.VERSION.RELEASE);
        // androidId and devId below hold the same Android id. After Analytics.LineToHump
        // lowercases the keys, androidId is sent as androidid.
        hashMap.put("androidId", DpsUtil.getAndroidId(context));
        hashMap.put("gameId",gameId);
        hashMap.put("uniquepsuedold",DpsUtil.getUniquePsuedoID());
        hashMap.put("gadId", gadId);
        hashMap.put("language", SoltetecApi.getInstance().getSdkLanguage());
        hashMap.put("devId",DpsUtil.getAndroidId(context));
        hashMap.put("ver",""+DpsUtil.getVersionName(context));
        // channel is always google here, in line with the googlePlay payChannel in the payment
        // maps.
        hashMap.put("channel","google");
        return hashMap;
    }

    public Map<String, Object> buildTranslate(String text) {
        hashMap = new HashMap<String, Object>();
        hashMap.put("gameId", gameId);
        hashMap.put("merchantId", merchantId);
        hashMap.put("text", text);
        // The target language is the SDK's current language from SoltetecApi, not a caller
        // argument.
        hashMap.put("tarLanguage",SoltetecApi.getInstance().getSdkLanguage());
        return hashMap;
    }


}
