package app.net;

/** The spin request: sent once the licence check lets it go on, answered in WheelSpinCallback. */
public final class WheelSession implements ResultCallback {
    // The spin path is hidden, like the other request paths (blank).
    public static final String path = "";
    public final WheelView wheel;

    public WheelSession(WheelView view) {
        this.wheel = view;
    }

    @Override
    public void onResult(int status, String message) {
        // Status 1 means the licence check passed, and the spin request goes out with the saved
        // token.
        if (status == 1) {
            SecurePrefs.sendRequest(wheel.getContext(), ApiClient.serverUrl + path,
                    DeviceIds.getSavedToken(wheel.getContext()), new WheelSpinCallback(this));
            return;
        }
        // Any other status goes to WheelSpinCallback's onError, the same way a failed spin is
        // reported.
        new WheelSpinCallback(this).onError(status, message);
    }
}
