/*
 * Server result codes paired with Chinese messages. The static lookups scan values() in
 * declaration order. As declared, all codes are distinct, so the first match is the only match.
 */
package com.soltetec.globalsdk.netmanager;

public enum ResponseCodeEnum {
    
    SUCCESS(1,"请求成功！"),
    PAYSUCCESS_CALLBACK_FAILED(2,"支付成功，回调失败"),
    PAYSUCCESS_LOAD_CALLBACK(0,"回调未完成"),
    CHECK_SIGN_FAILED(-1,"签名校验失败！"),
    TOKEN_VERIFY_FAILED(-4,"token校验失败！"),
    GAME_NOT_EXIST(-7,"游戏不存在！"),
    UID_NOT_EXIST(-9,"用户不存在！"),
    TRADE_NO_EXIST(-10,"订单不存在！"),
    APPLE_PAY_CVERIFY_FAIL(-24,"苹果内购支付验证失败"),
    NOTIFY_GAME_SEND_PRODUCT_FAIL(-27,"通知游戏发货失败，正在尝试再次通知！"),
    ERORR_PACKAGE_NAME(-29,"错误的包体名"),
    ERROR_PARAMS(-50,"参数错误"),
    EXIST_GUEST_ACCOUNT(-53,"该设备已存在游客账号"),
    ACQUIRE_LOCK_TIMEOUT(-54,"获取锁超时"),

    REPEAT_BIND(-103,"重复绑定"),
    THIRD_UID_EXIST(-104,"三方账号已绑定"),
    THIRD_UID_ER0RR(-105,"三方账号无效"),
    BINDTYPE_ER0RR(-106,"绑定类型无效"),
    VERITY_ERROR(-107,"三方验证失败"),
    TOKEN_INVALID(-108,"token失效，请重新登录"),

    ERROR_SYSTEM(500,"系统错误，请联系技术人员"),
    PAY_VERIFY_FAIL(501,"支付验证失败"),
    PATY_ORDERID_EXIST(502,"applePay订单已经被验证！"),
    PATY_REPEAT_VERIFY(503,"非法重复验证！"),
    PATY_CHANNEL_ERROR(504,"不支持验证类型！"),
    TRADE_EXIST(505,"订单已存在！"),
    RANDOM_NUM_ERROR(601,"生成随机数失败"),


    ERROR_SIGN(1001,"check sign error.");

    private int code;
    private String msg;

    ResponseCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    // 按错误码查找提示信息
    public static String getMsg(int code) {
        for (ResponseCodeEnum c : ResponseCodeEnum.values()) {
            if (c.getCode() == code) {
                return c.msg;
            }
        }
        return null;
    }

    // 判断错误码是否已定义
    public static boolean isInclude(int code) {
        boolean result = false;
        for (ResponseCodeEnum c : ResponseCodeEnum.values()) {
            if (c.getCode() == code) {
                result = true;
                break;
            }
        }
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Enum constants are single shared instances, so this change is seen by every caller for the
     * rest of the process.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Changing a code can make two constants share a value, and then the lookups return the one
     * declared first.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
