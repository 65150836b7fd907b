package app.net;

import android.content.Context;
import android.graphics.Bitmap;

import app.callbacks.ErrorListenerAdapter;
import app.http.RequestQueues;
import app.tasks.StringDecoder;

import com.zalroren.ckr.account.AvatarCallback;
import com.zalroren.ckr.account.Profile;

public final class AvatarUploadRequest implements ResultCallback {
    public final String fileName;
    public final Context context;
    public final ResultListener listener;
    public final Bitmap image;
    public static final String path;

    static {
        // XOR-decodes the masked path string
        char[] array = "".toCharArray();
        int length = array.length;
        int i = 0;
        if (length > i) {
            do {
                int x = i;
                while (true) {
                    final char c = array[i];
                    final char c2;
                    switch (x % 7) {
                        case 0: {
                            c2 = '%';
                            break;
                        }
                        case 1: {
                            c2 = 'I';
                            break;
                        }
                        case 2: {
                            c2 = '\u0004';
                            break;
                        }
                        case 3: {
                            c2 = 'H';
                            break;
                        }
                        case 4: {
                            c2 = 'A';
                            break;
                        }
                        case 5: {
                            c2 = 'W';
                            break;
                        }
                        default: {
                            c2 = 'u';
                            break;
                        }
                    }
                    array[i] = (char)(c ^ c2);
                    ++x;
                    if (length != 0) {
                        break;
                    }
                    i = length;
                }
                i = x;
            } while (length > i);
        }
        path = StringDecoder.decode(array);
    }

    public AvatarUploadRequest(final Profile context, final Bitmap image, final String fileName, final AvatarCallback listener) {
        this.context = context;
        this.listener = listener;
        this.fileName = fileName;
        this.image = image;
    }

    @Override
    public final void onResult(final int code, final String message) {
        final int flag = DeviceIds.flag;
        if (code == 1) {
            final UploadRequest uploadRequest = new UploadRequest(this, ApiClient.serverUrl + path, DeviceIds.getSavedToken(this.context), new UploadListener(this), new ErrorListenerAdapter(this, 0));
            RequestQueues.get(this.context).add(uploadRequest);
            if (flag == 0) {
                return;
            }
        }
        this.listener.onError(code, message);
    }
}
