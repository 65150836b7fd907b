/*
 * Tests GuessWord on top of ServerTest, which supplies the mock server and idle. A round reply of
 * "12" lays out two letter tiles, and tapping them fills the answer slots in tap order. A full
 * answer sends the word, and the second reply decides between the success dialog and the replay
 * dialog.
 */
package com.zalroren.ckr.games;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.ServerTest;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class GuessWordTest extends ServerTest {
    @Test
    public void roundLoadsPlaysAndSendsTheWord() throws Exception {
        // The round's reply "12" gives two letter views; the second reply answers the sent word.
        server.enqueue(new MockResponse().setBody("{\"\":\"12\"}"));
        server.enqueue(new MockResponse().setBody("{\"\":\"5\"}"));
        GuessWord game = Robolectric.buildActivity(GuessWord.class).setup().get();
        idle(() -> game.inGame);
        assertEquals(2, game.letterViews.size());
        // Tapping letter 1 and then letter 0 puts "2" in the first slot and makes the answer "21".
        game.letterViews.get(1).performClick();
        game.letterViews.get(0).performClick();
        assertEquals("2", game.answerSlots.get(0).getText().toString());
        idle(() -> game.dialog != null);
        assertNotNull(game.dialog);
        // Skips the round's load request so the next one taken is the guess.
        server.takeRequest();
        assertEquals("/21", server.takeRequest().getPath());
        assertFalse(game.inGame);
    }

    @Test
    public void wrongWordOpensTheReplayDialog() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":\"12\"}"));
        // A reply of 0 instead of "5" takes the wrong-word path: the result dialog opens and
        // dialog stays null.
        server.enqueue(new MockResponse().setBody("{\"\":0}"));
        GuessWord game = Robolectric.buildActivity(GuessWord.class).setup().get();
        idle(() -> game.inGame);
        game.letterViews.get(0).performClick();
        game.letterViews.get(1).performClick();
        idle(() -> game.resultDialog != null);
        assertNotNull(game.resultDialog);
        assertNull(game.dialog);
    }
}
