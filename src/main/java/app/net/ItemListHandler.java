package app.net;

import java.util.ArrayList;
import java.util.HashMap;

import app.tasks.StringDecoder;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemListHandler implements JsonCallback {
    public final ResultListener callback;

    public ItemListHandler(QuizQuestionRequest host) {
        this.callback = host.callback;
    }

    public ItemListHandler(Events host) {
        this.callback = host.callback;
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(code, msg);
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            HashMap<String, String> mapToken = new HashMap<>();
            mapToken.put(keys[9], response.getString(keys[6]));
            mapToken.put(keys[0], response.getString(keys[1]));
            list.add(mapToken);
            JSONArray items = response.getJSONArray(keys[5]);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put(keys[7], item.getString(keys[2]));
                map.put(keys[8], item.getString(keys[4]));
                map.put(keys[10], item.getString(keys[3]));
                list.add(map);
            }
            callback.onListResult(list);
        } catch (Exception e) {
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), callback, 0);
        }
    }

    public static final String[] keys;

    // Decodes the obfuscated key table.
    static {
        String[] decoded = new String[11];
        String source = "";
        int limit = 49;
        int offset = -1;
        char chunkLength = '\u0007';
        int index = 0;
        java.util.Arrays.fill(decoded, "");
        if (source.isEmpty()) keys = decoded; else
        outer: while (true) {
            int start = offset + 1;
            String chunk = source.substring(start, start + chunkLength);
            int phase = -1;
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
                        int counter = pos;
                        while (true) {
                            char ch = chars[pos];
                            int mod = counter % 7;
                            chars[pos] = (char) (ch ^ (mod != 0
                                    ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 114 : 103 : 62 : 125 : 29 : 46
                                    : 36));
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
                        int next;
                        int nextOffset;
                        if (phase != 0) {
                            next = index + 1;
                            decoded[index] = value;
                            offset = start + chunkLength;
                            if (offset < limit) {
                                chunkLength = source.charAt(offset);
                                index = next;
                                continue outer;
                            }
                            source = "";
                            limit = 11;
                            nextOffset = -1;
                            chunkLength = '\u0007';
                        } else {
                            next = index + 1;
                            decoded[index] = value;
                            nextOffset = start + chunkLength;
                            if (nextOffset >= limit) {
                                keys = decoded;
                                break outer;
                            }
                            chunkLength = source.charAt(nextOffset);
                        }
                        index = next;
                        start = nextOffset + 1;
                        chunk = source.substring(start, start + chunkLength);
                        phase = 0;
                        break;
                    }
                    pending = 1;
                }
            }
        }
    }
}
