/*
 * Handles the server's reply to an image-puzzle submit. On success it ends the round, stops the
 * countdown, passes the result text to the grid listener and adds the returned moves. On failure
 * it shows a message, or for code -9 offers a retry dialog. Calls arrive through JsonCallback,
 * which JsonResponseHandler feeds with parsed JSON or an error code. All UI access goes through
 * owner.view, whose listener must be an Imagepuzzle.GridListener or the casts throw.
 */
package app.net;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.zalroren.ckr.games.Imagepuzzle;

import org.json.JSONObject;

import ads.DialogUtils;
import app.tasks.StringDecoder;

public final class ImagePuzzleSubmitResponseHandler implements JsonCallback {

    /**
     * Read by onResponse: 0 names the status field, 1 the result-text field, 2 the moves field,
     * and 3 is the message shown when status is not 1.
     */
    public static final String[] table;

    static {
        String[] names = new String[4];
        int storeIdx = 0;
        String blob = "";
        int limit = 14;
        int width = 6;
        int cursor = -1;
        boolean secondPart = false;
        java.util.Arrays.fill(names, "");

        // Fields sit back to back; the char after each field holds the next field's length.
        while (!blob.isEmpty()) {
            int start = cursor + 1;
            char[] chars = blob.substring(start, start + width).toCharArray();
            int index = 0;
            do {
                char mask;
                // The XOR mask cycles over seven positions; for example, index 9 uses the case 2
                // mask.
                switch (index % 7) {
                    case 0:
                        mask = 14;
                        break;
                    case 1:
                        mask = 95;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 104;
                        break;
                    case 4:
                        mask = 115;
                        break;
                    case 5:
                        mask = 80;
                        break;
                    default:
                        mask = 16;
                }

                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);

            names[storeIdx++] = StringDecoder.decode(chars);
            // The char after each field gives the next field's width while cursor is below limit.
            cursor = start + width;
            if (cursor < limit) {
                width = blob.charAt(cursor);
                continue;
            }
            if (secondPart) {
                break;
            }
            // A second blob is walked once with its own limit and first width; secondPart ends the
            // loop after it.
            blob = "";
            limit = 21;
            width = 7;
            cursor = -1;
            secondPart = true;
        }

        table = names;
    }

    /**
     * Supplies the PuzzleView that every callback updates.
     */
    public final ImagePuzzleSubmitRequest owner;

    public ImagePuzzleSubmitResponseHandler(ImagePuzzleSubmitRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int code, String message) {
        ImagePuzzleSubmitRequest owner = this.owner;
        // Code -9 leaves the round running and offers a retry; the dialog returned by
        // showRetryDialog is stored back in host.dialog.
        if (code == -9) {
            Imagepuzzle.GridListener listener = (Imagepuzzle.GridListener) owner.view.listener;
            Imagepuzzle host = listener.puzzle;
            host.dialog = DialogUtils.showRetryDialog(host.dialog, host,
                    new com.applovin.exoplayer2.a.ImagepuzzleRetryListener(listener, 2, 2));
        } else {
            PuzzleView view = owner.view;
            // Any other code ends the round: clear playing and the host's waiting flag, and stop
            // the countdown if one was started.
            view.playing = false;

            Imagepuzzle.GridListener listener = (Imagepuzzle.GridListener) view.listener;
            listener.puzzle.waiting = false;
            CountDownTimer timer = view.countdown;
            if (timer != null) {
                timer.cancel();
            }

            PuzzleView view2 = owner.view;
            // Shows the server's error text and then hides the loading state.
            Toast.makeText(view2.getContext(), message, Toast.LENGTH_LONG).show();
            view2.setLoading(false);
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        ImagePuzzleSubmitRequest owner = this.owner;
        try {
            String[] strings = table;
            // Only status 1 counts as success. A missing status field throws and lands in the
            // catch below.
            if (response.getInt(strings[0]) == 1) {
                PuzzleView view = owner.view;
                view.playing = false;
                ((Imagepuzzle.GridListener) view.listener).puzzle.waiting = false;
                CountDownTimer timer = view.countdown;
                if (timer != null) {
                    timer.cancel();
                }

                ((Imagepuzzle.GridListener) view.listener).onResult(1, response.getString(strings[1]));
                view.addMoves(Integer.parseInt(response.getString(strings[2])));
                view.setLoading(false);
                return;
            }

            PuzzleView view = owner.view;
            view.playing = false;
            ((Imagepuzzle.GridListener) view.listener).puzzle.waiting = false;
            CountDownTimer timer = view.countdown;
            if (timer != null) {
                timer.cancel();
            }

            // Failures show the fixed text from table[3], not server text.
            Toast.makeText(view.getContext(), strings[3], Toast.LENGTH_LONG).show();
            view.setLoading(false);
        } catch (Exception e) {
            PuzzleView view = owner.view;
            view.playing = false;
            ((Imagepuzzle.GridListener) view.listener).puzzle.waiting = false;
            CountDownTimer timer = view.countdown;
            if (timer != null) {
                timer.cancel();
            }

            PuzzleView view2 = owner.view;
            // Concatenating with "" turns a null exception message into the text "null".
            Toast.makeText(view2.getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            view2.setLoading(false);
        }
    }
}
