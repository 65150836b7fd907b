package com.zalroren.ckr.games;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.ServerTest;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class QuizCatTest extends ServerTest {
    @Test
    public void categoriesLoadOnceAndAQuizResultAddsToTheScore() throws Exception {
        ads.LogManager.lists.clear();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.zalroren.ckr.com.squareup.picasso");
        server.enqueue(new MockResponse().setBody("{\"score\":\"20\",\"rank\":\"3\",\"list\":[{\"id\":\"4\",\"title\":\"T\",\"desc\":\"D\",\"image\":\"file:///none.png\"}]}"));
        org.robolectric.android.controller.ActivityController<QuizCat> controller = Robolectric.buildActivity(QuizCat.class).setup();
        QuizCat cat = controller.get();
        idle(() -> cat.categories != null);
        assertEquals(20, cat.score);
        assertEquals(3, cat.rank);
        cat.onActivityResult(141, 5, null);
        assertEquals("25", cat.tScore.getText().toString());
        controller.destroy();

        QuizCat again = Robolectric.buildActivity(QuizCat.class).setup().get();
        assertEquals(25, again.score);
        assertEquals(1, again.categories.size());
        assertEquals(1, server.getRequestCount());
    }
}
