package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.account.Gift.GiftCallback;

import java.util.HashMap;

public final class GiftRequest implements ResultCallback {
    public final String appId;
    public final Context context;
    public final ResultListener listener;
    public final String userId;
    public static final String[] keys;

    static {
        // XOR-decodes the packed key strings, read in two passes
        final String[] keys2 = new String[5];
        java.util.Arrays.fill(keys2, "");
        String substring2 = "";
        char n = '\u0002';
        int n2 = 0;
        int n3 = -1;
        int n4 = 21;
        boolean second = false;
        while (!substring2.isEmpty()) {
            final int start = n3 + 1;
            final char[] array = substring2.substring(start, start + n).toCharArray();
            final int length = array.length;
            int n7 = 0;
            do {
                final char c = array[n7];
                final char c2;
                switch (n7 % 7) {
                    case 0: {
                        c2 = '7';
                        break;
                    }
                    case 1: {
                        c2 = 'B';
                        break;
                    }
                    case 2: {
                        c2 = 'Y';
                        break;
                    }
                    case 3: {
                        c2 = '*';
                        break;
                    }
                    case 4: {
                        c2 = '$';
                        break;
                    }
                    case 5: {
                        c2 = '\u001e';
                        break;
                    }
                    default: {
                        c2 = 'x';
                        break;
                    }
                }
                array[n7] = (char)(c ^ c2);
                ++n7;
            } while (length > n7);
            keys2[n2++] = StringDecoder.decode(array);
            n3 = start + n;
            if (n3 < n4) {
                n = substring2.charAt(n3);
                continue;
            }
            if (second) {
                break;
            }
            substring2 = "";
            n = '\u0002';
            n3 = -1;
            n4 = 6;
            second = true;
        }
        keys = keys2;
    }

    public GiftRequest(final Context context, final String appId, final String userId, final GiftCallback listener) {
        this.appId = appId;
        this.userId = userId;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResult(final int code, final String message) {
        final int flag = DeviceIds.flag;
        if (code == 1) {
            final HashMap hashMap = new HashMap();
            final String[] array = GiftRequest.keys;
            hashMap.put(array[2], this.appId);
            hashMap.put(array[4], this.userId);
            hashMap.put(array[3], CommonUtils.getValue(array[0]));
            SecurePrefs.sendPostRequest(this.context, ApiClient.serverUrl + array[1], hashMap, DeviceIds.getSavedToken(this.context), false, new GiftResponseHandler(this));
            if (flag == 0) {
                return;
            }
        }
        this.listener.onError(code, message);
    }
}
