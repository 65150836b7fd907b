/*
 * Robolectric tests of requests behind ApiClient.verifyLicense, run against a MockWebServer. setUp
 * clears the static queue, prefs and host and points serverUrl at the server. openGate supplies
 * the host and enables DeviceIds. request runs verifyLicense and, only on status 1, POSTs
 * "token-1" through SecurePrefs.sendRequest. It then records the JSON, or the error code and
 * message, and tests check both the callback and what reached the server.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.http.RequestQueues;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private int code;
    private String message;
    private JSONObject response;

    @Before
    public void setUp() throws Exception {
        server.start();
        // These fields are static, so a queue or prefs left by an earlier test would otherwise be
        // reused.
        RequestQueues.queue = null;
        ApiClient.prefs = null;
        // With no host and DeviceIds disabled, the gate stays closed until openGate.
        ApiClient.serverHost = null;
        ApiClient.serverUrl = server.url("/").toString();
        DeviceIds.enabled = false;
    }

    @After
    public void tearDown() throws Exception {
        // Reset here as well, so a test that opened the gate doesn't leave it open for the next
        // one.
        DeviceIds.enabled = false;
        server.shutdown();
    }

    /** Begins behind the licence gate: the flag verifyLicense reads once it knows the server. */
    private void openGate() {
        ApiClient.serverHost = server.getHostName();
        DeviceIds.enabled = true;
    }

    /** What a screen's request does once verifyLicense lets it go on: a "tok" POST through SecurePrefs. */
    private void request(final String path) {
        ApiClient.verifyLicense(context, new ResultCallback() {
            @Override
            public void onResult(int status, String text) {
                // Any status other than 1 stops here, and no request is sent.
                if (status != 1) {
                    code = status;
                    message = text;
                    return;
                }
                SecurePrefs.sendRequest(context, ApiClient.serverUrl + path, "token-1", new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject json) {
                        response = json;
                    }

                    @Override
                    public void onError(int status, String text) {
                        code = status;
                        message = text;
                    }
                });
            }
        });
        // Idles the main looper in 50 ms steps so that callbacks posted to it run. It stops once
        // response or message is set, or after 10 seconds of real time.
        for (long end = System.currentTimeMillis() + 10000; response == null && message == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void licenceGateRefusesARealRun() {
        request("home");
        // The closed gate reports -9 without contacting the server.
        assertEquals(-9, code);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void requestBehindTheGateReachesItsCallback() throws Exception {
        openGate();
        server.enqueue(new MockResponse().setBody("{\"coins\":\"25\"}"));
        request("home");
        // The failure message shows the code and text, so a failed run explains itself.
        assertNotNull(code + " " + message, response);
        assertEquals("25", response.getString("coins"));
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("/home", sent.getPath());
        // Shows that the token travels in the POST body.
        assertTrue(sent.getBody().readUtf8().contains("token-1"));
    }

    @Test
    public void failuresReachTheErrorCallback() {
        openGate();
        server.enqueue(new MockResponse().setResponseCode(500));
        request("home");
        // An HTTP 500 is reported with the same -9 the closed gate uses.
        assertEquals(-9, code);

        // Cleared so that the wait loop waits for the second request instead of returning at once
        // on the first request's message.
        message = null;
        server.enqueue(new MockResponse().setBody("not json"));
        request("home");
        // A body that isn't JSON is reported as code 0.
        assertEquals(0, code);
    }
}
