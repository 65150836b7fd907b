/*
 * Works in two steps. onResult gets a status, and only status 1 sends the reveal request with the
 * saved device token, passing this object to take the reply. The value is then read from the reply
 * under the slot's number.
 */
package net;

import com.zalroren.ckr.games.GuessWord;

import org.json.JSONObject;

import app.net.ApiClient;
import app.net.DeviceIds;
import app.net.JsonCallback;
import app.net.ResultCallback;
import app.net.SecurePrefs;
import app.net.WordRevealRequest;
import handlers.GuessWordAnswerCallback;

/** A hint: asks the reveal path for the letter of one answer slot and hands it to onSuccess. */
public final class HintCallback implements ResultCallback, JsonCallback {
    public final GuessWord word;
    public final int slot;
    public final GuessWordAnswerCallback callback;

    public HintCallback(GuessWord word, int slot, GuessWordAnswerCallback callback) {
        this.word = word;
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String message) {
        if (code == 1) {
            // The slot is appended to the path, e.g. slot 3 adds "3", and the same text is the key
            // read in onResponse.
            SecurePrefs.sendRequest(word, ApiClient.serverUrl + WordRevealRequest.path + slot, DeviceIds.getSavedToken(word), this);
            return;
        }
        callback.onError(code, message);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            callback.onSuccess(response.getString(String.valueOf(slot)));
        } catch (Exception e) {
            // A reply without that key ends here with code 0.
            callback.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
