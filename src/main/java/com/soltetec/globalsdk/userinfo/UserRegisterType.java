/*
 * Gives each register type a fixed int code from 0 to 3 and maps codes back to constants through a
 * table filled once when the enum loads.
 */
package com.soltetec.globalsdk.userinfo;

import android.util.SparseArray;

/**
 * 注册类型
 */
public enum UserRegisterType {
    //匿名注册
    USER_REGISTER_TYPE_ANONYMOUSE(0),
    //手机注册
    USER_REGISTER_TYPE_MOBILE(1),
    //用户名注册
    USER_REGISTER_TYPE_NAME(2),
    //三方注册
    USER_REGISTER_TYPE_THIRD(3);

    UserRegisterType(int type) {
        enumValue = type;
    }

    private int enumValue;
    private final static SparseArray<UserRegisterType> REGISTER_TYPE_SPARSE_ARRAY = new SparseArray<>(1);


    static {
        // Fills the table after all constants exist, so every code from 0 to 3 is present.
        for (UserRegisterType userRegisterType:UserRegisterType.values()) {
            REGISTER_TYPE_SPARSE_ARRAY.put(userRegisterType.getEnumValue(), userRegisterType);
        }
    }

    public static UserRegisterType getUserRegisterType(int enumValue) {
        // The explicit null default makes an unknown code, such as 4, return null.
        return REGISTER_TYPE_SPARSE_ARRAY.get(enumValue, null);
    }

    public int getEnumValue() {
        return enumValue;
    }
}
