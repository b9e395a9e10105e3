/*
 * Checks the first steps through the bridge: starting the game inits the SDK and fills the
 * bridge's cached OS language and local language list, and the first login on a device registers a
 * guest bound to its ANDROID_ID.
 */
package dps.any.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltetec.globalsdk.utils.DpsUtil;

import org.json.JSONObject;
import org.junit.Test;

public class StartAndLoginTest extends BridgeTestBase {

    @Test
    public void startInitsTheSdkAndCachesTheLanguages() {
        startGame();
        // The base setup sets languages to "en" and the OS language to empty, so the wait ends
        // only once init has refreshed both caches.
        waitUntil(() -> !DPSAnySdkPlatformBridge.getCurrentOSLanguage("{}").isEmpty()
                && !"en".equals(DPSAnySdkPlatformBridge.getLocalLanguages("{}")));
        assertEquals("en", DPSAnySdkPlatformBridge.getCurrentOSLanguage("{}"));
        assertEquals("[\"zh\",\"zh-TW\",\"en\",\"ja\"]", DPSAnySdkPlatformBridge.getLocalLanguages("{}"));
    }

    @Test
    public void firstLoginRegistersAGuest() throws Exception {
        startGame();
        JSONObject event = new JSONObject(login());
        assertEquals(1000, event.getInt("eventType"));
        String uid = event.getString("uid");
        // The uid and token must be the guest and token the server recorded for this device's
        // ANDROID_ID.
        assertEquals(server.guestOf(DpsUtil.getAndroidId(game)), uid);
        assertEquals(server.sdkTokenOf(uid), event.getString("token"));
        // extension_info is JSON text nested in the event, so it is parsed a second time.
        assertTrue(new JSONObject(event.getString("extension_info")).has("UniquePsuedoId"));
    }
}
