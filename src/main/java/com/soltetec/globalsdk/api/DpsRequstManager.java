/*
 * Sends the SDK's account, binding, order, payment-check, role, translation and analytics requests
 * to the server through one shared RetrofitApi, and turns each reply into local state and
 * callbacks. Every request method builds its parameter map with DpsJsonManager, then hands the
 * Observable and an anonymous BaseObserver to addDisposable, which runs the call on the io
 * scheduler and delivers the result on the Android main thread. Successful logins and binds write
 * DpsUserModel entries into DpsUserInfoManager, save them to storage and, for logins, call
 * SoltetecApi.setLogin(true). Some replies start further requests: getGuess chains into
 * accountLogin or accountRegiest, and accountExchangeUid chains into accountGetBindInfo. Google
 * purchases kept in BillingUtil are removed once the server answers their check.
 */
package com.soltetec.globalsdk.api;

import android.text.TextUtils;

import com.soltetec.globalsdk.callback.DpsGlobalBaseCallback;
import com.soltetec.globalsdk.callback.DpsGlobalCreatOrderCallback;
import com.soltetec.globalsdk.callback.DpsGlobalDeviceUidCallback;
import com.soltetec.globalsdk.callback.DpsGlobalLoginCallback;
import com.soltetec.globalsdk.callback.DpsGlobalPayCallback;
import com.soltetec.globalsdk.callback.DpsGlobalTranslateCallback;
import com.soltetec.globalsdk.googlepay.BillingUtil;
import com.soltetec.globalsdk.googlepay.DpsPayParams;
import com.soltetec.globalsdk.model.BaseModel;
import com.soltetec.globalsdk.model.BindInfoModel;
import com.soltetec.globalsdk.model.CheckPayModel;
import com.soltetec.globalsdk.model.CreateOrderModel;
import com.soltetec.globalsdk.model.DeviceUidList;
import com.soltetec.globalsdk.model.RoleInfosModel;
import com.soltetec.globalsdk.model.SwitchUserModel;
import com.soltetec.globalsdk.model.UserModel;
import com.soltetec.globalsdk.netmanager.BaseContent;
import com.soltetec.globalsdk.netmanager.BaseObserver;
import com.soltetec.globalsdk.netmanager.RetrofitApi;
import com.soltetec.globalsdk.netmanager.RetrofitHelper;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Holds one RetrofitApi and one CompositeDisposable for the process, so every request issued here
 * is tracked and can be cancelled together with removeDisposable.
 */
public class DpsRequstManager {

    /**
     * Fetched once in the private constructor from RetrofitHelper; every request method sends
     * through it.
     */
    RetrofitApi apiServer;
    /**
     * Created on the first getInstance call and reused afterwards; getInstance takes no lock.
     */
    private static DpsRequstManager instance;
    /**
     * Set back to 0 each time a checkGooglePay reply arrives through onSuccess.
     */
    private int payReconnectCode = 0;

    private DpsRequstManager() {
        apiServer = RetrofitHelper.getInstance().getServer();
    }


    public static DpsRequstManager getInstance() {
        if (instance == null) {
            instance = new DpsRequstManager();
        }
        return instance;
    }

    /**
     * Created lazily by the first addDisposable call; it keeps every subscription until
     * removeDisposable clears them.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * 此处添加 Disposable 订阅, 用于管理 RxJava 的生命周期问题, 防止内存泄露
     */
    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // makes every observer callback here run on the UI thread, which lets them close
        // activities and show dialogs; subscribeWith returns the observer itself, so BaseObserver
        // is the Disposable that gets tracked.
        compositeDisposable.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    public void removeDisposable() {
        if (compositeDisposable != null) {
            // clear() disposes every tracked subscription, so replies still in flight never reach
            // their callbacks, yet the container stays usable for later addDisposable calls.
            compositeDisposable.clear();
        }
    }

    /***
     * 获取设备id（deviceId）接口
     * @param callback 获取结果处理
     */
    public void getDeviceUid(DpsGlobalDeviceUidCallback callback) {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildGetDeviceUidInfo();
        addDisposable(apiServer.getDeviceUid(map), new BaseObserver<BaseModel<DeviceUidList>>() {
            @Override
            public void onSuccess(BaseModel<DeviceUidList> response) {
                // The server's list is reversed in place and element 0 taken, so the caller gets
                // the last uid the server listed; for example [u1, u2, u3] yields u3.
                ArrayList<String> data = response.getData().getData();
                if (data.size() > 0) {
                    Collections.reverse(data);
                    callback.onGetSuccess(data.get(0));
                } else {
                    // An empty list is reported through onNullUid rather than as a failure.
                    callback.onNullUid();

                }
            }

            @Override
            public void onError(int code, String msg) {
                // Only the message reaches the callback; the error code is dropped.
                callback.onGetFail(msg);
            }
        });

    }

