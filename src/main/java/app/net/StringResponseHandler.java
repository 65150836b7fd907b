package app.net;

import app.tasks.StringDecoder;

import org.json.JSONObject;

public final class StringResponseHandler implements JsonCallback
{
    public final HtmlDownloadTask owner;
    public static final String[] keys;

    static {
        // XOR-decodes the packed key strings
        final String[] keys2 = new String[2];
        java.util.Arrays.fill(keys2, "");
        char n = '\u0006';
        int n2 = 0;
        int n3 = -1;
        while (!"".isEmpty()) {
            final int start = n3 + 1;
            final char[] array = androidx.concurrent.futures.CharSlices.slice(start, n, "", start);
            final int length = array.length;
            int n6 = 0;
            do {
                final char c = array[n6];
                final char c2;
                switch (n6 % 7) {
                    case 0: {
                        c2 = 'v';
                        break;
                    }
                    case 1: {
                        c2 = '1';
                        break;
                    }
                    case 2: {
                        c2 = '\u000f';
                        break;
                    }
                    case 3: {
                        c2 = '3';
                        break;
                    }
                    case 4: {
                        c2 = '%';
                        break;
                    }
                    case 5: {
                        c2 = 'c';
                        break;
                    }
                    default: {
                        c2 = 'o';
                        break;
                    }
                }
                array[n6] = (char)(c ^ c2);
                ++n6;
            } while (length > n6);
            keys2[n2++] = StringDecoder.decode(array);
            n3 = start + n;
            if (n3 >= 14) {
                break;
            }
            n = "".charAt(n3);
        }
        keys = keys2;
    }

    public StringResponseHandler(final HtmlDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(final int n, final String s) {
        this.owner.listener.onError(n, s);
    }

    @Override
    public final void onResponse(final JSONObject jsonObject) {
        final HtmlDownloadTask owner = this.owner;
        final int flag = DeviceIds.flag;
        try {
            final String[] keys = StringResponseHandler.keys;
            final int int1 = jsonObject.getInt(keys[0]);
            final String string = jsonObject.getString(keys[1]);
            if (int1 == 2) {
                owner.listener.onError(0, string);
                if (flag == 0) {
                    return;
                }
            }
            if (int1 == 1) {
                owner.listener.onSuccess(string);
            }
        }
        catch (Exception ex3) {
            android.support.v4.media.ErrorMessages.report(ex3, new StringBuilder(""), owner.listener, 0);
        }
    }
}
