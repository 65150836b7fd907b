/*
 * Acts as a result callback that, on level 1, fetches image-puzzle categories. It calls
 * SecurePrefs.sendRequest with the server URL plus a path decoded at class load and the saved
 * device token, and ImagePuzzleCategoriesResponseHandler receives the reply. Any other level,
 * together with its warnings text, is passed to the listener's onError.
 */
package app.net;

import android.content.Context;

import handlers.ImagepuzzleCatCallback;
import app.tasks.StringDecoder;

public final class ImagePuzzleCategoriesRequest implements ResultCallback {
    public static final String path;

    public final Context context;
    public final ResultListener listener;

    static {
        // unmask the embedded string
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int slot = index % 7;
            // Each char is XORed with a constant chosen by its position modulo 7, so the key
            // cycles every seven chars.
            chars[index] = (char) (chars[index] ^ (slot != 0
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 120 : 110 : 78 : 15 : 30 : 49 : 29));
            index++;
        }
        path = StringDecoder.fromChars(chars);
    }

    public ImagePuzzleCategoriesRequest(Context context, ImagepuzzleCatCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int level, String warnings) {
        if (level == 1) {
            SecurePrefs.sendRequest(context, ApiClient.serverUrl + path, DeviceIds.getSavedToken(context), new ImagePuzzleCategoriesResponseHandler(this));
            return;
        }
        listener.onError(level, warnings);
    }
}
