/*
 * Runs the offerwall SDK under Robolectric against a MockWebServer whose dispatcher answers each
 * request path with the body stored in replies, or "{}" when none is stored. setUp points
 * ApiRequests.baseUrl at that server and nulls the SdkConfig, OfferWallManager and
 * OfferWallRequester singletons, so those three carry nothing over between tests. Each test
 * launches the offertoro host, the wall activity or a task directly, then polls with await until
 * background work has reached the main looper. Only then does it assert on started intents,
 * toasts, view text and the requests the server recorded.
 */
package offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.offertoro.sdk.ui.activity.MissingActivity;
import com.offertoro.sdk.ui.activity.OfferToroWallActivity;
import com.offertoro.sdk.ui.activity.OfferToroWallActivity$a;
import com.zalroren.ckr.Home;
import com.zalroren.ckr.sdkoffers.offertoro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.ApiRequests;
import caching.ImageCache;
import config.SdkConfig;
import errors.AppException;
import model.OfferType;
import models.FeedbackRequest;
import net.calsato.CreditsFetcher;
import net.calsato.FeedbackSubmitTask;
import net.calsato.OffersFetcher;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ui.MissingActivityHolder;

/** The offerwall SDK against a local server standing in for its outside server. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Canned bodies keyed by encoded URL path, read by the dispatcher on the server's own thread,
     * so a test must put its entry before the call that triggers the request.
     */
    private final HashMap<String, String> replies = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // A path with no entry still gets a 200 reply with an empty JSON object, so
                // requests a test does not care about do not fail.
                return new MockResponse().setBody(replies.containsKey(path) ? replies.get(path) : "{}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        // server.url("/") ends in a slash; dropping it leaves a bare origin, because the request
        // paths the tests match, such as /api/app_init, begin with their own slash.
        ApiRequests.baseUrl = url.substring(0, url.length() - 1);
        // Setting appId in one test, as feedbackIsSentWithItsPhotos does, would otherwise stay
        // visible in the next.
        SdkConfig.instance = null;
        OfferWallManager.instance = null;
        OfferWallRequester.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Checks done every 10 ms and idles the main looper after each sleep, because under
     * Robolectric posted callbacks such as task results, toasts and activity starts run only when
     * the looper is idled. Fails the test after 5 seconds.
     */
    private static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * setup() runs create, start and resume, so whatever the host begins on creation is under way
     * when this returns. A null appId puts a null app_id into the info map.
     */
    private offertoro startHost(String appId) {
        HashMap<String, String> row = new HashMap<>();
        row.put("name", "offertoro");
        row.put("app_id", appId);
        row.put("secret_key", "s1");
        Intent intent = new Intent().putExtra("user", "u1").putExtra("info", row);
        return Robolectric.buildActivity(offertoro.class, intent).setup().get();
    }

    @Test
    public void initialiseOpensTheWallAndLoadsCredits() throws Exception {
        replies.put("/api/app_init", "{\"status\":\"Success\"}");
        replies.put("/api/usertotals", "{\"response\":{\"results\":[{\"new_amount\":1,\"total_amount\":5}]}}");
        offertoro host = startHost("a1");
        // Waits for both the started wall and two requests (init, then credits); waiting only for
        // the start could assert before the credits request arrives.
        await(() -> shadowOf(host).peekNextStartedActivity() != null && server.getRequestCount() == 2);

        Intent wall = shadowOf(host).getNextStartedActivity();
        assertEquals(OfferToroWallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(OfferType.SDK_WALL, wall.getSerializableExtra("bundle_offer_type"));
        assertNull(wall.getStringExtra("error_message"));
        assertTrue(Home.offerwallOpened);
        assertTrue(host.isFinishing());
        // takeRequest hands requests back in arrival order, so the query checks below rely on init
        // coming first and credits second.
        RecordedRequest init = server.takeRequest(1, TimeUnit.SECONDS);
        RecordedRequest credits = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("6", init.getRequestUrl().queryParameter("monetization_tool"));
        assertEquals("a1", init.getRequestUrl().queryParameter("appid"));
        assertEquals("u1", credits.getRequestUrl().queryParameter("USER_ID"));
    }

    @Test
    public void initErrorsReachTheHost() throws Exception {
        replies.put("/api/app_init", "{\"error_desc\":\"Bad key\"}");
        offertoro host = startHost("a1");
        // An error_desc reply makes the host show that text as a toast and finish.
        await(host::isFinishing);
        assertEquals("Bad key", ShadowToast.getTextOfLatestToast());

        // A wrong monetization tool sends no event; the wall then opens with the error.
        replies.put("/api/app_init", "{\"error_desc\":\"Wrong monetization tool\"}");
        offertoro second = startHost("a1");
        // This host stays open, so the test waits on the manager's status field instead of on
        // isFinishing.
        await(() -> OfferWallManager.getInstance().status == 2);
        assertFalse(second.isFinishing());
        // Starting the wall by hand shows the init error reaching the wall as its error_message
        // extra.
        OfferWallManager.getInstance().startWall(second);
        assertTrue(shadowOf(second).getNextStartedActivity().hasExtra("error_message"));
    }

    @Test
    public void callsWithoutCredentialsAreRefused() throws Exception {
        // With no app id the host finishes during setup itself, so no await is needed; the direct
        // credits fetch must throw AppException before any request is sent.
        offertoro host = startHost(null);
        assertTrue(host.isFinishing());
        assertEquals("OfferWall SDK not initialized", ShadowToast.getTextOfLatestToast());
        try {
            new CreditsFetcher().fetchCredits(new OfferWallRequestCallback(OfferType.SDK_WALL), OfferType.SDK_WALL);
            fail("credits fetched without credentials");
        } catch (AppException expected) {
        }
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void offersFillTheWall() throws Exception {
        Intent intent = new Intent().putExtra("bundle_offer_type", OfferType.SDK_WALL);
        OfferToroWallActivity wall = Robolectric.buildActivity(OfferToroWallActivity.class, intent).setup().get();
        replies.put("/api/offers", "{\"response\":{\"total_amount\":\"12\",\"offer_count\":1,"
                + "\"offers\":[{\"offer_id\":7,\"offer_name\":\"Try it\",\"offer_url\":\"https://example.org/7\"}]}}");
        // Runs OffersTask straight against the server URL with the wall wrapped in
        // OfferToroWallActivity$a, so no host or init step is involved.
        new OffersFetcher().new OffersTask(new OfferToroWallActivity$a(wall)).execute(server.url("/api/offers").toString());
        // total_amount "12" must appear in both label texts and as the currency string, and
        // offer_id 7 as the first offer's id.
        await(() -> wall.j.offers.size() == 1);
        assertEquals("Earned: 12", wall.h.getText().toString());
        assertEquals("My balance: 12", wall.g.getText().toString());
        assertEquals("12", wall.j.currency);
        assertEquals(7, wall.j.offers.get(0).id);
        assertEquals(View.VISIBLE, wall.f.getVisibility());

        // A bare JSON array in place of the response object leads to the no-offers message; await
        // waits until that text is no longer empty.
        replies.put("/api/offers", "[]");
        new OffersFetcher().new OffersTask(new OfferToroWallActivity$a(wall)).execute(server.url("/api/offers").toString());
        await(() -> wall.e.getText().length() > 0);
        assertTrue(wall.e.getText().toString().startsWith("Sorry, there are no offers"));
    }

    @Test
    public void offerDetailIsPosted() throws Exception {
        // No reply entry is needed: the test inspects only the outgoing POST, which takeRequest
        // waits up to 5 seconds to receive.
        OfferWallRequester.getInstance().sendOfferDetails(OfferType.SDK_WALL, "req", "resp");
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", post.getMethod());
        assertEquals("/api/offer_details?monetization_tool=6", post.getPath());
        String body = post.getBody().readUtf8();
        // In a multipart body a blank line separates a part's headers from its value, so this
        // matches a request part whose value is exactly req.
        assertTrue(body.contains("name=\"request\"\r\n\r\nreq\r\n"));
        assertTrue(body.contains("name=\"response\"\r\n\r\nresp\r\n"));
    }

    @Test
    public void feedbackIsSentWithItsPhotos() throws Exception {
        // setUp nulled SdkConfig.instance, so getInstance builds a fresh config here and the
        // app_id part sent below must be a1.
        SdkConfig.getInstance().appId = "a1";
        MissingActivity screen = Robolectric.buildActivity(MissingActivity.class).setup().get();
        MissingActivityHolder holder = new MissingActivityHolder();
        holder.activity = screen;
        ImageCache.getInstance().init();
        // Only p2 has a cached bitmap (2400x600) and p1 has none; the body checks expect a photo
        // part for index 1 and none for index 0.
        ImageCache.getInstance().state.images.put("p2", Bitmap.createBitmap(2400, 600, Bitmap.Config.ARGB_8888));
        FeedbackRequest request = new FeedbackRequest();
        request.offerId = 7;
        request.email = "a@b.c";
        request.photos.add("p1");
        request.photos.add("p2");
        replies.put("/api/feedback", "{\"status\":\"ok\"}");
        new FeedbackSubmitTask(holder).execute(request);
        // On success the feedback screen finishes and shows the thank-you toast.
        await(screen::isFinishing);
        assertEquals("Thank you, your request has been sent.", ShadowToast.getTextOfLatestToast());
        RecordedRequest post = server.takeRequest(1, TimeUnit.SECONDS);
        String body = post.getBody().readUtf8();
        assertTrue(body.contains("name=\"app_id\"\r\n\r\na1\r\n"));
        assertTrue(body.contains("name=\"offer_id\"\r\n\r\n7\r\n"));
        assertTrue(body.contains("name=\"photo_file+1\""));
        assertFalse(body.contains("name=\"photo_file+0\""));

        // A reply with error_desc is shown as an error and keeps the screen open.
        MissingActivity again = Robolectric.buildActivity(MissingActivity.class).setup().get();
        // The first screen is already finishing, so a new one goes into the same holder and the
        // same request is sent again.
        holder.activity = again;
        replies.put("/api/feedback", "{\"error_desc\":\"Unknown offer\"}");
        new FeedbackSubmitTask(holder).execute(request);
        // Waits on the toast text itself, since in this case the screen does not finish.
        await(() -> "Unknown offer".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
