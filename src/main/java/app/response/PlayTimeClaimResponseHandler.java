/*
 * Handles a successful play-time claim for the HTML game that the request's client holds: it hides
 * the game's progress view, shows the reply's message as a long toast, then closes the game.
 */
package app.response;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;
import org.mintsoft.mintlib.HtmlGame;

import app.net.JsonResponseHandler;
import app.net.PlayTimeClaimRequest;

/** The answer to an HTML5 game's play-time claim: its message is shown and the game closes. */
public final class PlayTimeClaimResponseHandler implements Response.Listener<JSONObject> {
    public final PlayTimeClaimRequest owner;

    public PlayTimeClaimResponseHandler(PlayTimeClaimRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        HtmlGame game = owner.client.game;
        game.progressView.setVisibility(View.GONE);
        // optString does not throw when the field is absent.
        Toast.makeText(game, response.optString(JsonResponseHandler.table[2]), Toast.LENGTH_LONG).show();
        game.finish();
    }
}
