/*
 * Reads the tournament enrolment's status. Status 10 calls onFinish and any other status goes to
 * onSuccess as text. Errors from the request pass through unchanged.
 */
package app.net;

import org.json.JSONException;
import org.json.JSONObject;

/** The tournament enrolment answer: status 10 asks for confirmation, any other status is the result. */
public final class TournamentEnrollResponseHandler implements JsonCallback {
    public final TournamentEnrollRequest host;

    public TournamentEnrollResponseHandler(TournamentEnrollRequest host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject json) {
        try {
            int status = json.getInt("status");
            // A status of 3 reaches onSuccess as "3"; a missing status throws and gives error code
            // 0.
            if (status == 10) host.listener.onFinish();
            else host.listener.onSuccess(String.valueOf(status));
        } catch (JSONException e) {
            host.listener.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        host.listener.onError(code, message);
    }
}
