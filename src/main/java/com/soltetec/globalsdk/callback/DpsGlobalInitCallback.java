package com.soltetec.globalsdk.callback;

import com.soltetec.globalsdk.userinfo.DpsUserModel;

/**
 * Init events of the SDK: init finished, bind info of the current account, logout.
 */
public interface DpsGlobalInitCallback {

    void initSuccess();

    void queryBindInfo(DpsUserModel userModel);

    void onLogout();
}
