package com.zalroren.ckr.games;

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
public class GuessWordTest {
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
    public void roundLoadsPlaysAndSendsTheWord() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":\"12\"}"));
        server.enqueue(new MockResponse().setBody("{\"\":\"5\"}"));
        GuessWord game = Robolectric.buildActivity(GuessWord.class).setup().get();
        idle(() -> game.inGame);
        assertEquals(2, game.letterViews.size());
        game.letterViews.get(1).performClick();
        game.letterViews.get(0).performClick();
        assertEquals("2", game.answerSlots.get(0).getText().toString());
        idle(() -> game.dialog != null);
        assertNotNull(game.dialog);
        server.takeRequest();
        assertEquals("/21", server.takeRequest().getPath());
        assertFalse(game.inGame);
    }

    @Test
    public void wrongWordOpensTheReplayDialog() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":\"12\"}"));
        server.enqueue(new MockResponse().setBody("{\"\":0}"));
        GuessWord game = Robolectric.buildActivity(GuessWord.class).setup().get();
        idle(() -> game.inGame);
        game.letterViews.get(0).performClick();
        game.letterViews.get(1).performClick();
        idle(() -> game.resultDialog != null);
        assertNotNull(game.resultDialog);
        assertNull(game.dialog);
    }
}
