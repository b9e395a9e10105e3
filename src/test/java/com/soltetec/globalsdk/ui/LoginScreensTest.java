/*
 * These tests walk the login screens as a user would, with the UiTestBase helpers. They check the
 * game's login callback and what the local server and DpsUserInfoManager store. Third-party
 * sign-ins are answered through the game activity after a button click. The server records which
 * account a provider uid is bound to: type "3" is used for Google and "1" for Facebook. guestOf
 * maps a device's Android id to its guest account. popupRows opens the stored-account popup on
 * DpsLoginActivity and returns its laid-out list.
 */
package com.soltetec.globalsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.DpsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dps.any.sdk.DPSAnySdkPlatformBridge;
import dps.any.sdk.ShadowGameEngine;

public class LoginScreensTest extends UiTestBase {

    @Test
    public void guestButtonReusesTheStoredGuestOrAsksTheServer() throws Exception {
        startGame();
        // The first login gives this device's guest account, as the guestOf check at the end
        // shows.
        String guest = new JSONObject(login()).getString("uid");

        // Clearing recorded calls lets loggedInUid wait for this screen's login only.
        ShadowGameEngine.clear();
        DpsLoginNewActivity screen = Robolectric.buildActivity(DpsLoginNewActivity.class).setup().get();
        click(screen, "global_btn_login_guest");
        assertEquals(guest, loggedInUid());
        assertTrue(screen.isFinishing());

        // No account stored any more: the server is asked for this device's guest.
        DpsUserInfoManager.getInstance().deleteUserInfo(0);
        DpsUserInfoManager.getInstance().saveUserInfoStorage();
        click(Robolectric.buildActivity(DpsLoginNewActivity.class).setup().get(), "global_btn_login_guest");
        assertEquals(guest, loggedInUid());
        assertEquals(guest, current().getAid());
        // The server answers the same guest for this device instead of making a new one.
        assertEquals(guest, server.guestOf(DpsUtil.getAndroidId(game)));
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirPages() {
        startGame();
        DpsLoginNewActivity screen = Robolectric.buildActivity(DpsLoginNewActivity.class).setup().get();
        TextView links = view(screen, "global_tv_privacy");
        // The privacy text carries two clickable spans, terms first. Each click starts the web
        // screen with its own page.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[] urls = {"http://127.0.0.1:18080/terms/", "http://127.0.0.1:18080/privacy/"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            DpsGlobalWebActivity page = opened(screen, DpsGlobalWebActivity.class);
            WebView web = view(page, "wv_global");
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void googleLoginLogsInTheBoundAccount() throws Exception {
        startGame();
        String guest = new JSONObject(login()).getString("uid");
        // The Google login is a different account from the guest, and the server binds it to the
        // Google id.
        String uid = loginOnScreen("global_btn_login_google", () -> answerGoogle("g-1", "Gina"));
        assertNotEquals(guest, uid);
        assertEquals(uid, server.boundAid("3", "g-1"));
        assertEquals("3", current().getLoginType());
        assertEquals("Gina", current().getUserName());
        assertEquals("g-1", current().getThirdUid());
    }

    @Test
    public void facebookLoginStoresTheProfile() throws Exception {
        startGame();
        String guest = new JSONObject(login()).getString("uid");
        String uid = loginOnScreen("global_btn_login_facebook",
                () -> answerFacebook("fb-1", "Fay", "http://127.0.0.1:18080/fay.png"));
        assertNotEquals(guest, uid);
        assertEquals(uid, server.boundAid("1", "fb-1"));
        assertEquals(uid, current().getAid());
        assertEquals("Fay", current().getUserName());
        assertEquals("http://127.0.0.1:18080/fay.png", current().getPhoto());
    }

    @Test
    public void facebookLoginWithNoAccountStoredStoresTheProfile() throws Exception {
        startGame();
        login();
        // After logout, login shows the stored-account screen instead of logging in at once.
        DPSAnySdkPlatformBridge.logout("{}");
        waitForCall("nativeOnLogoutSuccess");
        DPSAnySdkPlatformBridge.login("{}");
        DpsLoginActivity screen = opened(game, DpsLoginActivity.class);
        // Deleting the only stored row leaves storage empty. The other-ways link then leads to the
        // full login screen.
        popupRows(screen).getChildAt(0).findViewById(DpsResourceUtil.getId(screen, "img_item_token_delete"))
                .performClick();
        assertEquals(0, DpsUserInfoManager.getInstance().count());
        click(screen, "tv_token_login_other_ways");
        ShadowGameEngine.clear();
        click(opened(screen, DpsLoginNewActivity.class), "global_btn_login_facebook");
        answerFacebook("fb-2", "Finn", "http://127.0.0.1:18080/finn.png");
        String uid = loggedInUid();
        assertEquals(uid, server.boundAid("1", "fb-2"));
        assertEquals("Finn", current().getUserName());
        assertEquals("http://127.0.0.1:18080/finn.png", current().getPhoto());
    }

    @Test
    public void accountScreenAfterLogoutListsPicksDeletesAndLogsIn() throws Exception {
        startGame();
        String guest = new JSONObject(login()).getString("uid");
        String google = loginOnScreen("global_btn_login_google", () -> answerGoogle("g-2", "Gus"));
        DPSAnySdkPlatformBridge.logout("{}");
        waitForCall("nativeOnLogoutSuccess");
        DPSAnySdkPlatformBridge.login("{}");
        DpsLoginActivity screen = opened(game, DpsLoginActivity.class);
        // The newest stored account, Google, is selected first.
        assertEquals("Gus", text(screen, "tv_token_name"));

        // The popup lists the stored accounts, newest first; picking the guest shows it.
        RecyclerView rows = popupRows(screen);
        assertEquals(2, rows.getChildCount());
        // Rows are newest first, so row 1 is the guest.
        rows.getChildAt(1).performClick();
        assertEquals(guest, text(screen, "tv_token_name"));

        // Deleting the Google row removes that account from storage.
        rows = popupRows(screen);
        // After the popup reopens, row 0 is the Google account.
        rows.getChildAt(0).findViewById(DpsResourceUtil.getId(screen, "img_item_token_delete")).performClick();
        assertEquals(1, DpsUserInfoManager.getInstance().count());
        assertNull(DpsUserInfoManager.getInstance().getUserModel(google));

        // Logging in uses the account now selected, the guest.
        click(screen, "btn_token_login");
        assertEquals(guest, loggedInUid());
        click(screen, "tv_token_login_other_ways");
        opened(screen, DpsLoginNewActivity.class);
    }

    private static RecyclerView popupRows(DpsLoginActivity screen) {
        // Clicks the show-more button, checks the latest popup is showing, and returns its list
        // laid out so the rows exist.
        click(screen, "img_token_login_show_more");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return laidOut(popup.getContentView().findViewById(DpsResourceUtil.getId(screen, "rv_token_login_list")));
    }
}
