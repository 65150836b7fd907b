package app.net;

import android.widget.Toast;

import app.tasks.StringDecoder;

import handlers.JigsawBoardListener;

import org.json.JSONObject;

public final class GameResultHandler2 implements JsonCallback{
    public final ViewRequest host;

    public GameResultHandler2(ViewRequest host)
    {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response) {
        int counter = DeviceIds.flag;
        try {
            if (response.getInt(keys[1]) == 1) {
                ((JigsawBoardListener) host.view.callback).hide(2);
                ((JigsawBoardListener) host.view.callback).deliverResult(Integer.parseInt(response.getString(keys[0])));
                if (counter == 0) {
                    return;
                }
            }
            ((JigsawBoardListener) host.view.callback).hide(2);
            Toast.makeText(host.view.getContext(), keys[2], Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            ((JigsawBoardListener) host.view.callback).hide(2);
            Toast.makeText(host.view.getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        int counter = DeviceIds.flag;
        if (statusCode == -9) {
            ((JigsawBoardListener) host.view.callback).show(3);
            if (counter == 0) {
                return;
            }
        }

        ((JigsawBoardListener) host.view.callback).hide(2);
        Toast.makeText(host.view.getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    public static final String[] keys;
    static
    {
        // Decode the string constants packed into one string
        String[] values = new String[3];
        int count = 0;
        int end = -1;
        char length = '\u0007';
        java.util.Arrays.fill(values, "");
        while (!"".isEmpty()) {
            int start = end + 1;
            char[] chars = androidx.concurrent.futures.CharSlices.slice(start, length, "", start);
            int i = 0;
            do {
                int k = i % 7;
                chars[i] = (char) (chars[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 1 : 10 : 4 : 40 : 111 : 18 : 4));
                i++;
            } while (i < chars.length);
            values[count++] = StringDecoder.decode(chars);
            end = start + length;
            if (end >= 28) {
                break;
            }
            length = "".charAt(end);
        }
        keys = values;
    }
}
