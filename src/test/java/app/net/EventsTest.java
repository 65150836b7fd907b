package app.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiCallback;
import okhttp3.mockwebserver.MockResponse;

/** The tasks strip's list (offerwall2.TasksHost): Events behind the gate, read by ItemListHandler. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends ServerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ArrayList<HashMap<String, String>> list;
    private Integer code;

    private void load() {
        list = null;
        code = null;
        // Events goes through verifyLicense, which ServerTest's setUp has already opened.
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
        // Waits until either callback has fired, for ten seconds at most.
        idle(() -> list != null || code != null);
    }

    @Test
    public void theTaskListRequestReachesItsHandler() throws Exception {
        // The keys are blank in this commit: "" is read both as the status (it passes as 1) and as
        // the list, so ItemListHandler reports the unreadable list as error 0.
        server.enqueue(new MockResponse().setBody("{\"\":1}"));
        load();
        assertEquals(Integer.valueOf(0), code);
        // The reported code is checked first; takeRequest then confirms that the request went to
        // /tasks.
        assertEquals("/tasks", server.takeRequest().getPath());
    }
}
