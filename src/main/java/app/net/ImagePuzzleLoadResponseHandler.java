package app.net;

import android.app.Activity;
import android.widget.Toast;

import ads.DialogUtils;

import app.tasks.StringDecoder;

import com.zalroren.ckr.games.Imagepuzzle;

import org.json.JSONObject;

public final class ImagePuzzleLoadResponseHandler implements JsonCallback {

    public final ImagePuzzleLoadRequest host;

    public ImagePuzzleLoadResponseHandler(ImagePuzzleLoadRequest host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response) {
        int flag = DeviceIds.flag;
        try {
            if (response.getInt(keys[5]) == 10) {
                ((Imagepuzzle.GridListener)host.view.listener).onStatus(2, "");
                if (flag == 0) {
                    return;
                }
            }

            host.view.userName = response.getString(keys[6]);
            host.view.userTag = response.getString(keys[1]);
            host.view.imageUrl = response.getString(keys[2]);
            host.view.rows = Integer.parseInt(response.getString(keys[3]));
            host.view.columns = Integer.parseInt(response.getString(keys[4]));
            host.view.timeLimit = Integer.parseInt(response.getString(keys[0]));
            PuzzleView.restart(host.view);

        } catch (Exception e) {

            Toast.makeText(host.view.getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            ((Activity) (host.view.getContext())).finish();
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        int flag = DeviceIds.flag;
        if (statusCode == -9) {
            Imagepuzzle.GridListener loader = (Imagepuzzle.GridListener) host.view.listener;
            loader.puzzle.dialog = DialogUtils.showRetryDialog(loader.puzzle.dialog, loader.puzzle, new DialogUtils.RetryListener() {
                @Override
                public void onRetry() {
                    loader.load();
                }
            });
            if (flag == 0) {
                return;
            }
        }

        Toast.makeText(host.view.getContext(), errorMessage, Toast.LENGTH_LONG).show();
        ((Activity) (host.view.getContext())).finish();
    }

    public static final String[] keys;
    static
    {
        // Decode the string constants packed into two strings
        String[] values = new String[7];
        int count = 0;
        String packed = "";
        int limit = 20;
        int end = -1;
        char length = '\u0004';
        boolean secondPart = false;
        java.util.Arrays.fill(values, "");
        while (!packed.isEmpty()) {
            int start = end + 1;
            char[] chars = packed.substring(start, start + length).toCharArray();
            int i = 0;
            do {
                int k = i % 7;
                chars[i] = (char) (chars[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 74 : 47 : 4 : 88 : 33 : 65 : 72));
                i++;
            } while (i < chars.length);
            values[count++] = StringDecoder.decode(chars);
            end = start + length;
            if (end < limit) {
                length = packed.charAt(end);
            } else if (!secondPart) {
                packed = "";
                limit = 9;
                end = -1;
                length = '\u0006';
                secondPart = true;
            } else {
                break;
            }
        }
        keys = values;
    }
}
