package app.net;

import java.util.HashMap;

/** Sends the solved image puzzle (its signed payload) to the puzzle's path once the licence check lets it go on. */
public final class SubmitCallback implements ResultCallback {
    public final PuzzleView view;
    public final HashMap params;

    public SubmitCallback(PuzzleView view, HashMap params) {
        this.view = view;
        this.params = params;
    }

    @Override
    public final void onResult(int code, String message) {
        if (code == 1) {
            SecurePrefs.sendPostRequest(view.getContext(), ApiClient.serverUrl + StatusHandler.keys[1] + view.hintLabel, params,
                    DeviceIds.getSavedToken(view.getContext()), false, new GameResultHandler(this));
            return;
        }
        new GameResultHandler(this).onError(code, message);
    }
}
