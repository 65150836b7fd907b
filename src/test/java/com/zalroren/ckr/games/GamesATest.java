/*
 * Robolectric tests drive the lotto, lotto history, scratcher, wheel, slot, tournament and
 * category screens against a MockWebServer that each test starts and stops. setUp clears the
 * static request queue, preferences and host, and points ApiClient at the server's root with the
 * gate closed, so no state carries over from an earlier test. Tests that need replies call
 * openGate and enqueue the replies in the order the screens will ask for them. idleUntil then
 * pumps the main looper until the expected state appears, and takeRequest checks the paths in the
 * same order.
 */
package com.zalroren.ckr.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.http.RequestQueues;
import app.net.ApiClient;
import app.net.DeviceIds;
import app.net.WheelResults;
import app.net.WheelView;
import okio.Buffer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.ScratchLayer;

/** The games of part A against a MockWebServer, begun behind the licence gate. */
@RunWith(RobolectricTestRunner.class)
public class GamesATest {
    /**
     * A base64 body that the scratcher test decodes and serves as the card image.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server: started in
     * setUp, shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The server must be started before server.url can be read on the line after next.
        server.start();
        // These are static fields, so they outlive the test instance; clearing them keeps one
        // test's queue, preferences or host from reaching the next.
        RequestQueues.queue = null;
        ApiClient.prefs = null;
        ApiClient.serverHost = null;
        // Every request goes to the mock server's root, so the paths asserted later ("/",
        // "/0123456789", "/7") are relative to it.
        ApiClient.serverUrl = server.url("/").toString();
        // The gate starts closed; only tests that call openGate reach the server, and
        // gamesOfferARetryWhenTheServerCannotBeReached relies on this to expect zero requests.
        DeviceIds.enabled = false;
        Home.balance = "100";
    }

    @After
    public void tearDown() throws Exception {
        // The static flag is reset here as well, so a test that opened the gate does not leave it
        // open for the next test class.
        DeviceIds.enabled = false;
        server.shutdown();
    }

    /** Begins behind the licence gate: the flag verifyLicense reads once it knows the server. */
    private void openGate() {
        ApiClient.serverHost = server.getHostName();
        DeviceIds.enabled = true;
    }

    private static void idleUntil(BooleanSupplier done) {
        // The loop is bounded by ten seconds of wall-clock time, not looper time; each pass
        // advances the main looper by 50 ms so posted callbacks from the server replies run.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        // The condition is asserted again after the loop, so a timeout fails the test instead of
        // letting it go on with stale state.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void lottoSendsTheNumberAndShowsTheResult() throws Exception {
        openGate();
        // Replies are served in order: the first answers the load on start (two chances), the
        // second answers the submit.
        server.enqueue(new MockResponse().setBody("{\"chances\":\"2\",\"message\":\"\"}"));
        server.enqueue(new MockResponse().setBody("{\"chances\":\"1\",\"message\":\"Ticket in the draw\"}"));
        Lotto lotto = Robolectric.buildActivity(Lotto.class).setup().get();
        // Waiting for two chances ensures the first reply has been parsed before any key is
        // pressed.
        idleUntil(() -> lotto.chances == 2);

        GridLayout keys = lotto.findViewById(R.id.game_lotto_keys);
        // Clicking the first ten keys in order builds the number that the submit sends as the path
        // "/0123456789".
        for (int i = 0; i < 10; i++) keys.getChildAt(i).performClick();
        lotto.findViewById(R.id.game_lotto_submit).performClick();
        // The drop to one chance shows that the submit's reply has been handled, so its toast is
        // already shown.
        idleUntil(() -> lotto.chances == 1);

        assertEquals("Ticket in the draw", ShadowToast.getTextOfLatestToast());
        // takeRequest yields the requests in the order they arrived: the load on "/" first, then
        // the submit.
        assertEquals("/", server.takeRequest().getPath());
        assertEquals("/0123456789", server.takeRequest().getPath());
    }

