package app.net;

import android.app.Activity;
import android.widget.Toast;

import handlers.JigsawBoardListener;
import app.tasks.StringDecoder;

public final class RetryHandler implements ResultCallback {
    public static final String path;
    public final ScratchCardView host;

    static {
        // decode the path string
        char[] chars = "".toCharArray();
        int count = chars.length;
        int offset = 0;
        if (count > offset) {
            do {
                int cursor = offset;
                while (true) {
                    char ch = chars[offset];
                    int mod = cursor % 7;
                    int mask;
                    if (mod != 0) {
                        mask = 3;
                        if (mod != 1) {
                            mask = mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 22 : 64 : 28 : 31 : 113;
                        }
                    } else {
                        mask = 7;
                    }
                    chars[offset] = (char) (ch ^ mask);
                    cursor++;
                    if (count != 0) {
                        break;
                    }
                    offset = count;
                }
                offset = cursor;
            } while (count > offset);
        }
        path = StringDecoder.decode(chars);
    }

    public RetryHandler(ScratchCardView view) {
        host = view;
    }

    @Override
    public final void onResult(int code, String message) {
        int flag = DeviceIds.flag;
        if (code == 1) {
            if (host.flagR != 0) {
                ((JigsawBoardListener) host.callback).setProgress(0);
            }

            String url = ApiClient.serverUrl + path + host.token;
            String token = DeviceIds.getSavedToken(host.getContext());

            SecurePrefs.sendRequest(host.getContext(), url, token,
                    new ImageResponseHandler(this));

            if (flag == 0) {
                return;
            }
        }
        Toast.makeText(host.getContext(), message, Toast.LENGTH_LONG).show();
        ((Activity) host.getContext()).finish();
    }
}
