/*
 * These tests open the user center through the bridge and drive its function rows and dialogs.
 * openUserCenter calls showUserCenter and opens the activity the game started. clickFunction lays
 * the function list out, clicks one row and runs the main looper so the screen or dialog it opens
 * is ready. The checks cover the account shown, binding through the server, the -104 answer for an
 * account bound elsewhere, and replacing the guest with a new one.
 */
package com.soltetec.globalsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.DpsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import dps.any.sdk.DPSAnySdkPlatformBridge;
import dps.any.sdk.ShadowGameEngine;

public class UserCenterTest extends UiTestBase {

    private DpsUserCenterActivity openUserCenter() {
        DPSAnySdkPlatformBridge.showUserCenter("{}");
        return opened(game, DpsUserCenterActivity.class);
    }

    /** Clicks row `index` of the user center's function list (0: bind account, 1: new guest). */
    private static void clickFunction(DpsUserCenterActivity center, int index) {
        // The rows exist only after layout. Running the main looper then shows what the click
        // posted.
        laidOut(view(center, "rv_center_function")).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userCenterShowsTheAccountAndChangeAccountLogsOut() throws Exception {
        startGame();
        login();
        String uid = loginOnScreen("global_btn_login_facebook", () -> answerFacebook("fb-3", "Fay", ""));
        DpsUserCenterActivity center = openUserCenter();
        assertEquals("ID:" + uid, text(center, "tv_center_id"));
        assertEquals("Fay", text(center, "tv_center_name"));
        ImageView type = view(center, "img_center_account_type");
        // The account-type icon is checked by the resource id its background drawable was created
        // from.
        assertEquals(DpsResourceUtil.getDrawableId(center, "dpsglobal_icon_facebook"),
                shadowOf(type.getBackground()).getCreatedFromResId());

        // Change account logs out and closes the user center.
        click(center, "btn_center_change_account");
        waitForCall("nativeOnLogoutSuccess");
        assertTrue(center.isFinishing());
    }

    @Test
    public void userCenterWithNoAccountStoredCloses() {
        startGame();
        // Nothing is logged in yet, so the user center closes at once.
        DpsUserCenterActivity center = openUserCenter();
        assertTrue(center.isFinishing());
    }

    @Test
    public void bindRowsBindThroughTheServerAndABoundAccountOffersTheSwitch() throws Exception {
        startGame();
        String guest = new JSONObject(login()).getString("uid");
        String facebook = loginOnScreen("global_btn_login_facebook", () -> answerFacebook("fb-4", "Fay", ""));
        // The guest button needs no third-party answer, and it logs back into the same guest.
        assertEquals(guest, loginOnScreen("global_btn_login_guest", () -> { }));

        DpsUserCenterActivity center = openUserCenter();
        clickFunction(center, 0);
        // Binding Google while on the guest binds g-4 to the guest account.
        click(center, "global_google_bind");
        answerGoogle("g-4", "Gus");
        waitUntil(() -> current().isBindGoogle());
        assertEquals(guest, server.boundAid("3", "g-4"));
        assertEquals(guest, current().getAid());

        // The Facebook account is already bound to another account: the server answers -104.
        center = openUserCenter();
        clickFunction(center, 0);
        click(center, "global_facebook_bind");
        answerFacebook("fb-4", "Fay", "");
        // Accepting the alert logs out and makes the Facebook account current, while the Google
        // binding stays on the guest.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForCall("nativeOnLogoutSuccess");
        assertEquals(facebook, current().getAid());
        assertEquals(guest, server.boundAid("3", "g-4"));
    }

    @Test
    public void newGuestNeedsOkTypedThenRegistersANewGuestAndLogsOut() throws Exception {
        startGame();
        String guest = new JSONObject(login()).getString("uid");
        ShadowGameEngine.clear();
        DpsUserCenterActivity center = openUserCenter();
        clickFunction(center, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ensure = dialog.findViewById(DpsResourceUtil.getId(center, "dpsglobal_create_ensure"));
        EditText input = dialog.findViewById(DpsResourceUtil.getId(center, "dpsglobal_create_input"));
        // An empty input and "Ok" both leave the dialog open and the account unchanged. Only
        // lower-case "ok" goes on.
        ensure.performClick();
        input.setText("Ok");
        ensure.performClick();
        assertTrue(dialog.isShowing());
        assertEquals(guest, current().getAid());

        input.setText("ok");
        ensure.performClick();
        // The new guest is registered, the old one is logged out and removed from storage, and the
        // server now maps this device to the new guest.
        waitForCall("nativeOnLogoutSuccess");
        String newGuest = loggedInUid();
        assertNotEquals(guest, newGuest);
        assertEquals(newGuest, server.guestOf(DpsUtil.getAndroidId(game)));
        assertNull(DpsUserInfoManager.getInstance().getUserModel(guest));
        assertTrue(center.isFinishing());
    }

    @Test
    public void switchGuestFromAThirdAccountKeepsItAndReplacesTheGuest() throws Exception {
        startGame();
        String guest = new JSONObject(login()).getString("uid");
        String google = loginOnScreen("global_btn_login_google", () -> answerGoogle("g-5", "Gus"));
        DpsUserCenterActivity center = openUserCenter();
        clickFunction(center, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // From a third account, the dialog shows the current account's id and a confirm button,
        // with no word to type.
        TextView id = dialog.findViewById(DpsResourceUtil.getId(center, "tv_center_id"));
        assertEquals("ID:" + google, id.getText().toString());
        dialog.findViewById(DpsResourceUtil.getId(center, "btn_create_hint_ensure")).performClick();
        waitForCall("nativeOnLogoutSuccess");
        String newGuest = loggedInUid();
        assertNotEquals(guest, newGuest);
        // The old guest is removed, but the Google account stays stored.
        assertNull(DpsUserInfoManager.getInstance().getUserModel(guest));
        assertNotNull(DpsUserInfoManager.getInstance().getUserModel(google));
        assertFalse(dialog.isShowing());
    }
}
