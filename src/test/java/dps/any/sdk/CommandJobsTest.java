/*
 * Checks the bridge's remaining commands end to end against tracker, help and messaging test
 * classes that record what they receive. Game events go to Firebase, Facebook and AppsFlyer. SDK
 * events go to the test server and, with an af_, fb_ or gg_ prefix, to the trackers. The tests
 * also cover translation, language, help, the push token, push notifications, capture after a
 * rebuild, the role info URL, the in-app review fallback and unknown commands. Most tests start
 * the game first and then wait on the main looper, where the replies and callbacks arrive.
 */
package dps.any.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.soltetec.globalsdk.api.DpsGlobalFirebaseMessagingService;
import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.utils.DpsUtil;

import example.game.GameActivity;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soltetec.anysdk.common.base.utils.AnyHashMap;
import soltetec.anysdk.common.interfaces.DPSCallBackListener;

/** Jobs 17-24: events, translate, language, help, push, role info URL and commands. */
public class CommandJobsTest extends BridgeTestBase {

    /**
     * The trackers' logged events outlive a test, so they are emptied before the step being
     * checked.
     */
    private static void clearTrackers() {
        FirebaseAnalytics.clearLoggedEvents();
        AppEventsLogger.clearLoggedEvents();
        AppsFlyerLib.clearLoggedEvents();
    }

    @Test
    public void gameEventsReachTheThreeTrackers() {
        startGame();
        clearTrackers();
        // One body serves all three trackers: eventName becomes the event's name and each
        // eventValue entry becomes a parameter.
        String event = "{\"eventName\":\"level_up\",\"eventValue\":{\"level\":3}}";
        DPSAnySdkPlatformBridge.firebaseTrackEvent(event);
        DPSAnySdkPlatformBridge.facebookTrackEvent(event);
        DPSAnySdkPlatformBridge.appsflyerTrackEvent(event);
        // The three calls may finish at different times, so the wait needs an entry in every
        // tracker.
        waitUntil(() -> !AppsFlyerLib.getLoggedEvents().isEmpty() && !FirebaseAnalytics.getLoggedEvents().isEmpty()
                && !AppEventsLogger.getLoggedEvents().isEmpty());
        FirebaseAnalytics.LoggedEvent gg = FirebaseAnalytics.getLoggedEvents().get(0);
        AppEventsLogger.LoggedEvent fb = AppEventsLogger.getLoggedEvents().get(0);
        AppsFlyerLib.LoggedEvent af = AppsFlyerLib.getLoggedEvents().get(0);
        assertEquals("level_up", gg.name);
        // The number 3 arrives as the string "3" in each tracker: in a Bundle for Firebase and
        // Facebook and in a map for AppsFlyer.
        assertEquals("3", gg.params.getString("level"));
        assertEquals("level_up", fb.name);
        assertEquals("3", fb.params.getString("level"));
        assertEquals("level_up", af.name);
        assertEquals("3", af.values.get("level"));
    }

    @Test
    public void eventWithoutANameIsDropped() {
        startGame();
        clearTrackers();
        // The empty-named event is sent first and the named one gives the wait something to see; a
        // count of one then shows only the named event was logged.
        DPSAnySdkPlatformBridge.appsflyerTrackEvent("{\"eventName\":\"\",\"eventValue\":{\"a\":1}}");
        DPSAnySdkPlatformBridge.appsflyerTrackEvent("{\"eventName\":\"named\",\"eventValue\":{\"a\":1}}");
        waitUntil(() -> !AppsFlyerLib.getLoggedEvents().isEmpty());
        assertEquals(1, AppsFlyerLib.getLoggedEvents().size());
        assertEquals("named", AppsFlyerLib.getLoggedEvents().get(0).name);
    }

    @Test
    public void sdkEventsReachTheServerAndTheTrackers() {
        // Cleared before startGame, because the init-success event is logged during start.
        clearTrackers();
        startGame();
        // Scans each analytics upload for the init-success type; its language is the "en" the base
        // setup puts on the bridge.
        waitUntil(() -> {
            for (Map<String, String> sent : server.analytics()) {
                if ("sdk_initSDKSuccess".equals(sent.get("type"))) {
                    assertEquals("en", sent.get("language"));
                    assertEquals("google", sent.get("channel"));
                    return true;
                }
            }
            return false;
        });
        // Each tracker gets the same SDK event name, with its own prefix in front.
        assertTrue(AppsFlyerLib.getLoggedEvents().toString().contains("af_sdk_initSDKSuccess"));
        assertTrue(AppEventsLogger.getLoggedEvents().toString().contains("fb_sdk_initSDKSuccess"));
        assertTrue(FirebaseAnalytics.getLoggedEvents().toString().contains("gg_sdk_initSDKSuccess"));
    }

    @Test
    public void translateAnswersTheTargetTextAndTheRequest() {
        startGame();
        DPSAnySdkPlatformBridge.translate("{\"sourceStr\":\"hello\"}");
        // With language "en" the answer is "[en] hello", and the second argument hands the game's
        // request back unchanged.
        assertEquals("nativeOnTranslateSuccess([en] hello, {\"sourceStr\":\"hello\"})",
                waitForCall("nativeOnTranslateSuccess"));
    }

    @Test
    public void translateWithoutSourceStrFails() {
        startGame();
        DPSAnySdkPlatformBridge.translate("{}");
        // Without sourceStr, the game's request comes back unchanged in the failure.
        assertEquals("nativeOnTranslateFail({})", waitForCall("nativeOnTranslateFail"));
    }

