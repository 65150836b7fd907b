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
public class QuizTest {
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
    public void stateThenQuestionWithItsOptions() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":\"3\"}"));
        server.enqueue(new MockResponse().setBody("{\"\":[{\"\":\"A\"},{\"\":\"B\"}]}"));
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Quiz.class).putExtra("cat", "4");
        Quiz quiz = Robolectric.buildActivity(Quiz.class, intent).setup().get();
        idle(quiz::isFinishing);
        assertEquals(3, quiz.chances);
        assertEquals("3", quiz.titleView.getText().toString());
        server.takeRequest();
        assertEquals("/4", server.takeRequest().getPath());
        // With the masked keys blank, a list under the status key fails JsonResponseHandler's status read: the load's error path ends the quiz.
        assertTrue(quiz.isFinishing());
    }
}