    /***
     * 账号注册接口（如：游客账号注册）
     * @param callback 获取结果处理
     */
    public void accountRegiest(DpsGlobalLoginCallback callback, int loginType) {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildAccountRegiestInfo(loginType);
        addDisposable(apiServer.accountRegiest(map), new BaseObserver<BaseModel<UserModel>>() {
            @Override
            public void onSuccess(BaseModel<UserModel> response) {
                // A freshly registered guest gets a new model: aid used as both id and display
                // name, all three bind flags false and loginType "0".
                UserModel data = response.getData();
                DpsUserModel model = new DpsUserModel();
                model.setAid(data.getAid());
                model.setUserName(data.getAid());
                model.setToken(data.getToken());
                model.setBindFacebook(false);
                model.setBindAppale(false);
                model.setBindGoogle(false);
                model.setUserName(data.getAid());
                model.setUpdateTime(data.getLoginTime());
                model.setLoginType("0");
                // Adding and then saving makes the new account survive an app restart; the
                // callback only fires after both.
                DpsUserInfoManager.getInstance().addUserModel(model);

                //保存用户信息到本地
                DpsUserInfoManager.getInstance().saveUserInfoStorage();
                SoltetecApi.getInstance().setLogin(true);
                callback.onLoginSuccess(model);
                SoltetecApi.getInstance().sdkTrackEvent( "sdk_loginNewSuccess");
                //关闭全部界面
                ActivityStackManager.getActivityStackManager().popAllActivity();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onLoginFail(msg);
                SoltetecApi.getInstance().sdkTrackEvent( "sdk_loginNewError");
            }
        });

    }

