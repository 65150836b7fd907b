package app.net;

import java.util.HashMap;

/** Sends the solved image puzzle (its signed payload) to the puzzle's path once the licence check lets it go on. */
public final class ImagePuzzleSubmitRequest implements ResultCallback {
    public final PuzzleView view;
    public final HashMap params;

    public ImagePuzzleSubmitRequest(PuzzleView view, HashMap params) {
        this.view = view;
        this.params = params;
    }

    @Override
    public final void onResult(int code, String message) {
        if (code == 1) {
            // Posts to the same path the puzzle was loaded from: ImagePuzzleLoadRequest.keys[1]
            // plus puzzleId.
            SecurePrefs.sendPostRequest(view.getContext(), ApiClient.serverUrl + ImagePuzzleLoadRequest.keys[1] + view.puzzleId, params,
                    DeviceIds.getSavedToken(view.getContext()), false, new ImagePuzzleSubmitResponseHandler(this));
            return;
        }
        // A failed check goes through the submit handler's onError, so it is handled like a failed
        // submit.
        new ImagePuzzleSubmitResponseHandler(this).onError(code, message);
    }
}
