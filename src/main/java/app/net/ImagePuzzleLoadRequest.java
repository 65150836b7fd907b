package app.net;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.tasks.StringDecoder;

public final class ImagePuzzleLoadRequest implements ResultCallback {
    public static final String[] keys;
    public final PuzzleView view;

    static {
        // decode the key strings
        String[] decoded = new String[2];
        char chunkLength = '\u000e';
        int position = -1;
        int slot = 0;
        java.util.Arrays.fill(decoded, "");
        if ("".isEmpty()) keys = decoded; else
        outer: while (true) {
            int start = position + 1;
            char[] chars = androidx.concurrent.futures.CharSlices.slice(start, chunkLength,
                    "", start);
            int count = chars.length;
            int offset = 0;
            int pending;
            if (count <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int cursor = offset;
                    while (true) {
                        char ch = chars[offset];
                        int mod = cursor % 7;
                        chars[offset] = (char) (ch ^ (mod != 0
                                ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 102 : 18 : 111 : 68 : 97 : 70 : 19));
                        cursor++;
                        if (count != 0) {
                            break;
                        }
                        offset = count;
                    }
                    offset = cursor;
                    pending = 0;
                    continue;
                }
                if (count <= offset) {
                    String value = StringDecoder.decode(chars);
                    int nextSlot = slot + 1;
                    decoded[slot] = value;
                    position = start + chunkLength;
                    if (position < 35) {
                        chunkLength = "".charAt(position);
                        slot = nextSlot;
                        break;
                    }
                    keys = decoded;
                    break outer;
                }
                pending = 1;
            }
        }
    }

    public ImagePuzzleLoadRequest(PuzzleView view) {
        this.view = view;
    }

    @Override
    public final void onResult(int code, String message) {
        int flag = DeviceIds.flag;
        if (code == 1) {
            view.titleView.setVisibility(View.VISIBLE);

            TextView t = view.statusView;
            String textValue = view.titleText;

            // fall back to the default text when none is set
            if (textValue == null) {
                textValue = keys[0];
            }

            t.setText(textValue);

            String url = ApiClient.serverUrl + keys[1] + view.puzzleId;
            String token = DeviceIds.getSavedToken(view.getContext());

            SecurePrefs.sendRequest(view.getContext(), url, token,
                    new ImagePuzzleLoadResponseHandler(ImagePuzzleLoadRequest.this));

            if (flag == 0) {
                return;
            }
        }
        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
        ((Activity) view.getContext()).finish();
    }
}