    /***
     * 获取游客账号，已有则登录，否则注册
     * @param callback 获取结果处理
     */
    public void getGuess(DpsGlobalLoginCallback callback) {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildgetGuessInfo();
        addDisposable(apiServer.getGuess(map), new BaseObserver<BaseModel<CheckPayModel>>() {
            @Override
            public void onSuccess(BaseModel<CheckPayModel> response) {
                // A non-empty aid means a guest account already exists and is logged in with an
                // empty thirdUid and type "0"; an empty or null value registers a new guest with
                // type 0. Both paths pass the same callback, so the caller hears once, from the
                // chained request.
                String aid = response.getData().getData();
                if (!TextUtils.isEmpty(aid)) {
                    DpsRequstManager.getInstance().accountLogin(callback, aid, "", "0");
                } else {
                    DpsRequstManager.getInstance().accountRegiest(callback, 0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onLoginFail(msg);
                SoltetecApi.getInstance().sdkTrackEvent( "sdk_loginNewError");
            }
        });

    }

    /***
     * 账号登录接口
     * @param callback 获取结果处理
     */
    public void accountLogin(DpsGlobalLoginCallback callback, String aid, String thirdUid,String loginType) {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildAccountLoginInfo(aid, thirdUid,loginType);
        addDisposable(apiServer.accountLogin(map), new BaseObserver<BaseModel<UserModel>>() {
            @Override
            public void onSuccess(BaseModel<UserModel> response) {
                UserModel data = response.getData();
                int code = response.getCode();
                // On THIRD_LOGIN_ERROR only the dialog is shown: no model is changed and the
                // callback is not called.
                if (code == BaseContent.THIRD_LOGIN_ERROR) {
                    SoltetecApi.getInstance().showThirdLoginDialog();

                } else {
                    // Reusing the stored model for this aid keeps its bind flags and photo; a new
                    // model is made only when none is stored.
                    DpsUserModel model = DpsUserInfoManager.getInstance().getUserModel(aid);
                    if (model == null) {
                        model = new DpsUserModel();
                    }
                    // On ACCOUNTDEL the local entry is deleted and saved, the login UI is opened,
                    // and the callback gets no answer.
                    if (code == BaseContent.ACCOUNTDEL) {
                        DpsUserInfoManager.getInstance().deleteUserInfo(model);
                        DpsUserInfoManager.getInstance().saveUserInfoStorage();
                        SoltetecApi.getInstance().uiLogin();
                        return;

                    }

                    // Only guest logins (type "0") reset the display name to the aid; other types
                    // keep the name already stored on the model.
                    if (loginType.equals("0")){
                        model.setUserName(data.getAid());
                    }
                    model.setAid(data.getAid());
                    model.setToken(data.getToken());
                    model.setDevId(data.getDevId());
                    // For the guest login started by getGuess this stores an empty thirdUid.
                    model.setThirdUid(thirdUid);
                    model.setLoginType(loginType);
                    model.setUpdateTime(data.getLoginTime());
                    DpsUserInfoManager.getInstance().addUserModel(model);
                    DpsUserInfoManager.getInstance().saveUserInfoStorage();
                    SoltetecApi.getInstance().setLogin(true);
                    callback.onLoginSuccess(model);
                    SoltetecApi.getInstance().sdkTrackEvent( "sdk_loginSuccess");
                }

            }

            @Override
            public void onError(int code, String msg) {
                callback.onLoginFail(msg);
                SoltetecApi.getInstance().sdkTrackEvent( "sdk_loginError");
            }
        });

    }

    public void thirdLogin(DpsGlobalLoginCallback callback, String thirdUid, String token, String loginType) {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildThirdLoginInfo(thirdUid, token, loginType);
        addDisposable(apiServer.accountThirdLogin(map), new BaseObserver<BaseModel<UserModel>>() {
            @Override
            public void onSuccess(BaseModel<UserModel> response) {
                // As in accountLogin, THIRD_LOGIN_ERROR shows the dialog and leaves the callback
                // and stored models untouched.
                if (response.getCode() == BaseContent.THIRD_LOGIN_ERROR) {
                    SoltetecApi.getInstance().showThirdLoginDialog();
                    return;
                }
                UserModel data = response.getData();
                    // The stored model is looked up by the aid the server returns, not by
                    // thirdUid.
                    DpsUserModel model = DpsUserInfoManager.getInstance().getUserModel(data.getAid());
                    if (model == null) {
                        model = new DpsUserModel();
                    }
                    //1facebook 2apple 3google
                    if (loginType.equals("1")){
                        model.setUserName(SoltetecApi.getInstance().getUserName());
                        model.setPhoto(SoltetecApi.getInstance().getPhoto());
                    }else if (loginType.equals("3")){
                        model.setUserName(SoltetecApi.getInstance().getUserName());
                        model.setPhoto(SoltetecApi.getInstance().getPhoto());
                    }else {
                        model.setUserName(data.getAid());
                    }
                    model.setAid(data.getAid());
                    model.setToken(data.getToken());
                    model.setDevId(data.getDevId());
                    model.setUpdateTime(data.getLoginTime());
                    model.setThirdUid(thirdUid);
                    model.setLoginType(loginType);
                    DpsUserInfoManager.getInstance().addUserModel(model);
                    DpsUserInfoManager.getInstance().saveUserInfoStorage();
                    SoltetecApi.getInstance().setLogin(true);
                    callback.onLoginSuccess(model);
                    SoltetecApi.getInstance().sdkTrackEvent( "sdk_loginSuccess");

            }

            @Override
            public void onError(int code, String msg) {
                callback.onLoginFail(msg);
                SoltetecApi.getInstance().sdkTrackEvent( "sdk_loginError");
            }
        });

    }

    /***
     * 账号绑定Google
     * @param account Google账号
     * @param callback 获取结果处理
     */
    public void bindGoogle(GoogleSignInAccount account, DpsGlobalBaseCallback callback) {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildGoogleBindInfo(account);
        addDisposable(apiServer.accountBind(map), new BaseObserver<BaseModel<BindInfoModel>>() {
            @Override
            public void onSuccess(BaseModel<BindInfoModel> response) {
                int code = response.getCode();
                // For IS_BIND_OTHER the switch-account prompt gets type "3" and the Google id, the
                // same pair accountExchangeUid takes; the callback is not called and nothing is
                // saved.
                if (code == BaseContent.IS_BIND_OTHER) {
                    SoltetecApi.getInstance().showSwitchAccount("3",account.getId());
                    return;
                }
                // Here THIRD_LOGIN_ERROR goes to callback.onFail, whereas bindFacebook shows the
                // message instead.
                if (code == BaseContent.THIRD_LOGIN_ERROR) {
                    callback.onFail(response.getMsg());
                    return;
                }
                BindInfoModel bindInfoModel = response.getData();

                // Requires a current user; that model is changed in place and then re-added and
                // saved.
                DpsUserModel model = DpsUserInfoManager.getInstance().getCurrentUserModel();
                model.setUserName(SoltetecApi.getInstance().getUserName());
                model.setThirdUid(account.getId());
                model.setPhoto(SoltetecApi.getInstance().getPhoto());
                model.setLoginType("3");
                // Flags are only ever set to true: an entry whose status is not 1 leaves the flag
                // as it was. For example [{"1",1},{"3",0}] sets the Facebook flag and leaves the
                // Google flag unchanged.
                for (BindInfoModel.DataBean dataBean : bindInfoModel.getData()) {
                    if (dataBean.getBindType().equals("1") && dataBean.getStatus() == 1) {
                        model.setBindFacebook(true);
                    } else if (dataBean.getBindType().equals("2") && dataBean.getStatus() == 1) {
                        model.setBindAppale(true);
                    } else if (dataBean.getBindType().equals("3") && dataBean.getStatus() == 1) {
                        model.setBindGoogle(true);
                    }
                }
                DpsUserInfoManager.getInstance().addUserModel(model);
                DpsUserInfoManager.getInstance().saveUserInfoStorage();
                callback.onSuccess();

            }


            @Override
            public void onError(int code, String msg) {
                callback.onFail(msg);
            }
        });

    }

    /***
     * 账号绑定Facebook
     * @param callback 获取结果处理
     */
    public void bindFacebook(AccessToken accessToken, DpsGlobalBaseCallback callback) {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildFacebookBindInfo(accessToken);
        addDisposable(apiServer.accountBind(map), new BaseObserver<BaseModel<BindInfoModel>>() {
            @Override
            public void onSuccess(BaseModel<BindInfoModel> response) {
              int code = response.getCode();
              // Same switch-account prompt as bindGoogle, with type "1" and the Facebook user id.
              if (code == BaseContent.IS_BIND_OTHER) {
                  SoltetecApi.getInstance().showSwitchAccount("1",accessToken.getUserId());
                  return;

              }
              // THIRD_LOGIN_ERROR only shows the server message; the callback gets no answer.
              if (code == BaseContent.THIRD_LOGIN_ERROR) {
                  SoltetecApi.getInstance().showMsg(response.getMsg());
                  return;

              }
                BindInfoModel bindInfoModel = response.getData();

                DpsUserModel model = DpsUserInfoManager.getInstance().getCurrentUserModel();
                model.setUserName(SoltetecApi.getInstance().getUserName());
                model.setPhoto(SoltetecApi.getInstance().getPhoto());
                model.setThirdUid(accessToken.getUserId());
                model.setLoginType("1");
                for (BindInfoModel.DataBean dataBean : bindInfoModel.getData()) {
                    if (dataBean.getBindType().equals("1") && dataBean.getStatus() == 1) {
                        model.setBindFacebook(true);
                    } else if (dataBean.getBindType().equals("2") && dataBean.getStatus() == 1) {
                        model.setBindAppale(true);
                    } else if (dataBean.getBindType().equals("3") && dataBean.getStatus() == 1) {
                        model.setBindGoogle(true);
                    }
                }
                DpsUserInfoManager.getInstance().addUserModel(model);
                DpsUserInfoManager.getInstance().saveUserInfoStorage();
                callback.onSuccess();

            }


            @Override
            public void onError(int code, String msg) {
                callback.onFail(msg);
            }
        });

    }
    /***
     * 账号交换接口
     * @param bindType 1fb，2apple，3google
     * @param thirdUid 第三方id
     */
    public void accountExchangeUid(String bindType, String thirdUid) {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildAaccountExchangeUid(bindType,thirdUid);
        addDisposable(apiServer.accountExchangeUid(map), new BaseObserver<BaseModel<SwitchUserModel>>() {
            @Override
            public void onSuccess(BaseModel<SwitchUserModel> response) {
                // The current user's model takes the aid from the reply, and all bind flags are
                // cleared so that accountGetBindInfo can set them again from the server.
                DpsUserModel model = DpsUserInfoManager.getInstance().getCurrentUserModel();
                model.setAid(response.getData().getData());
                model.setBindFacebook(false);
                model.setBindAppale(false);
                model.setBindGoogle(false);
                model.setUserName(SoltetecApi.getInstance().getUserName());
                model.setPhoto(SoltetecApi.getInstance().getPhoto());
                model.setThirdUid(thirdUid);
                model.setLoginType(bindType);
                // Saved before the bind-info request starts, so that request's builder and handler
                // see the switched account.
                DpsUserInfoManager.getInstance().addUserModel(model);
                DpsUserInfoManager.getInstance().saveUserInfoStorage();
                // accountGetBindInfo is asynchronous, so onLogout below fires before its reply
                // arrives.
                accountGetBindInfo();
                SoltetecApi.getInstance().initCallback.onLogout();
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are only shown as a message; the current model is left as it was.
                SoltetecApi.getInstance().showMsg(msg);
            }
        });

    }

    /***
     * 账号绑定信息拉取
     */
    public void accountGetBindInfo() {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildGetAccountgetBindInfo();
        addDisposable(apiServer.getBindInfo(map), new BaseObserver<BaseModel<BindInfoModel>>() {
            @Override
            public void onSuccess(BaseModel<BindInfoModel> response) {
                BindInfoModel bindInfoModel = response.getData();

                DpsUserModel model = DpsUserInfoManager.getInstance().getCurrentUserModel();
                // Merges into the current model: flags only turn true, so one cleared earlier
                // stays false unless the server lists that type with status 1.
                for (BindInfoModel.DataBean dataBean : bindInfoModel.getData()) {
                    if (dataBean.getBindType().equals("1") && dataBean.getStatus() == 1) {
                        model.setBindFacebook(true);
                    } else if (dataBean.getBindType().equals("2") && dataBean.getStatus() == 1) {
                        model.setBindAppale(true);
                    } else if (dataBean.getBindType().equals("3") && dataBean.getStatus() == 1) {
                        model.setBindGoogle(true);
                    }
                }
                DpsUserInfoManager.getInstance().addUserModel(model);
                DpsUserInfoManager.getInstance().saveUserInfoStorage();
                // The updated model goes to initCallback; errors below are dropped, so on failure
                // initCallback is not told.
                SoltetecApi.getInstance().initCallback.queryBindInfo(model);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

    }

    /***
     * CreateOrder  接口
     * @param params 请求参数
     * @param creatOrderCallback 获取结果处理
     */
    //订单创建
    public void creatOrder(DpsPayParams params, DpsGlobalCreatOrderCallback creatOrderCallback) {
        // A null params argument returns without calling the callback, so the caller gets no
        // reply.
        if (params == null) {
            return;
        }
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildCreateOrderInfo(params);
        addDisposable(apiServer.createOrder(map), new BaseObserver<BaseModel<CreateOrderModel>>() {
            @Override
            public void onSuccess(BaseModel<CreateOrderModel> response) {
                CreateOrderModel data = response.getData();
                creatOrderCallback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                creatOrderCallback.onFail(code,msg);
            }
        });
    }

    /***
     * Google充值校验接口
     * @param payParams 请求参数
     */
    public void checkGooglePay(DpsPayParams payParams) {
        // A null payParams returns without a request or any callback.
        if (payParams == null) {
            return;
        }
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildNewCheckGooglePayInfo(payParams);
        addDisposable(apiServer.ordersNewVerify(map), new BaseObserver<BaseModel<CheckPayModel>>() {
            @Override
            public void onSuccess(BaseModel<CheckPayModel> response) {
                // The stored purchase is removed and storage saved on every onSuccess reply, even
                // one with a non-success code, before the pay callback is chosen.
                BillingUtil.getInstance().deletePayInfo(payParams);
                BillingUtil.getInstance().savePayInfoStorage();
                CheckPayModel data = response.getData();
                int code = response.getCode();
                // A non-success code reports the code and the trade number; success passes the
                // data string from the reply.
                if (code != BaseContent.SUCCESS) {
                    SoltetecApi.getInstance().getmDpsGlobalPayCallback().omFail(code,payParams.getTrade_no());
                } else {
                    SoltetecApi.getInstance().getmDpsGlobalPayCallback().onSuccess(data.getData());
                }
                payReconnectCode = 0;
                // Loading is hidden only on this path; onError goes to PayFailcallback instead.
                SoltetecApi.getInstance().hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                // For code -999 the purchase stays in BillingUtil storage; any other error code
                // removes it and saves.
                if (code!=-999){
                    BillingUtil.getInstance().deletePayInfo(payParams);
                    BillingUtil.getInstance().savePayInfoStorage();
                }

                SoltetecApi.getInstance().PayFailcallback( code,msg);
            }
        });

    }
    /***
     * 补单接口
     */
    public void checkReplenishment(DpsPayParams payParams, DpsGlobalPayCallback callback) {
        // This sends the same check request as checkGooglePay, but a reply goes to the given
        // callback. Errors go to SoltetecApi.Replenishmentcallback instead, and payReconnectCode is
        // not touched.
        if (payParams == null) {
            // A null payParams returns without a request or any callback.
            return;
        }
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildNewCheckGooglePayInfo(payParams);
        addDisposable(apiServer.ordersNewVerify(map), new BaseObserver<BaseModel<CheckPayModel>>() {
            @Override
            public void onSuccess(BaseModel<CheckPayModel> response) {
                // As in checkGooglePay, any onSuccess reply removes the stored purchase before the
                // callback is chosen.
                BillingUtil.getInstance().deletePayInfo(payParams);
                BillingUtil.getInstance().savePayInfoStorage();
                CheckPayModel data = response.getData();
                int code = response.getCode();
                if (code != BaseContent.SUCCESS) {
                    callback.omFail(code,payParams.getTrade_no());
                } else {
                    callback.onSuccess(data.getData());
                }
                SoltetecApi.getInstance().hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                // Other error codes drop the stored purchase and report the trade number; code
                // -999 keeps it and passes the error message in that second argument.
                if (code!=-999){
                    BillingUtil.getInstance().deletePayInfo(payParams);
                    BillingUtil.getInstance().savePayInfoStorage();
                    SoltetecApi.getInstance().Replenishmentcallback.omFail(code,payParams.getTrade_no());
                }else {
                    SoltetecApi.getInstance().Replenishmentcallback.omFail(code,msg);
                }

            }
        });
    }
    /***
     * 事件汇报
     * @param requestBody 请求参数
     */
    public void analyticsAppend( Map<String, Object> requestBody) {

        // Results are ignored both ways: neither success nor failure is reported.
        addDisposable(apiServer.analyticsAppend( requestBody), new BaseObserver<BaseModel>() {
            @Override
            public void onSuccess(BaseModel response) {

            }

            @Override
            public void onError(int code, String msg) {
            }
        });

    }

    /**
     * Fetches the role list for an aid and stores it on SoltetecApi only when its first entry has
     * an aid; every other reply ends in callback.onFail.
     */
    public void getAccountRoleInfos(DpsGlobalBaseCallback callback, String aid) {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildGetAccountRoleInfo(aid);
        addDisposable(apiServer.getRoleInfos(map), new BaseObserver<BaseModel<RoleInfosModel>>() {
            @Override
            public void onSuccess(BaseModel<RoleInfosModel> response) {
                // ACCOUNTDEL fails with a fixed message instead of reading the data.
                if (response.getCode()==BaseContent.ACCOUNTDEL){
                    callback.onFail("Get RoleInfo Fail");
                }else {
                    RoleInfosModel data = response.getData();
                    // An empty list fails with "RoleInfo is null"; a null list falls through to
                    // the next check and fails with "Get RoleInfo Fail".
                    if (data.getData() != null && data.getData().size() == 0) {
                        callback.onFail("RoleInfo is null");
                    }else {
                        // The whole model is stored on SoltetecApi before onSuccess is called, so
                        // callers can read it from inside the callback.
                        if (data.getData() != null && !TextUtils.isEmpty(data.getData().get(0).getAid())){
                            SoltetecApi.getInstance().setRoleInfosModel(data);
                            callback.onSuccess();

                        }else {
                            callback.onFail("Get RoleInfo Fail");
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(msg);
            }
        });

    }


    /***
     * 获取google翻译
     */
    public void translateByGoogle(DpsGlobalTranslateCallback callback, String text) {
        Map<String, Object> map = DpsJsonManager.getJsonBuilder().buildTranslate(text);
        addDisposable(apiServer.detectTranslate(map), new BaseObserver<BaseModel<CheckPayModel>>() {
            @Override
            public void onSuccess(BaseModel<CheckPayModel> response) {
                // The translated text is the data string of the reply.
                CheckPayModel data = response.getData();
                callback.onSuccess(data.getData());
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(msg);
            }
        });
    }
}
