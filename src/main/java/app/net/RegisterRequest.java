package app.net;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.zalroren.ckr.account.Register;

import org.json.JSONObject;

/**
 * Register's answer, read by JsonResponseHandler's status rule: a new account's token (sent under the key that
 * signed the request) becomes the session token, then the callback gets the server's message.
 */
public final class RegisterRequest implements Response.Listener<JSONObject> {
    public final Register register;
    public final String iv;
    public final ResultListener callback;

    public RegisterRequest(Register register, String iv, ResultListener callback) {
        this.register = register;
        this.iv = iv;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        String[] t = JsonResponseHandler.table;
        try {
            // The error branch runs only when t[1] is present and t[0] is below 1. An answer
            // without t[1] is treated as success.
            if (response.has(t[1]) && response.getInt(t[0]) < 1) {
                callback.onError(response.getInt(t[0]), response.getString(t[2]));
                return;
            }
            // The token is stored before onSuccess, so the callback can already use the new
            // session.
            storeSession(register, iv, response);
            callback.onSuccess(response.optString(t[2]));
        } catch (Exception e) {
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), callback, 0);
        }
    }

    /** The session token of a register or login answer (sent under the key that signed the request) is stored. */
    public static void storeSession(Context context, String iv, JSONObject response) throws Exception {
        // If this decode throws, nothing is stored and the exception goes to ErrorMessages.report.
        String token = CipherUtil.checksumDecode(iv, response.getString(DeviceIds.strings[10]), true);
        // commit writes synchronously, so the token is on disk before savePref runs.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putString(SecurePrefs.table[3], token).commit();
        // The same token is also kept through SecurePrefs under the response's key name.
        SecurePrefs.savePref(context, DeviceIds.strings[10], token);
    }
}
