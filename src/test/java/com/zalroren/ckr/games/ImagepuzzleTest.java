/*
 * Tests Imagepuzzle started for puzzle 7 with two rows and three columns. A reply of 10 leaves the
 * screen on its choice dialog. The play tests then replace the PuzzleView's tiles, order, gap and
 * playing flag by hand and drive TileClickListener directly, checking which clicks move the gap
 * and when solving ends play and posts the result.
 */
package com.zalroren.ckr.games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.ServerTest;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class ImagepuzzleTest extends ServerTest {
    /**
     * Builds the screen's intent with the id, title, row and column extras it reads.
     */
    private Imagepuzzle start() {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Imagepuzzle.class)
                .putExtra("id", "7").putExtra("title", "T").putExtra("rows", "2").putExtra("cols", "3");
        return Robolectric.buildActivity(Imagepuzzle.class, intent).setup().get();
    }

    @Test
    public void noPuzzleNowEndsWithTheChoice() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":10}"));
        Imagepuzzle game = start();
        idle(() -> game.choiceDialog != null);
        assertTrue(game.choiceDialog.isShowing());
        assertEquals("/7", server.takeRequest().getPath());
    }

    @Test
    public void lastMoveSolvesAndSendsForPoints() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":10}"));
        server.enqueue(new MockResponse().setBody("{\"\":\"1\"}"));
        Imagepuzzle game = start();
        idle(() -> game.choiceDialog != null);
        app.net.PuzzleView view = game.puzzleView;
        view.tileViews = new java.util.ArrayList<>();
        // Six tiles for the 2×3 grid, one swap away from the order 0 to 5, with the gap at index
        // 1.
        view.tileOrder = new java.util.ArrayList<>(java.util.Arrays.asList(1, 0, 2, 3, 4, 5));
        for (int i = 0; i < 6; i++) {
            android.view.View tile = new android.view.View(game);
            view.addView(tile);
            view.tileViews.add(tile);
        }
        view.emptyIndex = 1;
        view.playing = true;
        // The click on tile 5 leaves play running, so it did not complete the puzzle.
        new app.net.TileClickListener(view, 5).onClick(view.tileViews.get(5));
        assertTrue(view.playing);
        // The click on 1 restores order, so play stops and the solved result is sent.
        new app.net.TileClickListener(view, 1).onClick(view.tileViews.get(1));
        assertFalse(view.playing);
        idle(() -> game.resultDialog != null);
        assertNotNull(game.resultDialog);
        // The screen hands result code 1 back to its caller.
        assertEquals(1, shadowOf(game).getResultCode());
        server.takeRequest();
        // After the load, the solved puzzle is sent as a POST.
        assertEquals("POST", server.takeRequest().getMethod());
    }

    @Test
    public void tileMovesWithinItsRowButNotAcrossTheRowEnd() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":10}"));
        Imagepuzzle game = start();
        idle(() -> game.choiceDialog != null);
        app.net.PuzzleView view = game.puzzleView;
        // With two columns, the order [1,0,3,2] and the gap at 1, the click on 3 leaves the gap in
        // place, while the click on 1 moves the gap to 0 and swaps the first two entries.
        view.columns = 2;
        view.tileViews = new java.util.ArrayList<>();
        view.tileOrder = new java.util.ArrayList<>(java.util.Arrays.asList(1, 0, 3, 2));
        for (int i = 0; i < 4; i++) {
            android.view.View tile = new android.view.View(game);
            view.addView(tile);
            view.tileViews.add(tile);
        }
        view.emptyIndex = 1;
        view.playing = true;
        new app.net.TileClickListener(view, 3).onClick(view.tileViews.get(3));
        assertEquals(1, view.emptyIndex);
        new app.net.TileClickListener(view, 1).onClick(view.tileViews.get(1));
        assertEquals(0, view.emptyIndex);
        assertEquals(java.util.Arrays.asList(0, 1, 3, 2), view.tileOrder);
    }
}
