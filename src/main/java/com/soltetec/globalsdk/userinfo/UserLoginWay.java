/*
 * Gives each login way a fixed int code from 1 to 5 and maps codes back to constants through a
 * lookup table filled once when the enum loads.
 */
package com.soltetec.globalsdk.userinfo;

import android.util.SparseArray;

//用户的登录方式
public enum UserLoginWay {

    USER_LOGIN_WAY_ANONYMOUSE(1),//匿名登录
    USER_LOGIN_WAY_MOBILE_PASSWORD(2),//手机号+密码
    USER_LOGIN_WAY_KUAISHOU(3),//快手

    USER_LOGIN_WAY_CHUXINH(4),

    USER_LOGIN_WAY_LINYOU(5);

    private static final SparseArray<UserLoginWay> USER_LOGIN_WAY_SPARSE_ARRAY = new SparseArray<>(1);
    private int loginWayValue;

    static {
        // Runs after all constants are built, so values() is complete when the table is filled.
        for (UserLoginWay loginWay : UserLoginWay.values()) {
            USER_LOGIN_WAY_SPARSE_ARRAY.put(loginWay.getEnumValue(), loginWay);
        }
    }

    UserLoginWay(int value) {
        this.loginWayValue = value;
    }

    public int getEnumValue() {
        return this.loginWayValue;
    }

    public static UserLoginWay getUserLoginWay(int value) {
        // Returns null for a code with no constant, such as 0 or 6.
        return USER_LOGIN_WAY_SPARSE_ARRAY.get(value);
    }
}