    @Test
    public void setLanguageSavesAndAppliesIt() throws Exception {
        startGame();
        DPSAnySdkPlatformBridge.setLanguage("{\"language\":\"ja\"}");
        // The SDK language is the signal that the setting was applied; after it, the saved value,
        // the Activity's locale and the help language must all be ja.
        waitUntil(() -> "ja".equals(SoltetecApi.getInstance().getSdkLanguage()));
        assertEquals("ja", DpsUtil.loadAppLanguage(game));
        assertEquals("ja", game.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ja", AIHelpSupport.getLanguage());

        // A new start (a new process: the help service has no language) hands the saved language to help.
        server.stop();
        AIHelpSupport.updateSDKLanguage(null);
        freshSdkAndServer();
        startGame();
        assertEquals("ja", AIHelpSupport.getLanguage());
    }

    @Test
    public void openAIHelpElvaShowsHelpWithRoleServerTagsAndData() {
        startGame();
        // Counting the entrances shown before the call lets the wait notice a new one.
        final int shown = AIHelpSupport.getShownEntranceIds().size();
        DPSAnySdkPlatformBridge.openAIHelpElva("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s9\","
                + "\"userTags\":[\"vip\",\"new\"],\"customData\":{\"level\":7}}");
        waitUntil(() -> AIHelpSupport.getShownEntranceIds().size() > shown);
        UserConfig user = AIHelpSupport.getUserConfig();
        assertEquals("r1", user.getUserId());
        assertEquals("Hero", user.getUserName());
        assertEquals("s9", user.getServerId());
        // The userTags array reaches help joined by commas, and customData is passed on as its
        // JSON text.
        assertEquals("vip,new", user.getUserTags());
        assertEquals("{\"level\":7}", user.getCustomData());
    }

    @Test
    public void pushTokenReachesTheListener() {
        startGame();
        final List<HashMap<String, Object>> answers = new ArrayList<>();
        DPSAnySdkPlatformBridge.runCommandAPI("getPushNotificationDeviceToken", new AnyHashMap<String, Object>(),
                new DPSCallBackListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> maps) {
                        answers.add(maps);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
        waitUntil(() -> !answers.isEmpty());
        assertEquals(1000, answers.get(0).get("eventType"));
        // The token must equal Firebase Messaging's own, and getting it must not open a dialog.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), answers.get(0).get("token"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pushWithANotificationPartIsShown() throws Exception {
        // Built directly, without the game, since pushes arrive through the messaging service.
        DpsGlobalFirebaseMessagingService service =
                Robolectric.buildService(DpsGlobalFirebaseMessagingService.class).create().get();
        // The host game's part: its icon and its launcher activity.
        service.getApplicationInfo().icon = android.R.drawable.sym_def_app_icon;
        ComponentName launcher = new ComponentName(service, GameActivity.class);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering GameActivity with a MAIN/LAUNCHER filter lets the last check see which
        // activity a tap opens.
        shadowOf(service.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(service.getPackageManager()).addIntentFilterForActivity(launcher, main);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("gift", "7");
        service.onMessageReceived(new RemoteMessage(data));
        // A data-only message, with no notification_title or notification_body, posts nothing.
        assertEquals(0, shadowOf(manager).size());
        data.putString("notification_title", "Daily gift");
        data.putString("notification_body", "Come back for it");
        // With a title and body in the data, the same message posts a notification on the
        // dpsglobal_default channel with the app's icon.
        service.onMessageReceived(new RemoteMessage(data));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Daily gift", shadowOf(shown).getContentTitle().toString());
        assertEquals("Come back for it", shadowOf(shown).getContentText().toString());
        assertEquals("dpsglobal_default", shown.getChannelId());
        assertEquals(android.R.drawable.sym_def_app_icon, shown.getSmallIcon().getResId());
        // A tap opens the game.
        assertEquals(launcher, shadowOf(shown.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void screenCaptureAfterTheGameIsBuiltAgainIsTaken() throws Exception {
        startGame();
        // Destroying and rebuilding the game Activity comes before the capture; the test passes if
        // the capture throws nothing, since nothing is asserted.
        gameController.pause().stop().destroy();
        startGame();
        // A real temp file gives the capture a path that exists.
        File shot = File.createTempFile("shot", ".png");
        shot.deleteOnExit();
        DPSAnySdkPlatformBridge.captureScreenSucceed(shot.getPath());
    }

    @Test
    public void roleInfosKeepsTheUrl() {
        startGame();
        DPSAnySdkPlatformBridge.getRoleInfos("http://127.0.0.1:18080/role?id=r1");
        // The URL is stored exactly as given, query string included.
        waitUntil(() -> "http://127.0.0.1:18080/role?id=r1".equals(SoltetecApi.getInstance().getRoleInfoUrl()));
    }

    @Test
    public void reviewInAppWithoutThePlayStoreOpensItsWebPage() {
        startGame();
        DPSAnySdkPlatformBridge.runCommandAPI("requestReviewInApp", "{}");
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // No package is set on the intent, so any app that can view the Play Store page for this
        // package may handle it.
        assertNull(page.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + game.getPackageName(), page.getDataString());
    }

    @Test
    public void commandTheChannelLacksFails() {
        startGame();
        final List<String> failures = new ArrayList<>();
        // A command the channel does not handle goes to the listener's failure path with code -1
        // and the command name in the message.
        DPSAnySdkPlatformBridge.runCommandAPI("noSuchCommand", new AnyHashMap<String, Object>(),
                new DPSCallBackListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> maps) {
                        failures.add("success " + maps);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        failures.add(code + " " + msg);
                    }
                });
        waitUntil(() -> !failures.isEmpty());
        assertEquals("-1 unsupported command: noSuchCommand", failures.get(0));
    }
}
