/*
 * Loads the quiz categories after the licence check. On status 1 a GET goes to the quiz path with
 * no category appended, and this object reads the answer. "score,rank" goes to onSuccess first,
 * then the category rows go to onListResult.
 */
package app.net;

import com.zalroren.ckr.games.QuizCat;

import org.json.JSONObject;

import handlers.QuizCatCallback;

/** Asks the quiz path (no category) for the categories: "score,rank" to onSuccess, rows (id, title, desc, image) to onListResult. */
public final class QuizCatResponseCallback implements ResultCallback, JsonCallback {
    public static final String[] fields = {"id", "title", "desc", "image"};
    public final QuizCat cat;
    public final ResultListener listener;

    public QuizCatResponseCallback(QuizCat cat, QuizCatCallback listener) {
        this.cat = cat;
        this.listener = listener;
    }

    @Override
    public void onResult(int code, String message) {
        if (code == 1) {
            // Uses QuizQuestionRequest.path bare, so no category is chosen.
            SecurePrefs.sendRequest(cat, ApiClient.serverUrl + QuizQuestionRequest.path, DeviceIds.getSavedToken(cat), this);
            return;
        }
        listener.onError(code, message);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // With a score of 120 and a rank of 4 the listener gets "120,4".
            listener.onSuccess(response.getString("score") + "," + response.getString("rank"));
            // Each row needs all four fields; a missing one sends error 0 after onSuccess has
            // already been called.
            ImagePuzzleCategoriesResponseHandler.sendRows(response, fields, listener);
        } catch (Exception e) {
            listener.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
