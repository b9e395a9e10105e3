/*
 * Checks the account list that DpsUserInfoManager keeps. Adding six accounts keeps the five
 * newest, with the latest first, and re-adding an aid moves it to the front with its new data.
 * Lookups return copies, and accounts can be deleted by index or by model. A save writes the list
 * to preferences without any token in plain form, and a load brings back exactly what was saved.
 * Each test builds the manager from fresh singletons, so no list carries over from an earlier
 * test.
 */
package com.soltetec.globalsdk.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.soltetec.globalsdk.utils.DpsSharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The stored accounts: newest first, each aid once, at most five, saved encrypted. */
@RunWith(RobolectricTestRunner.class)
public class DpsUserInfoManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private DpsUserInfoManager manager;

    @Before
    public void freshManager() throws Exception {
        // Both static instance fields are set to null by reflection, so getInstance builds new
        // objects bound to this test's application instead of ones kept from an earlier test.
        for (Field instance : new Field[] {DpsUserInfoManager.class.getDeclaredField("mInstance"),
                DpsSharePreferenceUtil.class.getDeclaredField("instance")}) {
            instance.setAccessible(true);
            instance.set(null, null);
        }
        manager = DpsUserInfoManager.getInstance();
        manager.init(app);
    }

    private static DpsUserModel user(String aid) {
        DpsUserModel model = new DpsUserModel();
        model.setAid(aid);
        model.setToken("tok-" + aid);
        return model;
    }

    @Test
    public void keepsFiveNewestFirstEachAidOnce() {
        for (int i = 1; i <= 6; i++) {
            manager.addUserModel(user("a" + i));
        }
        // Six adds against a cap of five: a1, the oldest, falls off the end, and a6, the last
        // added, comes first.
        assertEquals(Arrays.asList("a6", "a5", "a4", "a3", "a2"), manager.getUserInfoStorageModel().getUserIdList());
        assertNull(manager.getUserModel("a1"));

        DpsUserModel again = user("a3");
        again.setToken("tok-new");
        manager.addUserModel(again);
        // Re-adding a3 takes out its old entry and puts it first instead of adding a duplicate;
        // the other four keep their order, and the current account is the first, now carrying
        // tok-new.
        assertEquals(Arrays.asList("a3", "a6", "a5", "a4", "a2"), manager.getUserInfoStorageModel().getUserIdList());
        assertEquals("tok-new", manager.getCurrentUserModel().getToken());

        // Lookups hand out copies: changing one does not change the stored account.
        manager.getUserModel("a6").setToken("changed");
        // After a3 moved to the front, index 1 is a6, so this reads the same account the line
        // above changed through its copy.
        assertEquals("tok-a6", manager.getUserModel(1).getToken());

        assertEquals("a6", manager.deleteUserInfo(1).getAid());
        // Deleting by model works with a newly built object equal in aid and token, not only with
        // the stored instance.
        manager.deleteUserInfo(user("a4"));
        assertEquals(Arrays.asList("a3", "a5", "a2"), manager.getUserInfoStorageModel().getUserIdList());
        assertNull(manager.getUserModel("a4"));
        assertEquals(3, manager.count());
        try {
            // With three accounts left, the valid indexes are 0 to 2.
            manager.getUserModel(3);
            fail("index past the end");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void savesEncryptedAndLoadsWhatWasSaved() {
        manager.addUserModel(user("a1"));
        DpsUserModel google = user("a2");
        google.setBindGoogle(true);
        manager.addUserModel(google);
        manager.saveUserInfoStorage();
        String stored = DpsSharePreferenceUtil.getInstance(app).getString("userinfo");
        // Every token in these tests starts with tok-, so any plain token in the saved text would
        // show up here.
        assertFalse(stored.contains("tok-"));

        manager.addUserModel(user("a3"));
        // a3 was added after the save, so the load replaces the list in memory with the two saved
        // accounts, a2 first.
        manager.loadUserInfo(app);
        assertEquals(Arrays.asList("a2", "a1"), manager.getUserInfoStorageModel().getUserIdList());
        // After the load the current account is a2, so its Google bind flag survived the save and
        // load.
        assertTrue(manager.getCurrentUserModel().isBindGoogle());
        assertEquals("tok-a1", manager.getUserModel("a1").getToken());
    }
}
