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
public class JigsawTest extends ServerTest {
    @Test
    public void categoriesThenLastPieceSendsForPoints() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"count\":\"4\",\"list\":[{\"id\":\"9\",\"title\":\"T\",\"desc\":\"D\",\"image\":\"file:///none.png\"}]}"));
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.zalroren.ckr.com.squareup.picasso");
        JigsawpuzzleCat cat = Robolectric.buildActivity(JigsawpuzzleCat.class).setup().get();
        idle(() -> cat.categories != null);
        assertEquals(1, cat.categories.size());
        assertEquals("4", cat.countText.getText().toString());

        server.enqueue(new MockResponse().setBody("{\"\":10}"));
        server.enqueue(new MockResponse().setBody("{\"\":\"1\"}"));
        android.content.Intent intent = new android.content.Intent(cat, Jigsawpuzzle.class).putExtra("id", "9");
        Jigsawpuzzle game = Robolectric.buildActivity(Jigsawpuzzle.class, intent).setup().get();
        idle(() -> game.confirmDialog.isShowing());
        assertTrue(game.confirmDialog.isShowing());
        app.net.ScratchCardView board = game.board;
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
        assertEquals("/9", server.takeRequest().getPath());
    }
}
