package app.net;

/** Loads the image puzzle again (PuzzleView.refresh) once the licence check lets it go on. */
public final class RefreshCallback implements ResultCallback {
    public final PuzzleView view;

    public RefreshCallback(PuzzleView view) {
        this.view = view;
    }

    @Override
    public final void onResult(int code, String message) {
        // Each answer builds a new ImagePuzzleLoadRequest, and that request acts on the code
        // itself.
        new ImagePuzzleLoadRequest(view).onResult(code, message);
    }
}