    @Test
    public void lottoHistoryListsTheRowsAndRetriesAFailedLoad() {
        openGate();
        // Two rows; the second row's number is checked at child index 1.
        server.enqueue(new MockResponse().setBody("{\"history\":[{\"number\":\"0123456789\"},{\"number\":\"9876543210\"}]}"));
        LottoHistory history = Robolectric.buildActivity(LottoHistory.class).setup().get();
        idleUntil(() -> history.listView.getChildCount() == 2);
        assertEquals("9876543210", ((TextView) history.listView.getChildAt(1)).getText().toString());

        // A second screen gets a 500, so its load fails: the list stays empty and a retry dialog
        // is offered.
        server.enqueue(new MockResponse().setResponseCode(500));
        LottoHistory failed = Robolectric.buildActivity(LottoHistory.class).setup().get();
        idleUntil(() -> failed.retryDialog != null);
        assertEquals(0, failed.listView.getChildCount());
    }

    @Test
    public void scratcherRevealsTheCardPastTheThresholdAndHandsThePrizeOn() throws Exception {
        openGate();
        // The first reply is the card image fetched from /card.png; the second is the scratch
        // result with its prize label and nine cell values.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Base64.decode(PNG, Base64.DEFAULT))));
        server.enqueue(new MockResponse().setBody("{\"won\":\"50 coins\",\"cells\":[\"10\",\"0\",\"5\",\"10\",\"0\",\"5\",\"10\",\"0\",\"5\"]}"));
        Intent intent = new Intent(context, Scratcher.class).putExtra("name", "Gold").putExtra("id", "7")
                .putExtra("image", server.url("/card.png").toString()).putExtra("coord", "0.1,0.3,0.9,0.9");
        Scratcher scratcher = Robolectric.buildActivity(Scratcher.class, intent).setup().get();
        // The scratch layer is added as the second child of the holder's parent once the image
        // arrives; a width above zero means it has been laid out, so touch coordinates fall on it.
        ViewGroup frame = (ViewGroup) scratcher.scratchHolder.getParent();
        idleUntil(() -> frame.getChildCount() == 2 && frame.getChildAt(1).getWidth() > 0);
        ScratchLayer layer = (ScratchLayer) frame.getChildAt(1);

        // The first touch requests the result; names is set once that reply is parsed.
        touch(layer, MotionEvent.ACTION_DOWN, 1, 1);
        idleUntil(() -> scratcher.names != null);
        assertEquals("50 coins", scratcher.label);
        // While the card is still covered, back does not finish the screen.
        scratcher.onBackPressed();
        assertFalse(scratcher.isFinishing());

        // The card opens only once REVEAL % of its cover (100 squares) is scratched away.
        for (int row = 0; row < 10 && layer.scratchedCount < ScratchLayer.REVEAL; row++) {
            // Touches the centre of each of the 100 squares, row by row, and stops once
            // scratchedCount reaches REVEAL. The check before every move proves nothing is started
            // before the threshold is reached.
            for (int col = 0; col < 10 && layer.scratchedCount < ScratchLayer.REVEAL; col++) {
                assertNull(shadowOf(scratcher).peekNextStartedActivity());
                // With a width of 500, column 0 gives x = 0.5 × 500 / 10 = 25, the centre of the
                // first square.
                touch(layer, MotionEvent.ACTION_MOVE, (col + 0.5f) * layer.getWidth() / 10, (row + 0.5f) * layer.getHeight() / 10);
            }
        }
        // The move that reaches the threshold starts this activity, with code 55 and text ending
        // in the prize.
        Intent confetti = shadowOf(scratcher).getNextStartedActivity();
        assertEquals(55, confetti.getIntExtra("code", 0));
        assertTrue(confetti.getStringExtra("text").endsWith("50 coins"));
        // cardTexts[2] shows the third value of the cells array, "5".
        assertEquals("5", scratcher.cardTexts[2].getText().toString());
        assertFalse(scratcher.exitBlocked);
        // The image is fetched first, then the result from "/7", built from the id extra.
        assertEquals("/card.png", server.takeRequest().getPath());
        assertEquals("/7", server.takeRequest().getPath());
    }

