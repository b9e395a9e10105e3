/*
 * Serves as one shared entry point through which a host game logs players in, binds third-party
 * accounts, runs Google Play in-app purchases and sends analytics events, as guest,
 * stored-account, Facebook or Google users. onAppCreate prepares the base URL, language, analytics
 * and stored users, and init must follow with an Activity context, because init and the sign-in,
 * purchase and dialog paths cast context to Activity. Sign-in results come back through
 * onActivityResult: the Google request code goes to handleSignInResult and every other code goes
 * to the Facebook callback manager. A purchase passes through the shared payParams field. pay
 * fills it after a server order is created, the billing listener adds the purchase token and order
 * id, and the consume callback reads it to verify the payment with the server.
 */
package com.soltetec.globalsdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.soltetec.globalsdk.analytics.Analytics;
import com.soltetec.globalsdk.callback.DpsGlobalBaseCallback;
import com.soltetec.globalsdk.callback.DpsGlobalCreatOrderCallback;
import com.soltetec.globalsdk.callback.DpsGlobalDeviceUidCallback;
import com.soltetec.globalsdk.callback.DpsGlobalInitCallback;
import com.soltetec.globalsdk.callback.DpsGlobalLoginCallback;
import com.soltetec.globalsdk.callback.DpsGlobalPayCallback;
import com.soltetec.globalsdk.callback.DpsGlobalPayInitCallback;
import com.soltetec.globalsdk.callback.DpsGlobalTranslateCallback;
import com.soltetec.globalsdk.googlepay.BillingUtil;
import com.soltetec.globalsdk.googlepay.DpsPayParams;
import com.soltetec.globalsdk.model.AiHelpModel;
import com.soltetec.globalsdk.model.CreateOrderModel;
import com.soltetec.globalsdk.model.RoleInfosModel;
import com.soltetec.globalsdk.ui.DpsLoadingDialog;
import com.soltetec.globalsdk.ui.DpsLoginActivity;
import com.soltetec.globalsdk.ui.DpsLoginNewActivity;
import com.soltetec.globalsdk.ui.DpsUserCenterActivity;
import com.soltetec.globalsdk.ui.view.SwitchGuestDialog;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.DpsSharePreferenceUtil;
import com.soltetec.globalsdk.utils.DpsUtil;
import com.soltetec.globalsdk.utils.LogUtil;
import com.soltetec.globalsdk.utils.StringHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SoltetecApi {
    private static final String TAG = "DpsGlobal";
    /**
     * Created lazily by getInstance; every public path reaches the shared state below through this
     * one object.
     */
    private static SoltetecApi instance;
    public static byte[] lock = new byte[]{};
    protected static boolean isUiApi = false;
    public boolean isDebug = false;
    /**
     * onActivityResult compares request codes with this value to tell a Google sign-in result from
     * a Facebook one, so the host's own startActivityForResult calls must not use 1 or their
     * results go to Google sign-in handling.
     */
    private static final int RC_SIGN_IN = 1;
    DpsGlobalInitCallback initCallback;
    private String baseUrl;
    private String roleInfoUrl;
    /**
     * login registers its Facebook callback on the manager held here at that moment, and
     * onActivityResult forwards to the manager held at result time. Both init and onCreate replace
     * it, so login has to run after the last replacement for Facebook results to reach that
     * callback.
     */
    CallbackManager callbackManager;
    GoogleSignInClient mGoogleSignInClient;

    private String sdkLanguage;
    private Application mApplication;
    protected Context context;
    /**
     * Product details cache filled by both checkBilling and pay; entries are only ever added in
     * this class, never removed.
     */
    private List<SkuDetails> mSkuDetails = new ArrayList<SkuDetails>();
    /**
     * Current payment context, shared by pay, the billing listener, the consume callback and
     * payIncomplete's worker thread; the last write wins.
     */
    private DpsPayParams payParams;
    /**
     * Holds the whole purchase list only when onPurchasesUpdated had to rebuild pay params from
     * the purchase itself; read through getPurchasestemp.
     */
    private List<Purchase> purchasestemp;

    private RoleInfosModel roleInfosModel;
    private DpsSystemsModel systemsModel;

    private DpsGlobalPayCallback mDpsGlobalPayCallback;
    private DpsLoadingDialog dpsLoadingDialog;


    public Context getContext() {
        return context;
    }

    private DpsGlobalLoginCallback mLoginCallback;
    private DpsGlobalPayInitCallback mPayInitCallback;

    /**
     * Stays "" until GetGAIDTask posts its result, and stays "" when ad tracking is limited or the
     * lookup fails; sdkTrackEvent sends whatever it holds at call time.
     */
    String GAID = "";

    /**
     * The second null check inside the lock stops two threads that both saw null outside it from
     * each creating an instance.
     */
    public static SoltetecApi getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SoltetecApi();
                }
            }
        }
        return instance;
    }

    public String getSdkLanguage() {
        return sdkLanguage;
    }

    /**
     * Only stores the value; applying it to the app configuration is left to setLanguage.
     */
    private void setSdkLanguage(String language) {

        LogUtil.e("setSdkLanguage " + language);
        this.sdkLanguage = language;
    }

    private void restartApp(Context context) {

        LogUtil.e("restartApp =============================================>>>>");

    }

    public String getRoleInfoUrl() {
        return roleInfoUrl;
    }

    public void setRoleInfoUrl(String roleInfoUrl) {
        this.roleInfoUrl = roleInfoUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Chooses what a Facebook or Google result does: true binds it to the current account, false
     * logs in with it. login resets it to false.
     */
    private boolean isBind = false;
    /**
     * Filled from the Facebook Graph reply or the Google account on each third-party result.
     */
    private String userName = "";
    private String photo = "";

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    // 初始化
    public void init(Context context, DpsGlobalInitCallback callback, DpsGlobalLoginCallback loginCallback) {

        // Needs an Activity: the loading dialog, billing connection and Play services check all
        // use this context, and the casts to Activity below throw ClassCastException for any other
        // Context.
        this.context = context;
        this.initCallback = callback;

        this.mLoginCallback = loginCallback;
        dpsLoadingDialog = new DpsLoadingDialog(context);
        // A fresh manager per init; see the field comment for why login must be called after this.
        callbackManager = CallbackManager.Factory.create();
        // Create a GoogleSignInClient from the GoogleSignInOptions.
        String web_client_id = context.getString(DpsResourceUtil.getStringId(context, "google_web_client_id"));
        Log.i(TAG,"getSHA1=="+DpsUtil.getSHA1(context));
        // The ID token requested here is what googleLogin sends to the server; without
        // requestIdToken, getIdToken on the account would return null. The web client id comes
        // from the string resource google_web_client_id.
        mGoogleSignInClient = GoogleSignIn.getClient(context,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                        requestIdToken(web_client_id).
                        requestServerAuthCode(web_client_id).
                        requestProfile().
                        requestEmail().
                        requestId().
                        build());

        // Connects billing with the shared listener so purchase updates and consume results reach
        // billingUpdatesListener. payIncomplete then re-checks the pay records BillingUtil counts,
        // reporting through Replenishmentcallback.
        BillingUtil.getInstance().clientConnection((Activity) context, billingUpdatesListener);
        BillingUtil.getInstance().loadPayInfo();
        payIncomplete(Replenishmentcallback);

        // Called synchronously, right after the calls above are issued; it does not wait for
        // payIncomplete's worker thread or the token request below.
        initCallback.initSuccess();

        sdkTrackEvent("sdk_initSDKSuccess");

        // The FCM token is only logged; a failed fetch is logged as a warning and otherwise
        // ignored.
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
                        Log.d(TAG, " FCM registration token is ： " + token);
                    }
                });


        // Lets Google Play services prompt the user to install or update them when needed; the
        // returned task is not awaited.
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable((Activity) context);
    }

    /**
     * A fixed list of four locales, built fresh on each call and independent of the language
     * currently set.
     */
    public List<Locale> getLocalLanguages() {
        List<Locale> list = new ArrayList<>();
        list.add(Locale.CHINESE);
        list.add(Locale.TRADITIONAL_CHINESE);
        list.add(Locale.ENGLISH);
        list.add(Locale.JAPANESE);
        return list;
    }

    public void setLanguage(Context context, String language) {
        // Maps "zh" to "zh-CN" and passes any other code through, so setLanguage(ctx, "zh") stores
        // "zh-CN" while "ja" stays "ja".
        setSdkLanguage(("zh".equals(language)) ? "zh-CN" : language);

        // sdkLanguage is already updated at this point; only applying, saving and the AiHelp
        // update are skipped when the configuration already matches.
        if (DpsUtil.isLanguageSame(context.getResources().getConfiguration(), sdkLanguage)) {
            return;
        }

        DpsUtil.setAppLanguage(context, sdkLanguage);
        DpsUtil.saveAppLanguage(context, sdkLanguage);
        SoltetecAiHelp.getInstance().updateLanguage(sdkLanguage);
    }

    public String getCurrentOSLanguage() {

        // Read through DpsUtil from the context, not from sdkLanguage, so it can differ from what
        // setLanguage stored.
        String language = DpsUtil.getLanguage(context);

        // Reverse of setLanguage's mapping: "zh-CN" is reported as "zh", every other value as
        // DpsUtil returns it.
        return (("zh-CN".equals(language)) ? "zh" : language);
    }

    // 翻译
    public void translate(String translateStr, DpsGlobalTranslateCallback callback) {
        translateByGoogle(translateStr, callback);
    }

    // 展现个人中心界面
    public void showUserCenter() {
        // No callback is passed, so nothing here waits for the bind info before the user center
        // opens.
        getBindInfo();
        context.startActivity(new Intent(context, DpsUserCenterActivity.class));
    }

    // 展现登录界面
    public void uiLogin() {
        // 如果之前存储过帐号信息 展现已经绑定第三方的帐号界面
        if (DpsUserInfoManager.getInstance().getUserInfoStorageModel().getUserIdList().size() > 0) {
            //展示绑定第三方的列表界面
            context.startActivity(new Intent(context, DpsLoginActivity.class));
        } else {
            // 展现未绑定第三方的界面
            context.startActivity(new Intent(context, DpsLoginNewActivity.class));
        }

    }

    // 展现游客登录界面
    public void uiLoginNew() {
        context.startActivity(new Intent(context, DpsLoginNewActivity.class));
    }

    // 登录
    public void login() {
        // Reset so that a Facebook result arriving during this login logs in rather than binds,
        // unless setBind(true) is called afterwards.
        setBind(false);
        sdkTrackEvent("sdk_login");
        // The callback checks isBind() when the result arrives, not when it is registered.
        // getFacebookInfo runs for both login and bind, and fills the name and photo
        // asynchronously.
        LoginManager.getInstance().registerCallback(
                callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        getFacebookInfo(loginResult);
                        if (isBind()) {
                            bindFacebook(loginResult.getAccessToken());
                        } else
                            facebookLogin(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {

                        // A cancelled bind shows nothing; a cancelled login returns to the
                        // guest-login screen.
                        if (!isBind())
                            loginCancel();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        showMsg(exception.toString());
                        // Logging out of Facebook after an error means the next attempt starts
                        // without the failed session before the relogin dialog is offered.
                        LoginManager.getInstance().logOut();
                        showThirdLoginDialog();
                    }
                });


        // The stored-account path needs at least one stored user and a non-empty aid on the
        // current one; otherwise the device-uid path below runs.
        if (DpsUserInfoManager.getInstance().count() > 0 && !TextUtils.isEmpty(DpsUserInfoManager.getInstance().getCurrentUserModel().getAid())) {

            DpsUserModel currentUserModel = DpsUserInfoManager.getInstance().getCurrentUserModel();
            // A missing login type defaults to "0"; for example a stored user with aid "A1" and no
            // type logs in as accountLogin("A1", thirdUid, "0").
            if (TextUtils.isEmpty(currentUserModel.getLoginType())) {
                currentUserModel.setLoginType("0");
            }
            accountLogin(currentUserModel.getAid(), currentUserModel.getThirdUid(), currentUserModel.getLoginType());

        } else {
            // Without a stored account the server is asked for this device's uid. A known uid
            // opens the guest-login screen, a null uid registers a new account with type 0, and a
            // failure goes to the host's login callback and tracks sdk_loginError.
            getDeviceUid(new DpsGlobalDeviceUidCallback() {
                @Override
                public void onGetSuccess(String uid) {
                    LogUtil.i("DpsDeviceUidCallback : " + uid);
                    uiLoginNew();
                }

                @Override
                public void onNullUid() {
                    LogUtil.i("DpsDeviceUidCallback : onNullUid");
                    accountRegiest(0);
                }

                @Override
                public void onGetFail(String msg) {
                    LogUtil.i("DpsDeviceUidCallback : onGetFail");
                    mLoginCallback.onLoginFail(msg);
                    getInstance().sdkTrackEvent("sdk_loginError");
                }
            });
        }

    }

    // 登出
    public void logout() {

        // Notifies the host, clears the AiHelp user and tracks the event. Stored accounts are
        // kept, so a later login() can sign straight back in with the current one.
        initCallback.onLogout();
        SoltetecAiHelp.getInstance().resetUserInfo();

        getInstance().sdkTrackEvent("sdk_loginLogout");

    }

    // 切换登录
    public void switchAccount() {
        // Does the same work as logout, then opens the stored-accounts list when any user id is
        // stored, or the new-account screen otherwise.
        initCallback.onLogout();
        SoltetecAiHelp.getInstance().resetUserInfo();
        getInstance().sdkTrackEvent("sdk_loginLogout");
        // 如果之前存储过帐号信息 展现已经绑定第三方的帐号界面
        if (DpsUserInfoManager.getInstance().getUserInfoStorageModel().getUserIdList().size() > 0) {
            //展示绑定第三方的列表界面
            context.startActivity(new Intent(context, DpsLoginActivity.class));
        } else {
            // 展现未绑定第三方的界面
            context.startActivity(new Intent(context, DpsLoginNewActivity.class));
        }
    }

    /**
     * Only records the URL; no request is made here.
     */
    public void getRoleInfos(String playerUrl) {
        setRoleInfoUrl(playerUrl);
    }

    private void loginCancel() {
        uiLoginNew();
    }

    public void openAIHelpElva(AiHelpModel aiHelpModel) {
        SoltetecAiHelp.getInstance().updateUserInfo(aiHelpModel);
        SoltetecAiHelp.getInstance().openAIHelpElva();
    }

    /**
     * Hides the loading dialog, shows the error dialog, then reports to the pay callback. That
     * callback is set by pay, by setmDpsGlobalPayCallback or by onPurchasesUpdated, and one of
     * them must have run first.
     */
    public void PayFailcallback(int code, String msg) {
        hideLoading();
        showError(msg);
        mDpsGlobalPayCallback.omFail(code, msg);
    }


    /**
     * login() passes 0 when the server reports no uid for the device. The result goes to the login
     * callback given to init.
     */
    public void accountRegiest(int type) {
        getInstance().sdkTrackEvent("sdk_loginNew");
        DpsRequstManager.getInstance().accountRegiest(mLoginCallback, type);
    }

    public void getGuess() {
        getInstance().sdkTrackEvent("sdk_loginNew");
        DpsRequstManager.getInstance().getGuess(mLoginCallback);
    }

    public void getDeviceUid(DpsGlobalDeviceUidCallback callback) {
        DpsRequstManager.getInstance().getDeviceUid(callback);
    }

    public void accountLogin(String aid, String thirdId, String logintype) {
        DpsRequstManager.getInstance().accountLogin(mLoginCallback, aid, thirdId, logintype);
    }

    public void facebookLogin(AccessToken accessToken) {
        // Sends the Facebook user id and access token with login type "1"; googleLogin sends type
        // "3" with the Google id and ID token.
        DpsRequstManager.getInstance().thirdLogin(mLoginCallback, accessToken.getUserId(), accessToken.getToken(), "1");
    }

    public void googleLogin(GoogleSignInAccount account) {
        DpsRequstManager.getInstance().thirdLogin(mLoginCallback, account.getId(), account.getIdToken(), "3");
    }

    private void bindGoogle(GoogleSignInAccount account) {
        DpsRequstManager.getInstance().bindGoogle(account, new DpsGlobalBaseCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private void bindFacebook(AccessToken token) {
        DpsRequstManager.getInstance().bindFacebook(token, new DpsGlobalBaseCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * The Graph request runs asynchronously. Its result is written into whichever user model is
     * current when it completes, if an account is stored, and then persisted.
     */
    public void getFacebookInfo(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null)
                    return;

                String name = object.optString("name");
                // optString yields "" when a key is absent, so name and url can be empty strings.
                String url = object.optJSONObject("picture").optJSONObject("data").optString("url");
                setUserName(name);
                setPhoto(url);
                // The in-memory name and photo are set even when no account is stored; the stored
                // model is updated and saved only when one exists.
                if (DpsUserInfoManager.getInstance().count() > 0) {
                    DpsUserModel model = DpsUserInfoManager.getInstance().getCurrentUserModel();
                    model.setPhoto(url);
                    model.setUserName(name);
                    DpsUserInfoManager.getInstance().saveUserInfoStorage();
                }
                LogUtil.i("facebook url = " + url);
            }
        });

        Bundle parameters = new Bundle();
        // Requests id, name, email and picture; only name and picture are read back above.
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();

    }

    private void accountExchangeUid(String type, String third_uid) {
        DpsRequstManager.getInstance().accountExchangeUid(type, third_uid);
    }

    protected void getAccountRoleInfos(DpsGlobalBaseCallback callback, String aid) {

        DpsRequstManager.getInstance().getAccountRoleInfos(callback, aid);
    }

    private void translateByGoogle(String text, DpsGlobalTranslateCallback callback) {
        DpsRequstManager.getInstance().translateByGoogle(callback, text);
    }

    /**
     * Shows a confirm dialog for the given type and third_uid. Confirming calls accountExchangeUid
     * with the same values and the negative button only closes the dialog.
     */
    public void showSwitchAccount(String type, String third_uid) {
        AlertDialog.Builder alb = new AlertDialog.Builder(context);
        alb.setTitle(DpsResourceUtil.getString(context, "dpsglobal_bind_fail"));
        alb.setMessage(DpsResourceUtil.getString(context, "dpsglobal_bind_to_switch"));
        alb.setIcon(DpsResourceUtil.getDrawableId(context, "ic_launcher"));
        // With cancelable off, back presses and outside taps do not close the dialog, so the
        // cancel listener below runs only if cancel() is called on it.
        alb.setCancelable(false);
        alb.setPositiveButton(DpsResourceUtil.getString(context, "dps_enter"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                accountExchangeUid(type, third_uid);
                dialog.dismiss();
            }
        });
        alb.setNegativeButton(DpsResourceUtil.getString(context, "dpsglobal_create_cancel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //取消之后直接关闭
                dialog.dismiss();
            }
        });

        AlertDialog dialog = alb.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Log.e(TAG, "对话框显示了");
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.e(TAG, "对话框消失了");
            }
        });
        dialog.show();
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult(ApiException.class) rethrows a failed sign-in as ApiException, so the
            // catch handles every failure, not just exceptions from later lines.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully, show authenticated UI.
            loginOrBindGoogle(account);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.e(TAG, "signInResult:failed code=" + e.getStatusCode());
            // Only 12501 gets its own handling: during a bind it shows "bind cancel", during a
            // login it returns to the guest-login screen. 12500 and every other code just show the
            // exception message.
            switch (e.getStatusCode()) {

                case 12500:
                    showMsg(e.getMessage());

                    break;
                case 12501:
                    if (isBind())
                        showMsg("bind cancel");
                    else
                        loginCancel();

                    break;

                default:
                    showMsg(e.getMessage());
            }
        }
    }

    //facebook登录信息授权
    public void loginFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Any current token, valid or expired, is logged out so the user goes through Facebook
        // login again on each call.
        boolean isLoggedInFb = accessToken != null;

        LogUtil.i("facebook token isExpired : " + isLoggedInFb);
        //退出登录facebook
        if (isLoggedInFb) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // The result comes back through onActivityResult to the callback registered by login(), so
        // login() must have run first, and context must be an Activity.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
    }

    //google登录信息授权
    public void loginGoogle() {
        signIn((Activity) context);
    }

    private void signIn(Activity activity) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        // When a non-expired previous account exists, it is signed out first so the account
        // chooser shows again.
        boolean isLoggedIn = account != null && !account.isExpired();

        LogUtil.i("google token isLoginIn : " + isLoggedIn);
        //退出登录google
        if (isLoggedIn) {
            mGoogleSignInClient.signOut();
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result arrives in the host's onActivityResult with RC_SIGN_IN, and the host must
        // forward it to this class's onActivityResult.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void loginOrBindGoogle(GoogleSignInAccount account) {
        // A null account is ignored, so nothing is reported to the login callback in that case.
        if (account != null) {
            setUserName(account.getDisplayName());
            // accounts without a profile picture have no photo url
            setPhoto(account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
            if (isBind())
                bindGoogle(account);
            else
                googleLogin(account);
        }
    }

    public void payInit(List<String> skuList, DpsGlobalPayInitCallback callback) {
        // The callback is stored before the query starts because checkBilling's listener reads it
        // when the product details arrive.
        this.mPayInitCallback = callback;
        checkBilling(skuList);
    }

    public void payIncomplete(DpsGlobalPayCallback callback) {
        // The count is read once, on the calling thread; records added later are not covered by
        // this run.
        final int count = BillingUtil.getInstance().count();
        LogUtil.e("count is " + count);
        if (count > 0) {
            LogUtil.e("count: " + count);
            showMsg(context.getString(DpsResourceUtil.getStringId(context, "be_replenishment")));

            // Each record is checked on a worker thread. setPayParams runs before each check, so
            // after the loop payParams holds the last record; with count 2, records 0 and 1 are
            // checked and payParams ends at record 1.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < count; i++) {
                        DpsPayParams dpsPayParams = BillingUtil.getInstance().getPayParams(i);
                        setPayParams(dpsPayParams);
                        LogUtil.e(dpsPayParams.toString());
                        DpsRequstManager.getInstance().checkReplenishment(dpsPayParams, callback);

                    }
                }
            }).start();


        }
    }

    public void consumeAsync(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // The consume result reaches billingUpdatesListener.onConsumeFinished, which then verifies
        // the payment with the server.
        BillingUtil.getInstance().consumeAsync(consumeParams, billingUpdatesListener);
    }

    /**
     * Shared by the billing connection made in init and by consumeAsync, so one object receives
     * both purchase updates and consume results.
     */
    private BillingUtil.BillingUpdatesListener billingUpdatesListener = new BillingUtil.BillingUpdatesListener() {

        @Override
        public void onBillingClientSetupFinished() {
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            // The token and result code are not read. The server check uses whatever payParams is
            // current, and nothing happens when it is null.
            if (getPayParams() != null) {

                DpsRequstManager.getInstance().checkGooglePay(getPayParams());

                sdkTrackEvent("sdk_pay");
            }
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> list) {
            for (Purchase purchase : list) {

                String dpsTradeNo = purchase.getAccountIdentifiers()
                        .getObfuscatedAccountId();

                // A match replaces payParams with the stored record; with no match, payParams
                // keeps its previous value.
                if (BillingUtil.getInstance().count() > 0 && dpsTradeNo != null)
                    for (String storedTradeNo : BillingUtil.getInstance().getDpsGlobalPaySPModel().getTradeNoList()) {
                        if (dpsTradeNo.equals(storedTradeNo)) {
                            setPayParams(BillingUtil.getInstance().getPayParams(dpsTradeNo));
                        }
                    }
                DpsPayParams payParams = getPayParams();
                if (payParams == null) {
                    Map<String, String> profileFields = StringHelper.transStringToMap(purchase.getAccountIdentifiers()
                            .getObfuscatedProfileId());
                    String uid = profileFields.get("uid");
                    String realMoney = profileFields.get("Money");
                    String moneyType = profileFields.get("Type");
                    showError(context.getResources().getString(DpsResourceUtil.getStringId(context, "consume_fail")));
                    setmDpsGlobalPayCallback(Replenishmentcallback);


                    payParams = new DpsPayParams();
                    payParams.setReal_money(realMoney);
                    payParams.setMoney_type(moneyType);
                    payParams.setDps_trade_no(dpsTradeNo);
                    payParams.setUid(uid);

                    setPurchasestemp(list);

                }
                // Token and order id are attached and the record is added and saved before
                // consumption starts, so payIncomplete on a later init can re-check it by count.
                payParams.setGoogle_token(purchase.getPurchaseToken());
                payParams.setGoogle_orrderId(purchase.getOrderId());
                setPayParams(payParams);
                BillingUtil.getInstance().addPayInfo(payParams);
                BillingUtil.getInstance().savePayInfoStorage();
                consumeAsync(purchase);

            }
        }


    };

    /**
     * The reporting target for payIncomplete from init and for purchases rebuilt in
     * onPurchasesUpdated. Success shows a toast; failure shows an error dialog with the message
     * appended.
     */
    public DpsGlobalPayCallback Replenishmentcallback = new DpsGlobalPayCallback() {
        @Override
        public void onSuccess(String msg) {
            showMsg(context.getString(DpsResourceUtil.getStringId(context, "replenishment_success")));
            hideLoading();
        }


        @Override
        public void omFail(int code, String msg) {
            hideLoading();
            showError(context.getString(DpsResourceUtil.getStringId(context, "replenishment_fail")) + msg);
        }

    };

    private String getNumber(String str) {

        // Removes everything except digits and dots. For example "$4.99" gives "4.99", "US$ 4.99"
        // gives "4.99" and "1,200" gives "1200".
        Pattern p =
                Pattern.compile("[^0-9.]");
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    private void checkBilling(List<String> skuList) {
        // The query gets a copy of the caller's list.
        List<String> skuAdditionalList = new ArrayList<>(skuList);

        BillingUtil.getInstance().querySkuDetailsAsync(
                BillingClient.SkuType.INAPP,
                skuAdditionalList,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(
                            BillingResult billingResult,
                            List<SkuDetails> skuDetailsList) {

                        // Only an OK response with a non-null list builds the result; any other
                        // case goes to omFail with the billing response code.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            LogUtil.i("checkBilling ok ：" + skuDetailsList.size());

                            HashMap<String, Object> result = new HashMap<>();
                            for (SkuDetails skuDetails : skuDetailsList) {
                                Map<String, Object> map = new HashMap<>();
                                // mSkuDetails is a cache shared with pay(); a product already in it
                                // (decided by SkuDetails.equals) is not added twice.
                                if (!mSkuDetails.contains(skuDetails)) {
                                    mSkuDetails.add(skuDetails);
                                }
                                String sku = skuDetails.getSku();
                                String price = skuDetails.getPrice();

                                String currencyCode = skuDetails.getPriceCurrencyCode();
                                LogUtil.i("skuDetails ==" + skuDetails.toString());
                                // The symbol is the price with digits, dots and commas removed,
                                // and it is not trimmed: "$4.99" gives "$" and "US$ 4.99" gives
                                // "US$ ", keeping the space.
                                map.put("symbol", price.replaceAll("\\d+", "").replace(".", "").replace(",", ""));
                                map.put("price", getNumber(price));
                                map.put("currencyCode", currencyCode);
                                map.put("title", skuDetails.getTitle());
                                map.put("desc", skuDetails.getDescription());
                                // Results are keyed by SKU, so a repeated SKU keeps the last
                                // details seen.
                                result.put(sku, map);
                            }

                            // mPayInitCallback is set by payInit, which is the only caller of
                            // checkBilling.
                            mPayInitCallback.payInitSuccess(result);
                        } else {
                            LogUtil.i("checkBilling error ：" + billingResult.getResponseCode());
                            mPayInitCallback.omFail(billingResult.getResponseCode(), "pay init fall");
                        }
                    }
                });
    }

    public void pay(DpsPayParams payParams, DpsGlobalPayCallback callback) {
        // Stored first so that every later failure path reports to this callback. When isLogin()
        // is false nothing else happens, and the callback is not called.
        setmDpsGlobalPayCallback(callback);
        if (isLogin()) {
            Activity activity = (Activity) context;
            // The loading dialog is shown through runOnUiThread on the Activity; this path also
            // needs the dialog created in init.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });


            List<String> skuList = new ArrayList<String>();
            // The query asks for this one product id only.
            skuList.add(payParams.getProduct_id());

            BillingUtil.getInstance().querySkuDetailsAsync(
                    BillingClient.SkuType.INAPP,
                    skuList,
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(
                                BillingResult billingResult,
                                List<SkuDetails> skuDetailsList) {

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                for (SkuDetails skuDetails : skuDetailsList) {

                                    if (!mSkuDetails.contains(skuDetails)) {
                                        mSkuDetails.add(skuDetails);
                                    }

                                    String price = skuDetails.getPrice();
                                    // For a price of "$4.99", real_money becomes "4.99" and
                                    // money_type becomes "$".
                                    payParams.setReal_money(getNumber(price));
                                    payParams.setMoney_type(price.replaceAll("\\d+", "").replace(".", "").replace(",", ""));
                                    payParams.setGoogle_package(DpsUtil.getPackageName(context));
                                    payParams.setProduct_name(skuDetails.getTitle());
                                    payParams.setProduct_desc(skuDetails.getDescription());
                                    // A server order is created first. Its trade number is stored
                                    // in payParams before the Play flow starts, so
                                    // onPurchasesUpdated can match it later, and a failed order
                                    // ends in PayFailcallback.
                                    DpsRequstManager.getInstance().creatOrder(payParams, new DpsGlobalCreatOrderCallback() {
                                        @Override
                                        public void onSuccess(CreateOrderModel model) {

                                            payParams.setDps_trade_no(model.getData().getDpsTradeNo());
                                            setPayParams(payParams);

                                            beginGooglePay(activity, skuDetails);

                                        }

                                        @Override
                                        public void onFail(int code, String msg) {
                                            getInstance().PayFailcallback(code, msg);

                                        }
                                    });


                                }

                            } else {
                                // Reached for a non-OK response or a null list; the message names
                                // the product id that was queried.
                                PayFailcallback(billingResult.getResponseCode(), "商品后台未配置商品id：" + payParams.getProduct_id());

                            }

                        }
                    });

        }
    }


    private void beginGooglePay(Activity activity, SkuDetails skuDetails) {

        // Starts the Play purchase screen; its outcome arrives in
        // billingUpdatesListener.onPurchasesUpdated.
        BillingUtil.getInstance().initiatePurchaseFlow(activity, skuDetails, BillingClient.SkuType.INAPP);
    }

    public void showPayVafiriedDialog(DpsPayParams payParams) {
        AlertDialog.Builder alb = new AlertDialog.Builder(context);
        // Title, message and button are passed as resource ids. The only button shows loading and
        // sends the same payParams to checkGooglePay again.
        alb.setTitle(DpsResourceUtil.getStringId(context, "pay_net_error"));
        alb.setMessage(DpsResourceUtil.getStringId(context, "pay_net_reconnect"));
        alb.setCancelable(false);
        alb.setNeutralButton(DpsResourceUtil.getStringId(context, "pay_reconnect"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showLoading();
                DpsRequstManager.getInstance().checkGooglePay(payParams);
            }
        });

        AlertDialog ad = alb.create();
        ad.show();

    }

    /**
     * Not cancelable; its single button only closes the dialog.
     */
    public void showPayfailedDialog(DpsPayParams payParams) {
        AlertDialog.Builder alb = new AlertDialog.Builder(context);
        alb.setTitle(DpsResourceUtil.getStringId(context, "pay_net_error"));
        alb.setMessage(DpsResourceUtil.getStringId(context, "pay_net_reconnect_fail"));
        alb.setCancelable(false);
        alb.setNeutralButton(DpsResourceUtil.getStringId(context, "dps_enter"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alb.show();
    }

    public void showExitDialog() {
        AlertDialog.Builder alb = new AlertDialog.Builder(context);
        alb.setTitle(DpsResourceUtil.getStringId(context, "dps_exit"));
        alb.setMessage(DpsResourceUtil.getStringId(context, "dps_exit_content"));
        alb.setCancelable(false);
        // Confirming ends the whole process; the negative button only closes the dialog.
        alb.setPositiveButton(DpsResourceUtil.getStringId(context, "dps_enter"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //点击之后关闭程序
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        alb.setNegativeButton(DpsResourceUtil.getStringId(context, "dps_cancal"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alb.show();
    }

    public void showThirdLoginDialog() {

        // The negative button opens the guest-login screen. The positive one calls uiLogin, which
        // opens the stored-accounts list or the new-account screen.
        SwitchGuestDialog thirdLoginDialog = new SwitchGuestDialog(context, DpsResourceUtil.getStyleId(context, "dpsglobal_Dialog"), true);
        thirdLoginDialog.setNegativeListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                uiLoginNew();

                thirdLoginDialog.dismiss();

            }
        });
        thirdLoginDialog.setPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                uiLogin();
                thirdLoginDialog.dismiss();
            }
        });
        thirdLoginDialog.setMsg("Login information expired, please login again");
        thirdLoginDialog.show();
    }

    public void showError(String msg) {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 创建提示框
                AlertDialog.Builder alb = new AlertDialog.Builder(context);
                alb.setTitle("Error");
                alb.setMessage(msg);
                alb.setCancelable(false);
                alb.setNeutralButton(DpsResourceUtil.getStringId(context, "dps_enter"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // 显示提示框
                alb.show();
            }
        });
    }

    /**
     * Toast.makeText needs a Looper on the calling thread. When called from a worker thread
     * without one, the catch posts the toast to the main thread, and the caller goes on.
     */
    public void showMsg(String msg) {
        try {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }

    }

    public void facebookTrackEvent(String eventName, Map<String, Object> params) {
        Analytics.getInstance().facebookEvent(eventName, params);
    }

    public void firebaseTrackEvent(String eventName, Map<String, Object> params) {
        Analytics.getInstance().firebaseEvent(eventName, params);
    }

    public void appsflyerTrackEvent(String eventName, Map<String, Object> params) {
        Analytics.getInstance().appsFlyerEvent(eventName, params);
    }

    /**
     * The current GAID value is sent with every SDK event, including "" before the lookup
     * finishes.
     */
    public void sdkTrackEvent(String eventName) {

        Analytics.getInstance().sdkTrackEvent(eventName, GAID);
    }

    public void onAppCreate(Application app) {
        mApplication = app;
        // The GAID lookup starts first so it can finish in the background while the rest of
        // startup runs.
        new GetGAIDTask().execute();
        setBaseUrl(app.getString(DpsResourceUtil.getStringId(mApplication, "SDKBaseUrl")));
        String language = DpsUtil.loadAppLanguage(app);
        LogUtil.e("application language is " + language);
        // When no language has been saved, the system language from DpsUtil is used.
        language = (language == null || TextUtils.isEmpty(language)) ? DpsUtil.getLanguage(app) : language;
        setSdkLanguage(language);
        Analytics.getInstance().sdkInit(mApplication);
        Analytics.getInstance().firebaseInit();
        Analytics.getInstance().appFlyerInit();
        Analytics.getInstance().facebookInit();
        // Stored users are loaded here, before login() reads the stored count and current user.
        DpsUserInfoManager.getInstance().init(app);
        // 初始化要存储sharepreference的model对象
        DpsJsonBuilder.initDpsJsonContext(app);

        // sdk_install is tracked only while isInstall reads 0. The flag is set to 1 before
        // tracking, so later launches skip it.
        if (DpsSharePreferenceUtil.getInstance(app).getInt("isInstall") == 0) {

            DpsSharePreferenceUtil.getInstance(app).saveInt("isInstall", 1);

            sdkTrackEvent("sdk_install");
        }

    }

    /**
     * getAdvertisingIdInfo blocks and must not run on the main thread, hence the background task;
     * onPostExecute then writes GAID on the main thread.
     */
    private class GetGAIDTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            AdvertisingIdClient.Info adInfo = null;
            String id = "";
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mApplication);

                // Limited ad tracking returns "" instead of the id.
                if (adInfo.isLimitAdTrackingEnabled()) {
                    return "";
                }

                id = adInfo.getId();
            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                // no advertising id available, it stays empty
            }
            return id;
        }

        @Override
        protected void onPostExecute(String result) {
            GAID = result;
        }
    }

    public void onCreate(Context context) {
        // Replaces both context and callbackManager; see the callbackManager field for what that
        // means for the Facebook callback.
        this.context = context;
        callbackManager = CallbackManager.Factory.create();
        //初始化json context
        DpsJsonBuilder.initDpsJsonContext(context);

    }


    public void onStart() {
        // The returned account is not used.
        GoogleSignIn.getLastSignedInAccount(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google sign-in results go to handleSignInResult; every other request code goes to the
        // Facebook callback manager.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        // Tracked on every resume, not just the first.
        sdkTrackEvent("sdk_open");

    }


    public void onDestroy() {

        // init must have run before this, since dpsLoadingDialog is created there. The loading
        // dialog is dismissed before the Activity goes away, and billing is torn down last.
        DpsRequstManager.getInstance().removeDisposable();

        Dpstatistical.getInstance().exitSdk();
        if (dpsLoadingDialog.isShowing())
            dpsLoadingDialog.dismiss();

        BillingUtil.getInstance().destroy();
    }


    public void onPause() {

    }

    public void onRestart() {

    }


    public void onStop() {

    }

    public void onAppConfigurationChanged(Configuration newConfig) {
    }

    public void share() {
    }

    public void showLoading() {
        // Guarded so repeated calls from several pay steps do not show the dialog twice.
        if (!dpsLoadingDialog.isShowing())
            dpsLoadingDialog.show();
    }

    public void hideLoading() {
        if (dpsLoadingDialog.isShowing())
            dpsLoadingDialog.dismiss();
    }

    public void getBindInfo() {
        DpsRequstManager.getInstance().accountGetBindInfo();
    }

    public RoleInfosModel getRoleInfosModel() {
        return roleInfosModel;
    }

    public void setRoleInfosModel(RoleInfosModel roleInfosModel) {
        this.roleInfosModel = roleInfosModel;
    }

    public DpsSystemsModel getSystemsModel() {
        return systemsModel;
    }

    public void setSystemsModel(DpsSystemsModel systemsModel) {
        this.systemsModel = systemsModel;
    }

    public DpsGlobalPayCallback getmDpsGlobalPayCallback() {
        return mDpsGlobalPayCallback;
    }

    public void setmDpsGlobalPayCallback(DpsGlobalPayCallback mDpsGlobalPayCallback) {
        this.mDpsGlobalPayCallback = mDpsGlobalPayCallback;
    }

    /**
     * Set from outside through setLogin; pay returns without doing anything while it is false.
     */
    private boolean isLogin = false;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public DpsPayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(DpsPayParams payParams) {
        this.payParams = payParams;
    }

    public List<Purchase> getPurchasestemp() {
        return purchasestemp;
    }

    public void setPurchasestemp(List<Purchase> purchasestemp) {
        this.purchasestemp = purchasestemp;
    }


}
