package app.net;

import org.json.JSONObject;

import com.android.volley.Response;

import app.tasks.StringDecoder;

public final class JsonValueCallback implements Response.Listener {
    public static final String[] keys;
    public final SplashResponseHandler splashRequest;
    public final String rootKey;
    public final String valueKey;
    public final String argumentKey;

    static {
        // decode the key strings
        String[] decoded = new String[2];
        java.util.Arrays.fill(decoded, "");
        int position = -1;
        char chunkLength = '\u0004';
        int slot = 0;
        outer: while (!"".isEmpty()) {
            int start = position + 1;
            char[] chars = androidx.concurrent.futures.CharSlices.slice(start, chunkLength, "", start);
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
                        chars[offset] = (char) ((mod != 0
                                ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 47 : 9 : 11 : 54 : 112 : 16 : 12)
                                ^ ch);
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
                    if (position < 9) {
                        chunkLength = "".charAt(position);
                        slot = nextSlot;
                        break;
                    }
                    break outer;
                }
                pending = 1;
            }
        }
        keys = decoded;
    }

    public JsonValueCallback(SplashResponseHandler splashRequest,
                             String rootKey,
                             String valueKey,
                             String argumentKey) {
        this.splashRequest = splashRequest;
        this.rootKey = rootKey;
        this.valueKey = valueKey;
        this.argumentKey = argumentKey;
    }

    @Override
    public final void onResponse(Object data) {
        String json = (String) data;

        String target = this.argumentKey;
        String root = this.rootKey;

        SplashResponseHandler owner = this.splashRequest;
        int flag = DeviceIds.flag;

        try {
            JSONObject obj = new JSONObject(json);
            String[] k = keys;

            if (root.equals(k[1])) {
                String resultString = obj.getString(this.valueKey);
                owner.listener.onSuccess(resultString);

                if (flag == 0) {
                    return;
                }
            }

            if (target.equals(k[0])) {
                String nested = obj.getJSONObject(root).getString(this.valueKey);
                owner.listener.onSuccess(nested);

                if (flag == 0) {
                    return;
                }
            }

            String deeper = obj.getJSONObject(root)
                    .getJSONObject(target)
                    .getString(this.valueKey);

            owner.listener.onSuccess(deeper);

        } catch (Exception e) {
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), owner.listener, 0);
        }
    }
}
