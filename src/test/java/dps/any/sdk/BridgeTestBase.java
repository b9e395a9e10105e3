package dps.any.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.soltetec.globalsdk.analytics.Analytics;
import com.soltetec.globalsdk.api.ActivityStackManager;
import com.soltetec.globalsdk.api.DpsRequstManager;
import com.soltetec.globalsdk.api.SoltetecAiHelp;
import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.googlepay.BillingUtil;
import com.soltetec.globalsdk.netmanager.RetrofitHelper;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.DpsSharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.Callable;

import example.game.GameActivity;
import sdkserver.SdkServer;
import soltetec.anysdk.api.DPSAPI;

/**
 * Runs the game as the example does: a fresh SDK (its singletons and the bridge's caches live across Robolectric tests,
 * so they are dropped), a device with its ANDROID_ID, a fresh SDK server stand-in, and the game engine stand-in's
 * record of native callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {
    protected SdkServer server;
    protected GameActivity game;
    protected ActivityController<GameActivity> gameController;

    @Before
    public void freshSdkAndServer() throws Exception {
        for (Class<?> singleton : new Class<?>[] {DPSAPI.class, SoltetecApi.class, DpsRequstManager.class,
                DpsUserInfoManager.class, RetrofitHelper.class, BillingUtil.class, SoltetecAiHelp.class,
                ActivityStackManager.class, DpsSharePreferenceUtil.class, Analytics.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        DPSAnySdkPlatformBridge.languages = "en";
        DPSAnySdkPlatformBridge.currentOSLanguage = new String[] {""};
        ShadowGameEngine.clear();
        // The device's part: a device has its ANDROID_ID, Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        server = new SdkServer(SdkServer.PORT,
                DpsResourceUtil.getString(RuntimeEnvironment.getApplication(), "signKey"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the game Activity, which starts the SDK through the bridge, and waits for init success. */
    protected GameActivity startGame() {
        gameController = Robolectric.buildActivity(GameActivity.class).setup();
        game = gameController.get();
        waitForCall("nativeOnSdkInitSuccess");
        return game;
    }

    /** The game's login on a fresh device: returns the login event JSON the game received. */
    protected String login() {
        DPSAnySdkPlatformBridge.login("{}");
        String call = waitForCall("nativeOnLoginSuccess");
        return call.substring("nativeOnLoginSuccess(".length(), call.length() - 1);
    }

    /** Runs the main looper until the game received a native callback starting with prefix; returns the last one. */
    protected static String waitForCall(final String prefix) {
        final String[] found = new String[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> calls = ShadowGameEngine.getCalls();
                for (int i = calls.size() - 1; i >= 0; i--) {
                    if (calls.get(i).startsWith(prefix)) {
                        found[0] = calls.get(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Runs the main looper (where network replies arrive) until the condition holds, for at most 10 s. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached; the game received " + ShadowGameEngine.getCalls());
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
