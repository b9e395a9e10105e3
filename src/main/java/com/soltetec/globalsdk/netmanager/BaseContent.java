/*
 * Integer result codes that BaseObserver compares with BaseModel.getCode(). CHECK_SIGN_FAILED and
 * PAYERROR share -1, so a -1 code alone cannot tell them apart.
 */
package com.soltetec.globalsdk.netmanager;

public class BaseContent {
    public static final int SUCCESS = 1;
    public static final int ACCOUNTDEL = -9;
    public static final int CHECK_SIGN_FAILED = -1;
    public static final int PAYERROR = -1; //支付失败

    public static final int IS_BIND_OTHER = -104;           //已经绑定了其他账户；

    public static final int  THIRD_LOGIN_ERROR = -107;      // 三方登入失败
    public  static final int THIRD_TOKEN_ERROR = -108;      //token过期，需要重新登入

}
