// Stand-in for Facebook's CallbackManager: turns the login screen's activity result into the
// registered login callback. RESULT_OK with the extras userId, token, name, pictureUrl sets the
// current AccessToken and calls onSuccess; RESULT_CANCELED calls onCancel; anything else onError.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    /** Request code of the login Intent (LoginManager.logInWithReadPermissions). */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    /** Called by LoginManager.registerCallback. */
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /** Returns false when the result is not a login result or no callback is registered. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = loginCallback;
        if (requestCode != LOGIN_REQUEST_CODE || callback == null)
            return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        String userId = data == null ? null : data.getStringExtra("userId");
        String token = data == null ? null : data.getStringExtra("token");
        if (resultCode != Activity.RESULT_OK || userId == null || token == null) {
            callback.onError(new FacebookException("login failed (result " + resultCode + ")"));
            return true;
        }
        AccessToken accessToken = new AccessToken(token, userId,
                data.getStringExtra("name"), data.getStringExtra("pictureUrl"));
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
