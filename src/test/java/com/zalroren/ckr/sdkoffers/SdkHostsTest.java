/*
 * Launches each SDK host activity (ironsrc_c, ironsrc_v, applovin, fyber, ayetstudios) with an
 * offer row built from key/value pairs. It then checks what the host started, whether it set
 * Home's offerwall flag, and when it finishes. Hosts that close after a delay are checked before
 * and after the main looper is idled by a set time.
 */
package com.zalroren.ckr.sdkoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalroren.ckr.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

/** The SDK offer rows: each host starts its SDK's wall or ad with the row's keys and closes after it. */
@RunWith(RobolectricTestRunner.class)
public class SdkHostsTest {

    /**
     * Home.offerwallOpened is static, so it outlives the test object JUnit builds for each test.
     * Without this reset, a flag set by one host would let a later test pass.
     */
    @Before
    public void setUp() {
        Home.offerwallOpened = false;
    }

    /**
     * Keys are read in pairs, name then value. For example, start(ayetstudios.class, "app_key",
     * "k1", "slot_name", "s1") gives {app_key=k1, slot_name=s1}. No keys gives an empty row, and
     * an odd count fails on the missing value.
     */
    private static <T extends Activity> T start(Class<T> host, String... keys) {
        HashMap<String, String> row = new HashMap<>();
        for (int i = 0; i < keys.length; i += 2)
            row.put(keys[i], keys[i + 1]);
        Intent intent = new Intent().putExtra("user", "u1").putExtra("info", row);
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    @Test
    public void ironSourceOfferwallOpensAndClosesWithIt() {
        ironsrc_c host = start(ironsrc_c.class, "app_key", "k1");
        assertTrue(host.adShown);
        assertTrue(Home.offerwallOpened);
        assertTrue(host.isFinishing());
    }

    @Test
    public void ironSourceOfferwallGivesUpWhenNothingShows() {
        // Without an app_key the host stays open at first. Only once 15 seconds of main-looper
        // time have passed does it finish and hide its progress dialog.
        ironsrc_c host = start(ironsrc_c.class);
        assertFalse(host.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(host.isFinishing());
        assertFalse(host.progressDialog.isShowing());
    }

    @Test
    public void ironSourceVideoPlaysAndCloses() {
        ironsrc_v host = start(ironsrc_v.class, "app_key", "k1");
        assertTrue(host.adShown);
        assertTrue(host.isFinishing());
    }

    @Test
    public void appLovinAdIsShownOnceTheSdkIsUp() {
        applovin host = start(applovin.class, "unit_id", "unit-1");
        assertTrue(host.adShown);
        assertTrue(host.isFinishing());
    }

    @Test
    public void fyberWallStartsAndTheHostClosesASecondLater() {
        fyber host = start(fyber.class, "app_id", "a1", "security_token", " t1 ");
        // The wall runs as a separate started activity, so the host stays open until one second of
        // looper time has passed.
        assertNotNull(shadowOf(host).getNextStartedActivity());
        assertTrue(Home.offerwallOpened);
        assertFalse(host.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(host.isFinishing());
    }

    @Test
    public void ayetWallOpensAndTheHostClosesASecondLater() {
        ayetstudios host = start(ayetstudios.class, "app_key", "k1", "slot_name", "s1");
        assertTrue(Home.offerwallOpened);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(host.isFinishing());
    }

    @Test
    public void aRowWithoutItsKeysIsRefused() {
        // An empty row must finish the host at once with the API key toast and must leave the
        // offerwall flag unset.
        ayetstudios host = start(ayetstudios.class);
        assertTrue(host.isFinishing());
        assertFalse(Home.offerwallOpened);
        assertEquals("Could not connect! Did you set your APP API KEY?", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
