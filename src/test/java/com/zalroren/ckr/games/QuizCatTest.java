/*
 * Tests QuizCat's category load, its score updates and the path from a category tap into Quiz.
 * ads.ScreenCache.lists is cleared first, so no cached list from another test skips the single
 * request. A second QuizCat built after the first is destroyed shows the list and the updated
 * score without a new request. A cancel on the pre-quiz popup returns through Quiz with the score
 * unchanged.
 */
package com.zalroren.ckr.games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalroren.ckr.helper.PopupPreQuiz;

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
        ads.ScreenCache.lists.clear();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.zalroren.ckr.com.squareup.picasso");
        server.enqueue(new MockResponse().setBody("{\"score\":\"20\",\"rank\":\"3\",\"list\":[{\"id\":\"4\",\"title\":\"T\",\"desc\":\"D\",\"image\":\"file:///none.png\"}]}"));
        org.robolectric.android.controller.ActivityController<QuizCat> controller = Robolectric.buildActivity(QuizCat.class).setup();
        QuizCat cat = controller.get();
        idle(() -> cat.categories != null);
        assertEquals(20, cat.score);
        assertEquals(3, cat.rank);
        // Request code 141 with result 5 adds 5 to the score: 20 + 5 = 25.
        cat.onActivityResult(141, 5, null);
        assertEquals("25", cat.scoreView.getText().toString());
        controller.destroy();

        QuizCat again = Robolectric.buildActivity(QuizCat.class).setup().get();
        assertEquals(25, again.score);
        assertEquals(1, again.categories.size());
        // One request across both screens shows the second one was served from the cache.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aCategoryTapAsksFirstAndCancelLeavesTheScore() throws Exception {
        ads.ScreenCache.lists.clear();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.zalroren.ckr.com.squareup.picasso");
        server.enqueue(new MockResponse().setBody("{\"score\":\"20\",\"rank\":\"3\",\"list\":[{\"id\":\"4\",\"title\":\"T\",\"desc\":\"D\",\"image\":\"file:///none.png\"}]}"));
        QuizCat cat = Robolectric.buildActivity(QuizCat.class).setup().get();
        idle(() -> cat.recyclerView.getChildCount() > 0);
        cat.recyclerView.getChildAt(0).performClick();
        Intent quizIntent = shadowOf(cat).getNextStartedActivityForResult().intent;
        assertEquals("4", quizIntent.getStringExtra("cat"));
        Quiz quiz = Robolectric.buildActivity(Quiz.class, quizIntent).setup().get();
        Intent asked = shadowOf(quiz).getNextStartedActivityForResult().intent;
        assertEquals(PopupPreQuiz.class.getName(), asked.getComponent().getClassName());
        PopupPreQuiz popup = Robolectric.buildActivity(PopupPreQuiz.class, asked).setup().get();
        popup.findViewById(com.zalroren.ckr.R.id.popup_prequiz_cancel).performClick();
        // Robolectric does not route results between activities, so the popup's result code is
        // handed to the quiz, and later the quiz's to the category screen, by hand.
        shadowOf(quiz).receiveResult(asked, shadowOf(popup).getResultCode(), null);
        assertTrue(quiz.isFinishing());
        shadowOf(cat).receiveResult(quizIntent, shadowOf(quiz).getResultCode(), null);
        assertEquals("20", cat.scoreView.getText().toString());
        // The cancel path never reaches the server beyond the category load.
        assertEquals(1, server.getRequestCount());
    }
}
