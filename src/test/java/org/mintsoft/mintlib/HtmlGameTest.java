package org.mintsoft.mintlib;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.http.RequestQueues;
import app.net.ApiClient;
import app.net.DeviceIds;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Pending: moves to src/test/java when its screen leaves the exclude list (checked against stand-ins of DialogUtils, app/click and the dispatchers). */
@RunWith(RobolectricTestRunner.class)
public class HtmlGameTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        RequestQueues.queue = null;
        ApiClient.prefs = null;
        ApiClient.serverUrl = server.url("/").toString();
        ApiClient.serverHost = server.getHostName();
        DeviceIds.enabled = true;
    }

    @After
    public void tearDown() throws Exception {
        DeviceIds.enabled = false;
        server.shutdown();
    }

    private void idle(java.util.function.BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void touchedTicksCountAndTheClaimIsSent() throws Exception {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), HtmlGame.class)
                .putExtra("url", server.url("/game").toString());
        HtmlGame game = Robolectric.buildActivity(HtmlGame.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(0, game.playTime);
        game.findViewById(com.zalroren.ckr.R.id.html_game_web).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        int next = game.interval;
        shadowOf(Looper.getMainLooper()).idleFor(next, TimeUnit.SECONDS);
        assertEquals(next, game.playTime);
        game.onBackPressed();
        assertTrue(game.b.isShowing());
        server.enqueue(new MockResponse().setBody("{\"\":\"ok\"}"));
        game.b.findViewById(com.zalroren.ckr.R.id.dialog_html_game_claim).performClick();
        idle(game::isFinishing);
        assertTrue(game.isFinishing());
        assertEquals("POST", server.takeRequest().getMethod());
    }
}
