package app.net;

import org.json.JSONObject;

/** The answer to a sent support message: Support's listener hears that it was sent. */
public final class SupportMessageResponseHandler implements JsonCallback {
    public final SupportMessageRequest host;

    public SupportMessageResponseHandler(SupportMessageRequest host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The response body is never read: any answer counts as sent and echoes back the message
        // text.
        host.listener.onSuccess(host.value);
    }

    @Override
    public void onError(int code, String message) {
        host.listener.onError(code, message);
    }
}
