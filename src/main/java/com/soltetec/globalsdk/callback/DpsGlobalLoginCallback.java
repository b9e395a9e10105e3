/*
 * Result of a login: the account model, or a failure message.
 */
package com.soltetec.globalsdk.callback;

import com.soltetec.globalsdk.userinfo.DpsUserModel;

public interface DpsGlobalLoginCallback {

    void onLoginSuccess(DpsUserModel userModel);

    void onLoginFail(String msg);
}
