// Stand-in for Google Sign-In: the sign-in screen is answered through the activity result. The
// result Intent carries the chosen account in the extras id, idToken, displayName, photoUrl; no
// Intent or no id means cancelled (ApiException 12501). The last signed-in account is remembered
// until GoogleSignInClient.signOut().
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static final int SIGN_IN_CANCELLED = 12501;

    private static volatile GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null || id.isEmpty())
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra("idToken"),
                data.getStringExtra("displayName"), data.getStringExtra("photoUrl"));
        lastAccount = account;
        return Task.forResult(account);
    }

    static void forgetAccount() {
        lastAccount = null;
    }
}
