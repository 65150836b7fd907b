package app.net;

import java.util.HashMap;

import app.tasks.StringDecoder;
import org.json.JSONArray;
import org.json.JSONObject;

public final class QuizLifelineResponseHandler implements JsonCallback {
    public final QuizLifelineRequest host;

    public QuizLifelineResponseHandler(QuizLifelineRequest host) {
        this.host = host;
    }

    @Override
    public final void onError(int code, String msg) {
        host.listener.onError(code, msg);
    }

    @Override
    public final void onResponse(JSONObject data) {
        try {
            int status = data.getInt(keys[0]);
            if (status == 1) {
                JSONArray values = data.getJSONArray("");
                HashMap<String, String> responseMap = new HashMap<>();
                for (int i = 0; i < values.length(); i++) {
                    responseMap.put(String.valueOf(i), values.getString(i));
                }
                host.listener.onResult(responseMap);
            } else if (status == 10) {
                host.listener.onFinish();
            } else {
                host.listener.onError(0, data.getString(keys[1]));
            }
        } catch (Exception e) {
            host.listener.onError(0, e.getMessage());
        }
    }

    public static final String[] keys;

    // Decodes the obfuscated key table.
    static {
        String[] decoded = new String[2];
        char chunkLength = '\u0006';
        int offset = -1;
        int index = 0;
        java.util.Arrays.fill(decoded, "");
        if ("".isEmpty()) keys = decoded; else
        outer: while (true) {
            int start = offset + 1;
            char[] chars = androidx.concurrent.futures.CharSlices.slice(start, chunkLength, "",
                    start);
            int length = chars.length;
            int pos = 0;
            int pending;
            if (length <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int counter = pos;
                    while (true) {
                        char ch = chars[pos];
                        int mod = counter % 7;
                        chars[pos] = (char) (ch ^ (mod != 0
                                ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 94 : 113 : 105 : 12 : 61 : 107 : 74));
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = counter;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = StringDecoder.fromChars(chars);
                    int next = index + 1;
                    decoded[index] = value;
                    offset = start + chunkLength;
                    if (offset < 14) {
                        chunkLength = "".charAt(offset);
                        index = next;
                        break;
                    }
                    keys = decoded;
                    break outer;
                }
                pending = 1;
            }
        }
    }
}