    /**
     * Sends one synthetic touch: the down time and the event time are both the current uptime, and
     * the event is recycled once dispatched.
     */
    private static void touch(ScratchLayer layer, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        layer.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void wheelStopsWithTheServersSliceUnderThePointer() {
        // The wheel is tested on its own with four empty slices, so only the slice count matters
        // for the angle.
        WheelView view = new WheelView(context);
        ArrayList<HashMap<String, String>> slices = new ArrayList<>();
        for (int i = 0; i < 4; i++) slices.add(new HashMap<>());
        view.setData(slices);
        // The starting rotation of 100 shows that the final angle comes from the result, not from
        // where the wheel started.
        view.setRotation(100);
        view.animator = view.animate();
        WheelResults.applyResult(view, 2);
        // Four seconds of looper time let the spin animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        // Slice 2 of 4 spans 90°–180° clockwise from the top; its middle (135°) ends at the top.
        assertEquals(225f, view.getRotation() % 360, 0.01f);
        assertTrue(view.stopRequested);
        assertEquals(2, view.winningPosition);
    }

    @Test
    public void gamesOfferARetryWhenTheServerCannotBeReached() {
        // The gate stays closed, so each of the five screens must reach its error dialog without a
        // single request reaching the server.
        Wheel wheel = Robolectric.buildActivity(Wheel.class).setup().get();
        Slot slot = Robolectric.buildActivity(Slot.class).setup().get();
        Tournament tournament = Robolectric.buildActivity(Tournament.class,
                new Intent(context, Tournament.class).putExtra("t", "Daily")).setup().get();
        ScratcherCat cat = Robolectric.buildActivity(ScratcherCat.class).setup().get();
        TournamentRes results = Robolectric.buildActivity(TournamentRes.class).setup().get();
        idleUntil(() -> wheel.retryDialog != null && slot.errorDialog != null && tournament.errorDialog != null
                && cat.retryDialog != null && results.errorDialog != null);
        // The slot's loading dialog is still set alongside its error dialog.
        assertNotNull(slot.loadingDialog);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void slotLetsItsAdGoWhenItCloses() {
        org.robolectric.android.controller.ActivityController<Slot> screen = Robolectric.buildActivity(Slot.class).setup();
        Slot slot = screen.get();
        // The ad is ready once setup finishes; a failed load is then reported just before the
        // screen is destroyed.
        assertTrue(slot.interstitialAd.isReady());
        slot.onAdLoadFailed("YOUR_AD_UNIT_ID", null);
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // After destroy and two seconds of looper time, the ad must no longer be ready.
        assertFalse(slot.interstitialAd.isReady());
    }

    /** The loads reach the server through their parsers; this commit's blank keys then end each in its error branch. */
    @Test
    public void gameLoadsReachTheServerThroughTheirParsers() {
        openGate();
        // Five identical replies, one for each screen's load.
        for (int i = 0; i < 5; i++) server.enqueue(new MockResponse().setBody("{\"\":1}"));
        Robolectric.buildActivity(Wheel.class).setup();
        Robolectric.buildActivity(Slot.class).setup();
        Robolectric.buildActivity(ScratcherCat.class).setup();
        Robolectric.buildActivity(TournamentRes.class).setup();
        Tournament tournament = Robolectric.buildActivity(Tournament.class,
                new Intent(context, Tournament.class).putExtra("t", "Daily")).setup().get();
        // The tournament reports through its snackbar and the other four screens through toasts,
        // hence the four toasts.
        idleUntil(() -> server.getRequestCount() == 5 && tournament.snackbar != null && ShadowToast.shownToastCount() == 4);
    }
}
