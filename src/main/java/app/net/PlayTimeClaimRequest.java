/*
 * After the licence check, posts the game's play-time parameters as a JSON body through the app's
 * request queue. A failed check hides the game's progress view and shows the check's message.
 */
package app.net;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.HashMap;

import app.callbacks.ErrorListenerAdapter;
import app.http.RequestQueues;
import app.response.PlayTimeClaimResponseHandler;

/** Sends an HTML5 game's signed play-time claim once the licence check lets it go on; a failure hides the progress. */
public final class PlayTimeClaimRequest implements ResultCallback {
    public final HtmlGameClickListener client;
    public final HashMap<String, String> params;

    public PlayTimeClaimRequest(HtmlGameClickListener client, HashMap<String, String> params) {
        this.client = client;
        this.params = params;
    }

    @Override
    public void onResult(int code, String message) {
        if (code == 1) {
            // Takes the queue from the application context; ErrorListenerAdapter with 3 hears
            // network errors and PlayTimeClaimResponseHandler reads the answer.
            RequestQueues.get(client.game.getApplicationContext()).add(new HeaderRequest(this, ApiClient.serverUrl,
                    new JSONObject(params), new ErrorListenerAdapter(this, 3), new PlayTimeClaimResponseHandler(this)));
            return;
        }
        // The progress view is hidden first, so the message shows without the progress view still
        // on screen.
        client.game.progressView.setVisibility(View.GONE);
        Toast.makeText(client.game, message, Toast.LENGTH_LONG).show();
    }
}
