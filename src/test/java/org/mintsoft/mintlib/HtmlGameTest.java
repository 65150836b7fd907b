/*
 * Plays one HTML5 game from the games tab: the test stores a one-row html5 list pointing at the
 * shared server, clicks that row in GameHost, and builds HtmlGame from the intent the row starts.
 * It then checks that play time counts only after a touch, that back opens the claim dialog, and
 * that the claim POST carries a checksum over the url, the play time text, a timestamp in seconds
 * and the saved device token.
 */
package org.mintsoft.mintlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.zalroren.ckr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.net.CipherUtil;
import app.net.CommonUtils;
import app.net.DeviceIds;
import app.net.ServerTest;
import offerwall2.GameHost;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HtmlGameTest extends ServerTest {
    @Test
    public void anOnlineGamesTabRowPlaysItsUrlAndTheClaimSignsIt() throws Exception {
        String url = server.url("/game").toString();
        CommonUtils.put("html5", "[{\"name\":\"G\",\"file\":\"" + url + "\",\"ori\":\"0\",\"na\":\"0\"}]");
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        GameHost tab = new GameHost();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ((ListView) tab.requireView().findViewById(R.id.frag_games_listView)).performItemClick(null, 0, 0);
        HtmlGame game = Robolectric.buildActivity(HtmlGame.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(url, shadowOf((WebView) game.findViewById(R.id.html_game_web)).getLastLoadedUrl());
        // Five seconds pass with no touch and playTime stays 0.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(0, game.playTime);
        // An ACTION_DOWN at (1,1) starts the count; after one interval of idling, playTime equals
        // that interval.
        game.findViewById(R.id.html_game_web).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        int next = game.interval;
        shadowOf(Looper.getMainLooper()).idleFor(next, TimeUnit.SECONDS);
        assertEquals(next, game.playTime);
        game.onBackPressed();
        assertTrue(game.claimDialog.isShowing());
        // The reply is queued before the click, because the claim request goes out when the dialog
        // button is pressed.
        server.enqueue(new MockResponse().setBody("{\"\":\"ok\"}"));
        // The signed timestamp is the send time in seconds, which the test cannot know exactly, so
        // the loop tries every second from just before the click to now; from=100 and now=101
        // tries 100 and 101.
        long from = CommonUtils.currentTimeMillis() / 1000L;
        game.claimDialog.findViewById(R.id.dialog_html_game_claim).performClick();
        idle(game::isFinishing);
        assertTrue(game.isFinishing());
        RecordedRequest claim = server.takeRequest();
        assertEquals("POST", claim.getMethod());
        String body = claim.getBody().readUtf8();
        boolean signed = false;
        for (long t = from; t <= CommonUtils.currentTimeMillis() / 1000L; t++)
            signed |= body.contains(CipherUtil.checksumEncode(null, url + game.playTimeText + t + DeviceIds.getSavedTokenOrDefault(game), false));
        assertTrue(signed);
    }
}
