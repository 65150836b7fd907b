/*
 * Tests three offer screens against the mock server. Yt loads its video list, then claims a tapped
 * video and shows the claim's message. Ppv_Surf starts its countdown once the page reports full
 * progress and returns the offer only if it runs out while the screen lives. APIOffers reads its
 * settings from CommonUtils under the id extra, loads the feed from their url, and opens a row's
 * url in Surf or retries a failed load.
 */
package com.zalroren.ckr.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalroren.ckr.R;
import com.zalroren.ckr.helper.Surf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.net.CommonUtils;
import app.net.ServerTest;
import okhttp3.mockwebserver.MockResponse;

/** The video, paid-to-view and API offerwall screens against a local server (the video list behind the licence gate). */
@RunWith(RobolectricTestRunner.class)
public class OffersScreensTest extends ServerTest {

    /**
     * Unlike a bare idle, this fails the test if the condition never becomes true.
     */
    private void await(BooleanSupplier done) {
        idle(done);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void videosLoadAndAWatchedVideoIsClaimed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"videos\":[{\"id\":\"1\",\"vid\":\"v1\",\"title\":\"First\"},"
                + "{\"id\":\"2\",\"vid\":\"v2\",\"title\":\"Second\"}]}"));
        // The claim's reply: its field names are blank in this commit, so the status and the
        // message are both read under "".
        server.enqueue(new MockResponse().setBody("{\"\":1}"));
        // The list reply is served first, the claim reply second.
        Yt yt = Robolectric.buildActivity(Yt.class).setup().get();
        await(() -> yt.adapter != null);
        assertEquals(2, yt.listView.getAdapter().getCount());
        assertEquals("/videos", server.takeRequest().getPath());

        // Tapping the second video (id "2") claims it: it is removed from the list and the dialog
        // shows the reply's message, "1".
        yt.listView.performItemClick(null, 1, 1);
        await(() -> yt.dialog != null);
        assertEquals("2", yt.selectedId);
        assertFalse(yt.videoPlaying);
        assertEquals(1, yt.videos.size());
        assertEquals("1", ((TextView) yt.dialog.findViewById(R.id.yt_dialog_text)).getText().toString());
        yt.dialog.findViewById(R.id.yt_dialog_ok).performClick();
        assertFalse(yt.dialog.isShowing());
    }

    @Test
    public void aVideoListThatCannotBeReadClosesTheScreen() {
        // A body that is not JSON finishes the screen, and its toast begins with "0: ".
        server.enqueue(new MockResponse().setBody("not json"));
        Yt yt = Robolectric.buildActivity(Yt.class).setup().get();
        await(yt::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("0: "));
    }

    @Test
    public void aViewedPageReturnsItsOfferAfterTheCountdown() {
        // A 5-second view of offer 9; progress 100 starts the timer, and 6 seconds of looper time
        // outlast it.
        Intent intent = new Intent().putExtra("url", "https://example.org/").putExtra("duration", 5).putExtra("id", "9");
        Ppv_Surf surf = Robolectric.buildActivity(Ppv_Surf.class, intent).setup().get();
        WebView web = surf.findViewById(R.id.ppv_surf_webView);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(surf.timerRunning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The finished countdown returns result code 8 with the offer's id.
        assertEquals(8, shadowOf(surf).getResultCode());
        assertEquals("9", shadowOf(surf).getResultIntent().getStringExtra("id"));
        assertFalse(surf.timerRunning);
    }

    @Test
    public void leavingThePageEarlyForfeitsTheReward() {
        Intent intent = new Intent().putExtra("url", "https://example.org/").putExtra("duration", 5).putExtra("id", "9");
        ActivityController<Ppv_Surf> controller = Robolectric.buildActivity(Ppv_Surf.class, intent).setup();
        Ppv_Surf surf = controller.get();
        WebView web = surf.findViewById(R.id.ppv_surf_webView);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // The screen is torn down before the 5 seconds end, so no result intent is ever set.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(surf).getResultIntent());
    }

    /** APIOffers as the offers tab starts it; the wall's settings hold the parser's field map (blank keys) and the feed's url. */
    private APIOffers openWall() {
        // The feed's field names are blank too: a row's one value is its id, amount and url at once.
        server.enqueue(new MockResponse().setBody("[{\"\":\"1\"},{\"\":\"2\"}]"));
        // The settings are stored under the same key as the id extra, so the wall finds them;
        // their url points at the server's /feed.
        CommonUtils.put("wall-1", "{\"\":\"\",\"url\":\"" + server.url("/feed") + "\"}");
        Intent intent = new Intent().putExtra("id", "wall-1").putExtra("title", "Wall");
        return Robolectric.buildActivity(APIOffers.class, intent).setup().get();
    }

    @Test
    public void anApiWallListsItsFeedAndATapOpensTheOffer() {
        APIOffers wall = openWall();
        await(() -> wall.offers != null);
        assertEquals(2, wall.listView.getAdapter().getCount());
        wall.listView.performItemClick(null, 1, 1);
        Intent started = shadowOf(wall).getNextStartedActivity();
        assertEquals(Surf.class.getName(), started.getComponent().getClassName());
        // The tapped row's single value, "2", becomes the url handed to Surf.
        assertEquals("2", started.getStringExtra("url"));
    }

    @Test
    public void aFailedFeedOffersARetryThatLoadsIt() {
        // The 500 is queued before openWall queues the feed, so the first load fails and the retry
        // receives the two rows.
        server.enqueue(new MockResponse().setResponseCode(500));
        APIOffers wall = openWall();
        await(() -> wall.retryDialog != null && wall.retryDialog.isShowing());
        // The yes button on the retry dialog runs the load again.
        wall.retryDialog.findViewById(R.id.dialog_common_yes).performClick();
        await(() -> wall.offers != null);
        assertEquals(2, wall.offers.size());
    }
}
