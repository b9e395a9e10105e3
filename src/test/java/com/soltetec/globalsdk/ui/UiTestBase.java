package com.soltetec.globalsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DpsResourceUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import dps.any.sdk.BridgeTestBase;
import dps.any.sdk.ShadowGameEngine;

/** The SDK's screens as the user meets them: started activities opened, views clicked, sign-in screens answered. */
public abstract class UiTestBase extends BridgeTestBase {

    /** Opens the activity that `from` started last, which must be of class cls. */
    protected static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(DpsResourceUtil.getId(activity, id));
    }

    protected static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Lays the rows out, as the first frame would. */
    protected static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 600, rows.getMeasuredHeight());
        return rows;
    }

    protected static void click(Activity activity, String id) {
        view(activity, id).performClick();
    }

    /** Answers the sign-in screen the game was asked to start, as the user choosing this account would. */
    protected void answer(String action, Intent result) {
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    protected void answerGoogle(String id, String name) {
        answer("com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN", new Intent().putExtra("id", id)
                .putExtra("idToken", "idt-" + id).putExtra("displayName", name).putExtra("photoUrl", ""));
    }

    protected void answerFacebook(String userId, String name, String picture) {
        answer("com.facebook.login.STAND_IN_LOGIN", new Intent().putExtra("userId", userId)
                .putExtra("token", "fbt-" + userId).putExtra("name", name).putExtra("pictureUrl", picture));
    }

    /** Waits for the next login the game receives (after calls were cleared) and returns its uid. */
    protected static String loggedInUid() throws Exception {
        String call = waitForCall("nativeOnLoginSuccess");
        ShadowGameEngine.clear();
        return new JSONObject(call.substring("nativeOnLoginSuccess(".length(), call.length() - 1)).getString("uid");
    }

    /** Logs in on the login screen with the button given, answering the sign-in with `answer`. */
    protected String loginOnScreen(String button, Runnable answer) throws Exception {
        ShadowGameEngine.clear();
        DpsLoginNewActivity screen = Robolectric.buildActivity(DpsLoginNewActivity.class).setup().get();
        click(screen, button);
        answer.run();
        return loggedInUid();
    }

    protected static DpsUserModel current() {
        return DpsUserInfoManager.getInstance().getCurrentUserModel();
    }
}
