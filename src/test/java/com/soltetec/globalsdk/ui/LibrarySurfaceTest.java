/*
 * These tests build the SDK's list adapters, the load-more list and the bind dialog on plain
 * Robolectric activities. The lists are checked after a forced layout. layOut gives a ListView a
 * fixed size so rows are really created and convert runs. The rows delegate records each position
 * it fills, so a test can see which delegate took which item.
 */
package com.soltetec.globalsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.soltetec.globalsdk.R;
import com.soltetec.globalsdk.ui.listview.BaseListView;
import com.soltetec.globalsdk.ui.listview.CommonAdapter;
import com.soltetec.globalsdk.ui.listview.MultiItemTypeAdapter;
import com.soltetec.globalsdk.ui.listview.ViewHolder;
import com.soltetec.globalsdk.ui.listview.item.ItemViewDelegate;
import com.soltetec.globalsdk.ui.view.DpsBindDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dps.any.sdk.BridgeTestBase;

/** Job 25: the list and dialog classes a host screen builds on. */
public class LibrarySurfaceTest extends BridgeTestBase {

    /**
     * EXACTLY on both axes at 480 by 1600, large enough that every test row is created.
     */
    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** A row delegate for items that start with prefix, recording each row it fills. */
    private static ItemViewDelegate<String> rows(final String prefix, final int layout, final List<String> filled) {
        // The delegate matches items by prefix, and an empty prefix matches every item.
        return new ItemViewDelegate<String>() {
            @Override
            public int getItemViewLayoutId() {
                return layout;
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return item.startsWith(prefix);
            }

            @Override
            public void convert(ViewHolder holder, String item, int position) {
                filled.add(position + ":" + item);
            }
        };
    }

    @Test
    public void adaptersFillEachRowWithItsDelegatesLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> filled = new ArrayList<>();
        MultiItemTypeAdapter<String> multi = new MultiItemTypeAdapter<>(activity, Arrays.asList("#head", "ann", "bob"));
        // "#head" matches both delegates. The child 0 check shows the one added first, with the
        // user-center layout, fills it.
        multi.addItemViewDelegate(rows("#", R.layout.dpsglobal_item_user_center, filled));
        multi.addItemViewDelegate(rows("", R.layout.dpsglobal_item_token, filled));
        ListView list = new ListView(activity);
        list.setAdapter(multi);
        layOut(list);
        assertEquals(3, list.getChildCount());
        assertNotNull(list.getChildAt(0).findViewById(R.id.tv_item_user_center_function));
        assertNotNull(list.getChildAt(2).findViewById(R.id.tv_item_token_name));
        assertEquals(Arrays.asList("0:#head", "1:ann", "2:bob"), filled);

        final List<String> common = new ArrayList<>();
        // CommonAdapter gives every item the same layout, whatever its prefix.
        list.setAdapter(new CommonAdapter<String>(activity, R.layout.dpsglobal_item_token, Arrays.asList("x", "#y")) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                common.add(position + ":" + item);
            }
        });
        layOut(list);
        assertNotNull(list.getChildAt(1).findViewById(R.id.tv_item_token_name));
        assertEquals(Arrays.asList("0:x", "1:#y"), common);
    }

    @Test
    public void baseListViewLoadsMoreOnceAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseListView list = new BaseListView(activity);
        final int[] loads = new int[1];
        // Both footer layouts point at the loading layout, because the test only counts footers.
        list.setmLoadMoreView_layout(R.layout.dps_loading_dialog);
        list.setmLoadCompleteView_layout(R.layout.dps_loading_dialog);
        list.setmOnLoadMoreListener(() -> loads[0]++);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        layOut(list);
        // Before setStartRequest(true), stopping at the end loads nothing.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("no load before the first request", 0, loads[0]);

        list.setStartRequest(true);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
        // A pending load shows one footer, and further idle states do not start another load.
        assertEquals(1, list.getFooterViewsCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("no second load while one is pending", 1, loads[0]);

        // setLoadCompleted(true) ends the pending load and removes the footer, so the next stop at
        // the end loads again.
        list.setLoadCompleted(true);
        assertEquals(0, list.getFooterViewsCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);

        // The last page: the footer goes, touches go through again and no more loads follow.
        list.setLoadCompleted(false);
        assertEquals(0, list.getFooterViewsCount());
        // The touch listener returns false, so the touch is not consumed.
        assertFalse(shadowOf(list).getOnTouchListener().onTouch(list,
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
    }

    @Test
    public void bindDialogGoogleButtonStartsGoogleSignIn() {
        startGame();
        // The dialog is built on the game activity, so the sign-in it starts is recorded by that
        // activity's shadow.
        DpsBindDialog dialog = new DpsBindDialog(game);
        dialog.show();
        dialog.findViewById(R.id.ib_google_link).performClick();
        Intent signIn = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.getAction());
        assertFalse(dialog.isShowing());
    }
}
