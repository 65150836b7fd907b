/*
 * Tests Quiz for category 4: on start it asks PopupPreQuiz and sends nothing until the popup
 * answers. A Go on the popup, fed back as the result, loads the state reply "3" into the chances
 * and the title. The question load then goes to "/4".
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
public class QuizTest extends ServerTest {
    @Test
    public void goOnThePreQuizPopupLoadsStateThenQuestion() throws Exception {
        // The first reply is the state with three chances; the second is the question list.
        server.enqueue(new MockResponse().setBody("{\"\":\"3\"}"));
        server.enqueue(new MockResponse().setBody("{\"\":[{\"\":\"A\"},{\"\":\"B\"}]}"));
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Quiz.class).putExtra("cat", "4");
        Quiz quiz = Robolectric.buildActivity(Quiz.class, intent).setup().get();
        android.content.Intent asked = shadowOf(quiz).getNextStartedActivityForResult().intent;
        com.zalroren.ckr.helper.PopupPreQuiz popup = Robolectric.buildActivity(com.zalroren.ckr.helper.PopupPreQuiz.class, asked).setup().get();
        // No request is made before the popup's answer arrives.
        assertEquals(0, server.getRequestCount());
        popup.findViewById(com.zalroren.ckr.R.id.popup_prequiz_go).performClick();
        shadowOf(quiz).receiveResult(asked, shadowOf(popup).getResultCode(), null);
        idle(quiz::isFinishing);
        assertEquals(3, quiz.chances);
        assertEquals("3", quiz.titleView.getText().toString());
        server.takeRequest();
        // The question load's path comes from the "cat" extra.
        assertEquals("/4", server.takeRequest().getPath());
        // With the masked keys blank, a list under the status key fails JsonResponseHandler's status read: the load's error path ends the quiz.
        assertTrue(quiz.isFinishing());
    }
}
