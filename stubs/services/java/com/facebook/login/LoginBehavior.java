// Stand-in for Facebook login behaviours.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
