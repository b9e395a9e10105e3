package com.soltetec.globalsdk.model;

/**
 * Account reply of login, third login and register; its fields sit directly in "data".
 */
public class UserModel {

    private String aid;
    private String token;
    /** Epoch millis of the login. */
    private long loginTime;
    private String devId;

    public String getAid() {
        return aid;
    }

    public String getToken() {
        return token;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getDevId() {
        return devId;
    }
}
