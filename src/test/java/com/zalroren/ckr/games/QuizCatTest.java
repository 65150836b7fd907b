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
public class QuizCatTest {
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
    public void categoriesLoadOnceAndAQuizResultAddsToTheScore() throws Exception {
        ads.LogManager.lists.clear();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.zalroren.ckr.com.squareup.picasso");
        server.enqueue(new MockResponse().setBody("{\"score\":\"20\",\"rank\":\"3\",\"list\":[{\"id\":\"4\",\"title\":\"T\",\"desc\":\"D\",\"image\":\"file:///none.png\"}]}"));
        org.robolectric.android.controller.ActivityController<QuizCat> controller = Robolectric.buildActivity(QuizCat.class).setup();
        QuizCat cat = controller.get();
        idle(() -> cat.categories != null);
        assertEquals(20, cat.score);
        assertEquals(3, cat.rank);
        cat.onActivityResult(141, 5, null);
        assertEquals("25", cat.tScore.getText().toString());
        controller.destroy();

        QuizCat again = Robolectric.buildActivity(QuizCat.class).setup().get();
        assertEquals(25, again.score);
        assertEquals(1, again.categories.size());
        assertEquals(1, server.getRequestCount());
    }
}
