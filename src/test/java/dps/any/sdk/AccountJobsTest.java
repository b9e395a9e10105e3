/*
 * Drives the account flows through the bridge against the test SDK server and checks what the
 * recording engine shadow received. The flows are login with the last stored account, dropping an
 * account the server no longer has, a channel token the server refuses, logout, switch account,
 * and bind flags fetched from the server. Screens the game Activity started are read from
 * Robolectric's queue. The shadow's record is cleared before a step, so waitForCall matches only
 * callbacks from that step.
 */
package dps.any.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.soltetec.globalsdk.netmanager.RetrofitHelper;
import com.soltetec.globalsdk.ui.DpsLoginActivity;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import soltetec.anysdk.api.DPSAPI;
import soltetec.anysdk.channel.DpsGlobalSDK;
import soltetec.anysdk.common.base.utils.AnyHashMap;
import soltetec.anysdk.common.interfaces.DPSCallBackListener;

/** Jobs 3, 8, 9 and 13: stored-account login, logout, switch account, bind info. */
public class AccountJobsTest extends BridgeTestBase {

    /** The class name of the last screen started since the previous call, or null. */
    private String lastStartedScreen() {
        String last = null;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue;
        // callers also use it only to discard earlier screens before the step they check.
        for (Intent i = shadowOf(game).getNextStartedActivity(); i != null; i = shadowOf(game).getNextStartedActivity()) {
            last = i.getComponent().getClassName();
        }
        return last;
    }

    private String uidOfNextLogin() throws Exception {
        // Cleared first, so a success recorded by an earlier login cannot end the wait.
        ShadowGameEngine.clear();
        String call = waitForCall("nativeOnLoginSuccess(");
        // The recorded call has the form nativeOnLoginSuccess(json), so cutting off the prefix and
        // the closing parenthesis leaves the event JSON.
        return new JSONObject(call.substring("nativeOnLoginSuccess(".length(), call.length() - 1)).getString("uid");
    }

    @Test
    public void loginUsesTheLastStoredAccountAndDropsOneTheServerNoLongerHas() throws Exception {
        startGame();
        String guest = new JSONObject(login()).getString("uid");
        // A Facebook login (the sign-in screen's result, passed on by the game) stores a second account, now the last.
        ShadowGameEngine.clear();
        DPSAnySdkPlatformBridge.onActivityResult(CallbackManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("userId", "fb-7").putExtra("token", "fb-token").putExtra("name", "Fay"));
        String facebook = uidOfNextLogin();
        // The account the game was told about must be the one the server bound to the Facebook
        // user fb-7.
        assertEquals(facebook, server.boundAid("1", "fb-7"));

        // A plain login now picks the last stored account, the Facebook one, not the guest.
        DPSAnySdkPlatformBridge.login("{}");
        assertEquals(facebook, uidOfNextLogin());

        server.deleteAccount(facebook);
        // Drains the screens started so far, so the check below sees only what this login opens.
        lastStartedScreen();
        ShadowGameEngine.clear();
        DPSAnySdkPlatformBridge.login("{}");
        // This login sends the game no callback, so the wait is on the stored list shrinking to
        // the guest alone.
        waitUntil(() -> DpsUserInfoManager.getInstance().count() == 1);
        assertEquals(DpsLoginActivity.class.getName(), lastStartedScreen());
        // Reloaded from preferences, so the removal is checked as saved and not only made in
        // memory.
        DpsUserInfoManager.getInstance().loadUserInfo(game);
        assertNull(DpsUserInfoManager.getInstance().getUserModel(facebook));
        assertEquals(guest, DpsUserInfoManager.getInstance().getCurrentUserModel().getAid());
        // Neither a login success nor a failure reaches the game; the login screen is opened
        // instead.
        assertFalse(ShadowGameEngine.getCalls().toString().contains("nativeOnLogin"));
    }

    @Test
    public void aLoginTheChannelServerRefusesTellsTheGame() throws Exception {
        startGame();
        login();
        // The channel is a private field of DPSAPI, read by reflection so its token check can be
        // called directly.
        Field field = DPSAPI.class.getDeclaredField("channel");
        field.setAccessible(true);
        DpsGlobalSDK channel = (DpsGlobalSDK) field.get(DPSAPI.getInstance());
        // A token that the channel server did not hand out.
        channel.getToken(new JSONObject().put("uid", "100001").put("token", "stale"), 100);
        waitForCall("nativeOnLoginFailture(1007)");
    }

    @Test
    public void logoutTellsTheGame() {
        startGame();
        login();
        DPSAnySdkPlatformBridge.logout("{}");
        waitForCall("nativeOnLogoutSuccess");
    }

    @Test
    public void switchAccountLogsOutAndOpensTheAccountScreen() {
        startGame();
        login();
        // Drains the login's screens, so the check below sees only the screen switchAccount
        // opened.
        lastStartedScreen();
        DPSAnySdkPlatformBridge.switchAccount("{}");
        waitForCall("nativeOnLogoutSuccess");
        assertEquals(DpsLoginActivity.class.getName(), lastStartedScreen());
    }

    @Test
    public void bindInfoReachesTheChannelListenerWithTheServersFlags() throws Exception {
        startGame();
        String uid = new JSONObject(login()).getString("uid");
        // Bound to Google elsewhere (another device): only the server knows.
        Map<String, Object> bind = new HashMap<>();
        bind.put("aid", uid);
        bind.put("bindType", "3");
        bind.put("thirdUid", "g-elsewhere");
        // Binds on the server directly through the SDK's Retrofit service, so the stored account
        // on this device does not know of it; a code of 1 is taken as success.
        assertEquals(1, RetrofitHelper.getInstance().getServer().accountBind(bind).blockingFirst().getCode());

        // The bridge's getBindInfo(json) runs this command with a listener that drops the result: the game gets nothing.
        final Map<String, Object> result = new HashMap<>();
        DPSAnySdkPlatformBridge.runCommandAPI("getBindInfo", new AnyHashMap<String, Object>(), new DPSCallBackListener() {
            @Override
            public void onSuccess(HashMap<String, Object> maps) {
                result.putAll(maps);
            }

            @Override
            public void onFailure(int code, String msg) {
                result.put("failure", code + " " + msg);
            }
        });
        // Either callback fills the map, so a failure ends the wait too and then fails the
        // eventType check instead of timing out.
        waitUntil(() -> !result.isEmpty());
        assertEquals(1000, result.get("eventType"));
        assertEquals(Boolean.TRUE, result.get("isBindGoogle"));
        assertEquals(Boolean.FALSE, result.get("isBindFacebook"));
        assertEquals(Boolean.FALSE, result.get("isBindAppale"));
        // Besides answering the listener, the command writes the server's Google flag into the
        // current stored account.
        assertTrue(DpsUserInfoManager.getInstance().getCurrentUserModel().isBindGoogle());
    }
}
