/*
 * Tests the jigsaw category list and the Jigsawpuzzle screen against the mock server. Picasso's
 * content provider is set up by hand so that image loads can start under Robolectric. The game
 * tests replace the board's cells with bare TileViews and call listeners directly: an animation
 * end completes the board, the help button clears the selection, and an image target rebuilds the
 * cells for a 2×2 board.
 */
package com.zalroren.ckr.games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.ServerTest;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class JigsawTest extends ServerTest {
    @Test
    public void categoriesThenLastPieceSendsForPoints() throws Exception {
        // One category with a count of "4"; the image url points at a file path rather than the
        // server, so only one request is made.
        server.enqueue(new MockResponse().setBody("{\"count\":\"4\",\"list\":[{\"id\":\"9\",\"title\":\"T\",\"desc\":\"D\",\"image\":\"file:///none.png\"}]}"));
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.zalroren.ckr.com.squareup.picasso");
        JigsawpuzzleCat cat = Robolectric.buildActivity(JigsawpuzzleCat.class).setup().get();
        idle(() -> cat.categories != null);
        assertEquals(1, cat.categories.size());
        assertEquals("4", cat.countText.getText().toString());

        // The first reply leaves the game on its confirm dialog; the second answers the solved
        // board.
        server.enqueue(new MockResponse().setBody("{\"\":10}"));
        server.enqueue(new MockResponse().setBody("{\"\":\"1\"}"));
        android.content.Intent intent = new android.content.Intent(cat, Jigsawpuzzle.class).putExtra("id", "9");
        Jigsawpuzzle game = Robolectric.buildActivity(Jigsawpuzzle.class, intent).setup().get();
        idle(() -> game.confirmDialog.isShowing());
        assertTrue(game.confirmDialog.isShowing());
        app.net.JigsawBoardView board = game.board;
        // Two cells, with only the first cell's target set to match its piece; reporting the
        // second cell's animation end completes the board.
        board.cells = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            app.net.TileView tile = new app.net.TileView(game);
            tile.pieceIndex = i;
            board.cells.add(tile);
        }
        board.cells.get(0).targetIndex = 0;
        new app.net.AnimationEndListener(board, board.cells.get(1)).onAnimationEnd(null);
        idle(() -> game.resultDialog != null);
        assertNotNull(game.resultDialog);
        assertEquals(1, shadowOf(game).getResultCode());
        server.takeRequest();
        // After the load request, the solved board is sent to "/9", built from the id extra.
        assertEquals("/9", server.takeRequest().getPath());
    }

    /**
     * Opens the game on its no-puzzle reply and waits for the confirm dialog; buildActivity
     * supplies the intent's component.
     */
    private Jigsawpuzzle noPuzzleNow() {
        server.enqueue(new MockResponse().setBody("{\"\":10}"));
        Jigsawpuzzle game = Robolectric.buildActivity(Jigsawpuzzle.class, new android.content.Intent().putExtra("id", "9")).setup().get();
        idle(() -> game.confirmDialog.isShowing());
        return game;
    }

    @Test
    public void helpClearsTheSlotOfTheFirstCellToo() throws Exception {
        Jigsawpuzzle game = noPuzzleNow();
        app.net.JigsawBoardView board = game.board;
        board.cells = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            app.net.TileView tile = new app.net.TileView(game);
            tile.pieceIndex = i;
            board.addView(tile);
            board.cells.add(tile);
        }
        // The first cell's target points at the selected cell's slot; after help, both the
        // selection and that target (reset to -1) are cleared, including for index 0.
        board.cells.get(0).targetIndex = 1;
        board.selectedCell = board.cells.get(1);
        board.ready = true;
        // This reply answers the request that the help button makes.
        server.enqueue(new MockResponse().setBody("{\"\":1}"));
        game.findViewById(com.zalroren.ckr.R.id.game_jigsaw_help).performClick();
        idle(() -> board.selectedCell == null);
        assertEquals(-1, board.cells.get(0).targetIndex);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w600dp-h1600dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anImageOfTheBoardsSizeStaysUsable() {
        Jigsawpuzzle game = noPuzzleNow();
        app.net.JigsawBoardView board = game.board;
        // A 2×2 board, so each load must yield four cells.
        board.rows = board.columns = 2;
        handlers.ImageLoadTarget target = new handlers.ImageLoadTarget((handlers.JigsawBoardListener) board.callback);
        board.cells = new java.util.ArrayList<>();
        // A first 40×40 load builds the cells and lays out the image view, whose size the second
        // bitmap copies.
        target.onBitmapLoaded(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), null);
        idle(() -> board.cells.size() == 4);
        // The image Picasso hands back again, already of the board's size (decoded images are immutable).
        Bitmap image = Bitmap.createBitmap(board.imageView.getWidth(), board.imageView.getHeight(), Bitmap.Config.ARGB_8888)
                .copy(Bitmap.Config.ARGB_8888, false);
        board.cells = new java.util.ArrayList<>();
        target.onBitmapLoaded(image, null);
        idle(() -> board.cells.size() == 4);
        // The bitmap handed in at the board's size must come back unrecycled.
        assertFalse(image.isRecycled());
    }
}
