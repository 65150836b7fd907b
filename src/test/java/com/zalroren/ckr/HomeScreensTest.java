/*
 * Drives Home and the screens it reaches under Robolectric, with every HTTP request answered by a
 * local MockWebServer whose reply body and failure count each test sets. setUp points ApiClient at
 * that server, clears the shared request queue and stored values, and sets DeviceIds.enabled;
 * tearDown turns the flag off and stops the server. Tests start activities, run the main looper
 * with await until a view or field changes, then check views, started intents, request counts and
 * static state on Home.
 */
package com.zalroren.ckr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zalroren.ckr.helper.Confetti;
import com.zalroren.ckr.helper.GlobalMsg;
import com.zalroren.ckr.helper.PushMsg;
import com.zalroren.ckr.helper.PushService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.http.RequestQueues;
import app.net.ApiClient;
import app.net.CommonUtils;
import app.net.DeviceIds;
import offerwall2.GameHost;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Home and the screens around it, behind the licence gate, against a stand-in of the app's server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Body of every successful reply; a test may change it between steps, and the next request
     * picks up the new value.
     */
    private String body = "{}";
    /**
     * How many upcoming requests get a 500 before replies return to body.
     */
    private int failures;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Counted down per request: with failures = 1 the first request gets 500 and the
                // next one gets body.
                if (failures > 0) {
                    failures--;
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setBody(body);
            }
        });
        server.start();
        // These fields are static and outlive a test, so the queue and stored values are reset and
        // the client is pointed at this test's server port.
        RequestQueues.queue = null;
        CommonUtils.values.clear();
        ApiClient.serverUrl = server.url("/").toString();
        ApiClient.serverHost = server.getHostName();
        DeviceIds.enabled = true;
    }

    @After
    public void tearDown() throws Exception {
        DeviceIds.enabled = false;
        server.shutdown();
    }

    /**
     * Advances the main looper 50 ms at a time until the condition holds or 10 seconds of
     * wall-clock time pass; it returns silently on timeout, so callers assert afterwards.
     */
    private static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void homeShowsTheBalanceItsTabsAndTheGamesTabStartsAGame() {
        body = "{\"balance\":\"120\",\"currency\":\"Coins\"}";
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TextView status = home.findViewById(R.id.home_statusView);
        // The status line joins balance and currency with a space: "120" and "Coins" give "120
        // Coins".
        await(() -> status.getText().toString().equals("120 Coins"));
        assertEquals("120 Coins", status.getText().toString());
        assertEquals("120", Home.balance);

        ViewPager2 pager = home.findViewById(R.id.home_viewPager);
        // Four pages; index 1 is the games tab, whose views exist only once the pager has attached
        // that page, hence the wait.
        assertEquals(4, pager.getAdapter().getItemCount());
        pager.setCurrentItem(1, false);
        await(() -> home.findViewById(R.id.frag_games_go_imagepuzzle) != null);
        home.findViewById(R.id.frag_games_go_imagepuzzle).performClick();
        assertEquals("com.zalroren.ckr.games.ImagepuzzleCat",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeAppliesItsReplysAdConfigAndGlobalMessageOnAFirstStart() {
        // Home's fields are static and keep values from earlier tests, so they are cleared first
        // and the asserts below depend on this reply alone.
        Home.interstitialSlot = null;
        Home.fabEnabled = false;
        Home.rewardDelay = 0;
        body = "{\"interstitial_slot\":\"slot-1\",\"fab\":\"yes\",\"fab_iv\":\"30\",\"g_title\":\"News\",\"g_desc\":\"Double coins\",\"gmid\":\"7\"}";
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        await(() -> Home.adManager.ad != null);
        assertEquals("slot-1", Home.interstitialSlot);
        assertTrue(Home.fabEnabled);
        // fab_iv is read as seconds and kept in milliseconds: "30" becomes 30000.
        assertEquals(30000, Home.rewardDelay);

        // One more second of looper time lets any posted start run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GlobalMsg.class.getName(), started.getComponent().getClassName());
        // GlobalMsg is built from the very intent Home started, so the title and description come
        // from its extras.
        GlobalMsg msg = Robolectric.buildActivity(GlobalMsg.class, started).setup().get();
        assertEquals("News", ((TextView) msg.findViewById(R.id.global_msg_title)).getText().toString());
        assertEquals("Double coins", ((TextView) msg.findViewById(R.id.global_msg_info)).getText().toString());
    }

    @Test
    public void homeRetriesItsDataAfterAFailure() {
        // Only the first load fails, which makes Home show its retry dialog; pressing yes resends
        // and gets the balance reply.
        failures = 1;
        body = "{\"balance\":\"7\",\"currency\":\"Coins\"}";
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        await(() -> home.retryDialog != null);
        assertTrue(home.retryDialog.isShowing());
        home.retryDialog.findViewById(R.id.dialog_common_yes).performClick();
        await(() -> "7".equals(Home.balance));
        assertEquals("7 Coins", ((TextView) home.findViewById(R.id.home_statusView)).getText().toString());
        // A successful retry also dismisses the dialog.
        assertFalse(home.retryDialog.isShowing());
    }

    @Test
    public void gamesTabEnrollsInTheTournamentAndAsksFirstWhenTheServerSaysSo() {
        // Tournament values put in CommonUtils before Home starts; with them the games tab's
        // status reads enroll_now.
        CommonUtils.put("t_id", "3");
        CommonUtils.put("t_start", "60");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ViewPager2 pager = home.findViewById(R.id.home_viewPager);
        pager.setCurrentItem(1, false);
        await(() -> home.findViewById(R.id.frag_games_action) != null);
        TextView status = home.findViewById(R.id.frag_games_statusView);
        assertEquals(home.getString(R.string.enroll_now), status.getText().toString());

        // With status 10 the tab stays unenrolled and the GameHost opens a confirm dialog; the
        // wait also needs a second request so the click's reply has been handled.
        body = "{\"status\":10}";
        home.findViewById(R.id.frag_games_action).performClick();
        await(() -> status.getText().toString().equals(home.getString(R.string.enroll_now)) && server.getRequestCount() > 1);
        // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, so the
        // games tab at position 1 is "f1".
        GameHost host = (GameHost) home.getSupportFragmentManager().findFragmentByTag("f1");
        await(() -> host.confirmDialog != null);
        assertTrue(host.confirmDialog.isShowing());

        // Status 1 enrolls: enrollState becomes 1 and the status text reads enrolled.
        body = "{\"status\":1}";
        home.findViewById(R.id.frag_games_action).performClick();
        await(() -> host.enrollState == 1 && status.getText().toString().equals(home.getString(R.string.enrolled)));
        assertEquals(home.getString(R.string.enrolled), status.getText().toString());
    }

    @Test
    public void pushMessagesAreShownOnceAtTheNextStartOfHome() {
        // Each text goes under "gcm.notification.body", the key RemoteMessage reads a notification
        // body from; both messages are received before Home starts.
        PushService service = Robolectric.setupService(PushService.class);
        for (String text : new String[]{"hi", "bonus"}) {
            Bundle message = new Bundle();
            message.putString("gcm.notification.body", text);
            service.onMessageReceived(new RemoteMessage(message));
        }
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PushMsg.class.getName(), started.getComponent().getClassName());
        PushMsg push = Robolectric.buildActivity(PushMsg.class, started).setup().get();
        String shown = ((TextView) push.findViewById(R.id.push_msg_text)).getText().toString();
        assertTrue(shown.contains("hi") && shown.contains("bonus"));
        // Both texts are shown in one PushMsg screen and the "push_msg" set is gone afterwards, so
        // the next start of Home has nothing to show.
        assertEquals(null, Home.prefs.getStringSet("push_msg", null));
    }

    // With the string tables blank here, a list response's key is the status key too, so a list never
    // parses: what these screens show of the server is its failure, and their retry.
    @Test
    public void faqAsksTheServerAndItsRetryDialogResends() {
        failures = 1;
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        await(() -> faq.errorDialog != null);
        assertTrue(faq.errorDialog.isShowing());
        faq.errorDialog.findViewById(R.id.dialog_common_yes).performClick();
        // The yes button shows the progress dialog at once, before the resent request returns.
        assertTrue(faq.progressDialog.isShowing());
        await(() -> !faq.progressDialog.isShowing());
        // Two requests: the failed first load and the resend.
        assertEquals(2, server.getRequestCount());
        assertFalse(faq.errorDialog.isShowing());
    }

    @Test
    public void leaderboardShowsTheRetryDialogWhenTheServerFails() {
        failures = 1;
        Leaderboard board = Robolectric.buildActivity(Leaderboard.class).setup().get();
        await(() -> board.errorDialog != null);
        assertTrue(board.errorDialog.isShowing());
        // After a failure the progress dialog is closed and only the one request was made.
        assertFalse(board.progressDialog.isShowing());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void leaderboardOrdersEntriesByTheirOneBasedPositions() throws Exception {
        Leaderboard board = Robolectric.buildActivity(Leaderboard.class).setup().get();
        // Calls the response handler directly with a hand-built reply, skipping the network;
        // positions "2" then "1" come out sorted ascending as "[{=1}, {=2}]".
        new app.net.LeaderboardResponseHandler(new app.net.LeaderboardRequest(board, new app.screens.LeaderboardCallback(board)))
                .onResponse(new org.json.JSONObject("{\"\":[{\"\":\"2\"},{\"\":\"1\"}]}"));
        assertEquals("[{=1}, {=2}]", String.valueOf(board.entries));
    }

    @Test
    public void supportShowsTheRetryDialogAndStopsPollingWhenTheServerFails() {
        failures = 1;
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        await(() -> support.retryDialog != null);
        assertTrue(support.retryDialog.isShowing());
        // A further second of looper time brings no new request, so polling has stopped after the
        // failure.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void confettiReturnsItsCodeAndTheButton() {
        // The button press finishes with the "code" extra, 12, as result code and "btn" true in
        // the result intent.
        Intent intent = new Intent(app, Confetti.class).putExtra("text", "won").putExtra("code", 12);
        Confetti confetti = Robolectric.buildActivity(Confetti.class, intent).setup().get();
        confetti.findViewById(R.id.confetti_btn).performClick();
        ShadowActivity shadow = shadowOf(confetti);
        assertEquals(12, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("btn", false));
    }

    @Test
    public void globalMessageTheUserDismissedForGoodStaysClosed() {
        // GlobalMsg is checked here without Home having run, so Home.prefs is set by hand.
        Home.prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
        Intent intent = new Intent(app, GlobalMsg.class).putExtra("id", "7").putExtra("title", "t");
        GlobalMsg msg = Robolectric.buildActivity(GlobalMsg.class, intent).setup().get();
        // Ticking the box before closing marks id "7" as dismissed, so a second launch with the
        // same intent finishes at once.
        msg.checkBox.setChecked(true);
        msg.findViewById(R.id.global_msg_close).performClick();
        assertTrue(msg.isFinishing());
        assertTrue(Robolectric.buildActivity(GlobalMsg.class, intent).setup().get().isFinishing());
    }
}
