package app.net;

import java.util.HashMap;

import org.json.JSONObject;

import app.tasks.StringDecoder;

public final class QuizAnswerResponseHandler implements JsonCallback {

    public static final String[] keys;
    public final QuizAnswerRequest parent;

    public QuizAnswerResponseHandler(QuizAnswerRequest parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(JSONObject response) {
        QuizAnswerRequest request = this.parent;
        try {
            int code = response.getInt(keys[9]);
            HashMap hashMap = new HashMap();
            hashMap.put(keys[5], "" + code);
            if (code == 2) {
                hashMap.put(keys[2], response.getString(keys[6]));
                hashMap.put(keys[8], response.getString(keys[0]));
            } else if (code == 1) {
                hashMap.put(keys[6], response.getString(keys[6]));
                hashMap.put(keys[4], response.getString(keys[7]));
                hashMap.put(keys[1], response.getString(keys[3]));
            }
            request.listener.onResult(hashMap);
        } catch (Exception e) {
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), request.listener, 0);
        }
    }

    @Override
    public final void onError(int errorCode, String message) {
        this.parent.listener.onError(errorCode, message);
    }

    static {
        // Decodes the JSON and result keys, read from two packed tables.
        String[] decoded = new String[10];
        String source = "";
        int limit = 56;
        char step = '\u0007';
        int offset = -1;
        int count = 0;
        java.util.Arrays.fill(decoded, "");
        if (source.isEmpty()) keys = decoded; else
        outer:
        while (true) {
            int start = offset + 1;
            String chunk = source.substring(start, start + step);
            int firstTable = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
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
                        int next = pos;
                        while (true) {
                            char ch = chars[pos];
                            int slot = next % 7;
                            chars[pos] = (char) (ch ^ (slot != 0
                                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 57 : 84 : 39 : 22 : 83 : 109
                                    : 97));
                            next++;
                            if (length != 0) {
                                break;
                            }
                            pos = length;
                        }
                        pos = next;
                        pending = 0;
                        continue;
                    }
                    if (length <= pos) {
                        String value = StringDecoder.fromChars(chars);
                        int nextCount;
                        int end;
                        if (firstTable != 0) {
                            nextCount = count + 1;
                            decoded[count] = value;
                            offset = start + step;
                            if (offset < limit) {
                                step = source.charAt(offset);
                                count = nextCount;
                                continue outer;
                            }
                            source = "";
                            limit = 10;
                            step = '\u0003';
                            end = -1;
                        } else {
                            nextCount = count + 1;
                            decoded[count] = value;
                            end = start + step;
                            if (end >= limit) {
                                keys = decoded;
                                break outer;
                            }
                            step = source.charAt(end);
                        }
                        count = nextCount;
                        start = end + 1;
                        chunk = source.substring(start, start + step);
                        firstTable = 0;
                        break;
                    }
                    pending = 1;
                }
            }
        }
    }
}
