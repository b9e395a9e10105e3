// Stand-in for the game engine's C++ side: a Robolectric shadow of DPSAnySdkPlatformBridge that
// implements every `native` callback by recording "name(args)" and printing "[game] name(args)".
package dps.any.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(DPSAnySdkPlatformBridge.class)
public class ShadowGameEngine {
    private static final List<String> CALLS = new ArrayList<>();

    /** A copy of the callbacks the game received so far, oldest first. */
    public static synchronized List<String> getCalls() {
        return new ArrayList<>(CALLS);
    }

    public static synchronized void clear() {
        CALLS.clear();
    }

    private static synchronized void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0)
                call.append(", ");
            call.append(args[i]);
        }
        call.append(')');
        CALLS.add(call.toString());
        System.out.println("[game] " + call);
    }

    @Implementation
    protected static void nativeOnSdkInitSuccess() {
        record("nativeOnSdkInitSuccess");
    }

    @Implementation
    protected static void nativeOnLoginSuccess(String uid) {
        record("nativeOnLoginSuccess", uid);
    }

    @Implementation
    protected static void nativeOnLoginFailture(int errorCode) {
        record("nativeOnLoginFailture", errorCode);
    }

    @Implementation
    protected static void nativeOnLogoutSuccess() {
        record("nativeOnLogoutSuccess");
    }

    @Implementation
    protected static void nativeOnPayOffSuccess() {
        record("nativeOnPayOffSuccess");
    }

    @Implementation
    protected static void nativeOnPayOffFailture(int errorCode) {
        record("nativeOnPayOffFailture", errorCode);
    }

    @Implementation
    protected static void nativeOnTranslateSuccess(String targetString, String sourceString) {
        record("nativeOnTranslateSuccess", targetString, sourceString);
    }

    @Implementation
    protected static void nativeOnTranslateFail(String message) {
        record("nativeOnTranslateFail", message);
    }

    @Implementation
    protected static void nativeOnGetProductListSuccess(String productsStr) {
        record("nativeOnGetProductListSuccess", productsStr);
    }

    @Implementation
    protected static void nativeOnGetProductListFail() {
        record("nativeOnGetProductListFail");
    }
}
