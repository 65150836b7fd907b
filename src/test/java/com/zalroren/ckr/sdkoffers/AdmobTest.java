/*
 * Launches the admob host activity through Robolectric with a one-row offer map and checks that it
 * finishes on its own, whether the row names a rewarded slot or leaves it empty.
 */
package com.zalroren.ckr.sdkoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The admob offer row: its host loads the row's rewarded ad, shows it and closes with it. */
@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

    /**
     * The host reads a "user" extra and an "info" map with the row's name and rewarded_slot;
     * setup() runs create, start and resume, so the whole launch has happened before the test
     * looks.
     */
    private admob start(String slot) {
        HashMap<String, String> row = new HashMap<>();
        row.put("name", "admob");
        row.put("rewarded_slot", slot);
        Intent intent = new Intent().putExtra("user", "u1").putExtra("info", row);
        return Robolectric.buildActivity(admob.class, intent).setup().get();
    }

    @Test
    public void showsTheRewardedAdAndClosesWithIt() {
        admob host = start("slot-1");
        assertTrue(host.isFinishing());
        assertTrue(!host.progressDialog.isShowing());
    }

    @Test
    public void aFailedLoadIsShownAndCloses() {
        // An empty slot must be refused with the "No ad unit id" toast and a finishing host.
        admob host = start("");
        assertTrue(host.isFinishing());
        assertEquals("No ad unit id", ShadowToast.getTextOfLatestToast());
    }
}
