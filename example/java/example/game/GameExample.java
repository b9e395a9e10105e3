package example.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.soltetec.globalsdk.utils.DpsResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dps.any.sdk.DPSAnySdkPlatformBridge;
import dps.any.sdk.ShadowGameEngine;
import sdkserver.SdkServer;

/**
 * The example: runs the game Activity under Robolectric with the SDK server stand-in; the game's C++ side (the engine
 * stand-in) prints each native callback, and logs in once it is told that init succeeded.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        // The device's part: a device has its ANDROID_ID, Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SdkServer server = new SdkServer(SdkServer.PORT,
                DpsResourceUtil.getString(RuntimeEnvironment.getApplication(), "signKey"));
        server.start();
        try {
            Robolectric.buildActivity(GameActivity.class).setup();
            waitFor("nativeOnSdkInitSuccess");
            DPSAnySdkPlatformBridge.login("{}");
            waitFor("nativeOnLoginSuccess");
        } finally {
            server.stop();
        }
    }

    private static void waitFor(String callback) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String call : ShadowGameEngine.getCalls()) {
                if (call.startsWith(callback)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the game did not receive " + callback);
    }
}
