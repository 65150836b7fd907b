package app.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import api.ApiCallback;
import app.http.RequestQueues;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The tasks strip's list (offerwall2.ScratcherHost): Events behind the gate, read by ItemListHandler. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private ArrayList<HashMap<String, String>> list;
    private Integer code;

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
        ApiClient.serverHost = null;
        server.shutdown();
    }

    private void load() {
        list = null;
        code = null;
        ApiClient.verifyLicense(context, new Events(context, new ApiCallback() {
            @Override
            public void onListResult(ArrayList<HashMap<String, String>> rows) {
                list = rows;
            }

            @Override
            public void onError(int status, String message) {
                code = status;
            }
        }));
        for (long end = System.currentTimeMillis() + 10000; list == null && code == null && System.currentTimeMillis() < end; )
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void theTaskListRequestReachesItsHandler() throws Exception {
        // The keys are blank in this commit: "" is read both as the status (it passes as 1) and as
        // the list, so ItemListHandler reports the unreadable list as error 0.
        server.enqueue(new MockResponse().setBody("{\"\":1}"));
        load();
        assertEquals(Integer.valueOf(0), code);
        assertEquals("/tasks", server.takeRequest().getPath());
    }
}
