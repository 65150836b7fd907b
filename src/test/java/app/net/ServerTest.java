package app.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.http.RequestQueues;
import okhttp3.mockwebserver.MockWebServer;

/** Screens against a stand-in of the app's server (MockWebServer), behind the licence gate by the test's own call. */
public abstract class ServerTest {
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Static state from earlier tests is cleared so that each test talks to this server.
        RequestQueues.queue = null;
        ApiClient.prefs = null;
        ApiClient.serverUrl = server.url("/").toString();
        // The host and the flag open the licence gate for every subclass.
        ApiClient.serverHost = server.getHostName();
        DeviceIds.enabled = true;
    }

    @After
    public void tearDown() throws Exception {
        // The gate is shut again so that later tests start with it closed.
        DeviceIds.enabled = false;
        server.shutdown();
    }

    /** Runs the main looper until done holds, ten seconds at most. */
    protected void idle(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }
}
