/*
 * Declares the Retrofit service for the account, order, translation and analytics endpoints. Each
 * method binds one relative path constant to either a form-encoded POST built from @FieldMap or a
 * GET whose @QueryMap becomes the query string. Every method returns an RxJava Observable of
 * BaseModel, most with a typed payload. The Observables are cold: a request is sent when one is
 * subscribed and sent again for each further subscription. The paths have no leading slash, so
 * Retrofit appends them to the base URL's path instead of replacing it.
 */
package com.soltetec.globalsdk.netmanager;

import com.soltetec.globalsdk.model.BaseModel;
import com.soltetec.globalsdk.model.BindInfoModel;
import com.soltetec.globalsdk.model.CheckPayModel;
import com.soltetec.globalsdk.model.CreateOrderModel;
import com.soltetec.globalsdk.model.DeviceUidList;
import com.soltetec.globalsdk.model.RoleInfosModel;
import com.soltetec.globalsdk.model.SwitchUserModel;
import com.soltetec.globalsdk.model.UserModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RetrofitApi {
    String URL_LOGIN = "ossdk/account/login/";  //登入
    String URL_REGIST = "ossdk/account/regist/";   //注册
    String URL_THIRDLOGIN = "ossdk/account/third/login/";
    String URL_GETAVALANGUAGES = "ossdk/common/getAvaLanguages/";
    String URL_TRANSLATE = "ossdk/common/translate/";
    String URL_DETECTTRANSLATE = "ossdk/common/detectTranslate/";
    String URL_ROLEINFOS = "ossdk/account/roleInfos/";
    String URL_CREATE = "ossdk/orders/create/"; //创建订单
    String URL_GETBINDINFO = "ossdk/account/getBindInfo/";
    String URL_NEW_VERIFY = "ossdk/orders/new/verify/";
    String URL_EXCHANGEUID = "ossdk/account/exchangeUid/";
    String URL_ANALYTICS = "ossdk/analytics/append/";       //BI数据
    String URL_GETDEVICEUID = "ossdk/account/availableAids/";
    String URL_BIND = "ossdk/account/bind/";
    String URL_GETGUESS = "ossdk/account/guess/account/";   //游客登入
    String URL_VERIFY = "ossdk/orders/verify/";     //订单校验

    @FormUrlEncoded
    @POST(URL_LOGIN)
    Observable<BaseModel<UserModel>> accountLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(URL_VERIFY)
    Observable<BaseModel<CheckPayModel>> ordersVerify(@FieldMap Map<String, Object> params);

    /**
     * GET endpoints send their parameters in the URL query string, not as a form body.
     */
    @GET(URL_GETBINDINFO)
    Observable<BaseModel<BindInfoModel>> getBindInfo(@QueryMap Map<String, Object> params);

    @GET(URL_GETGUESS)
    Observable<BaseModel<CheckPayModel>> getGuess(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(URL_EXCHANGEUID)
    Observable<BaseModel<SwitchUserModel>> accountExchangeUid(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(URL_THIRDLOGIN)
    Observable<BaseModel<UserModel>> accountThirdLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(URL_REGIST)
    Observable<BaseModel<UserModel>> accountRegiest(@FieldMap Map<String, Object> params);

    /**
     * Unlike the other methods, translate takes only String values.
     */
    @FormUrlEncoded
    @POST(URL_TRANSLATE)
    Observable<BaseModel<CheckPayModel>> translate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(URL_DETECTTRANSLATE)
    Observable<BaseModel<CheckPayModel>> detectTranslate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(URL_CREATE)
    Observable<BaseModel<CreateOrderModel>> createOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(URL_BIND)
    Observable<BaseModel<BindInfoModel>> accountBind(@FieldMap Map<String, Object> params);

    /**
     * Posts to the separate new/verify path. ordersVerify posts to orders/verify, and both parse
     * the response as CheckPayModel.
     */
    @FormUrlEncoded
    @POST(URL_NEW_VERIFY)
    Observable<BaseModel<CheckPayModel>> ordersNewVerify(@FieldMap Map<String, Object> params);

    /**
     * The response type is raw BaseModel with no payload type, so only the code and message are
     * useful to callers.
     */
    @FormUrlEncoded
    @POST(URL_ANALYTICS)
    Observable<BaseModel> analyticsAppend(@FieldMap Map<String, Object> params);

    @GET(URL_GETDEVICEUID)
    Observable<BaseModel<DeviceUidList>> getDeviceUid(@QueryMap Map<String, Object> params);

    /**
     * Role information is requested by GET, so every entry in the map is appended to the URL.
     */
    @GET(URL_ROLEINFOS)
    Observable<BaseModel<RoleInfosModel>> getRoleInfos(@QueryMap Map<String, Object> params);
}
