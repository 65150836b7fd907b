package app.net;

import com.android.volley.Response;

import org.json.JSONObject;

/** The licence server's yes: keeps the next check's date (encrypted) and lets the waiting request go on. */
public final class LicenseSuccessHandler implements Response.Listener<JSONObject> {
    public final ResultCallback listener;

    public LicenseSuccessHandler(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Stores an absolute time, now plus the offset in STRINGS[17]; a non-numeric entry
            // throws and reports -9.
            long expiry = System.currentTimeMillis() + Integer.parseInt(ApiClient.STRINGS[17]);
            ApiClient.prefs.edit().putString(ApiClient.STRINGS[6], CipherUtil.encryptAes(String.valueOf(expiry))).apply();
        } catch (Exception e) {
            listener.onResult(-9, ApiClient.cleanText(e.getMessage()));
            return;
        }
        // Set only after the expiry is saved; a failure returns before this.
        DeviceIds.enabled = true;
        listener.onResult(1, "");
    }
}
