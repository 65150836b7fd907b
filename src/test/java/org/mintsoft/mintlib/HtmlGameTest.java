package org.mintsoft.mintlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.net.ServerTest;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class HtmlGameTest extends ServerTest {
    @Test
    public void touchedTicksCountAndTheClaimIsSent() throws Exception {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), HtmlGame.class)
                .putExtra("url", server.url("/game").toString());
        HtmlGame game = Robolectric.buildActivity(HtmlGame.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(0, game.playTime);
        game.findViewById(com.zalroren.ckr.R.id.html_game_web).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        int next = game.interval;
        shadowOf(Looper.getMainLooper()).idleFor(next, TimeUnit.SECONDS);
        assertEquals(next, game.playTime);
        game.onBackPressed();
        assertTrue(game.b.isShowing());
        server.enqueue(new MockResponse().setBody("{\"\":\"ok\"}"));
        game.b.findViewById(com.zalroren.ckr.R.id.dialog_html_game_claim).performClick();
        idle(game::isFinishing);
        assertTrue(game.isFinishing());
        assertEquals("POST", server.takeRequest().getMethod());
    }
}
