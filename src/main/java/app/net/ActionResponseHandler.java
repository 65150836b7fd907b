package app.net;

import android.app.Activity;
import android.util.Patterns;
import android.widget.Toast;

import java.util.HashMap;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tasks.StringDecoder;

public final class ActionResponseHandler implements JsonCallback {
    public static final String[] keys;
    public final TextShareHandler host;

    static {
        // decode the key strings
        String[] decoded = new String[7];
        String source = "";
        int limit = 28;
        char chunkLength = '\u0006';
        int position = -1;
        int slot = 0;
        java.util.Arrays.fill(decoded, "");
        if (source.isEmpty()) keys = decoded; else
        outer: while (true) {
            int start = position + 1;
            String chunk = source.substring(start, start + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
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
                            int mask;
                            if (mod != 0) {
                                mask = 3;
                                if (mod != 1) {
                                    mask = mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 1 : 73 : 85 : 42 : 81;
                                }
                            } else {
                                mask = 12;
                            }
                            chars[offset] = (char) (ch ^ mask);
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
                        int nextSlot;
                        int end;
                        if (stage != 0) {
                            nextSlot = slot + 1;
                            decoded[slot] = value;
                            position = start + chunkLength;
                            if (position < limit) {
                                chunkLength = source.charAt(position);
                                slot = nextSlot;
                                continue outer;
                            }
                            source = "";
                            limit = 12;
                            chunkLength = '\u0004';
                            end = -1;
                        } else {
                            nextSlot = slot + 1;
                            decoded[slot] = value;
                            end = start + chunkLength;
                            if (end >= limit) {
                                keys = decoded;
                                break outer;
                            }
                            chunkLength = source.charAt(end);
                        }
                        slot = nextSlot;
                        start = end + 1;
                        chunk = source.substring(start, start + chunkLength);
                        stage = 0;
                        break;
                    }
                    pending = 1;
                }
            }
        }
    }

    public ActionResponseHandler(TextShareHandler viewHost) {
        host = viewHost;
    }

    @Override
    public final void onError(int code, String message) {
        host.listener.onError(code, message);
    }

    @Override
    public final void onResponse(JSONObject json) {
        String[] k = keys;
        TextShareHandler h = host;
        int flag = DeviceIds.flag;
        try {
            int type = json.getInt(k[1]);

            if (type == 1) {
                String text = json.getString("");
                JSONArray array = json.getJSONArray("");

                HashMap<String, String> map = new HashMap<>();

                if (text.contains(k[5])) {
                    HashMap<String, String> values = CommonUtils.values;
                    String[] found = new String[2];

                    // keep the first URL, strip all URLs from the remaining text
                    Matcher m = Patterns.WEB_URL.matcher(text);
                    String temp = text;

                    boolean firstFound = false;
                    while (m.find()) {
                        String url = m.group();
                        if (!firstFound) {
                            found[0] = url;
                            firstFound = true;
                        }
                        temp = temp.replace(url, "");
                    }
                    found[1] = temp;

                    map.put("", found[1]);
                    map.put(k[2], found[0]);
                    if (flag != 0) {
                        map.put("", text);
                        map.put(k[3], null);
                    }
                } else {
                    map.put("", text);
                    map.put(k[3], null);
                }

                String answer = json.getString(k[4]);
                map.put("", answer);

                // store all array entries under their index
                for (int i = 0, n = array.length(); i < n; i++) {
                    String index = String.valueOf(i);
                    String val = array.getString(i);
                    map.put(index, val);

                    if (flag != 0) {
                        break;
                    }
                }

                h.listener.onResult(map);
                if (flag == 0) {
                    return;
                }
            }

            if (type == 2) {
                int mode = json.getInt(k[0]);
                String message = json.getString(k[6]);

                if (mode == 0) {
                    Toast.makeText(h.context, message, Toast.LENGTH_LONG).show();
                    ((Activity) h.context).finish();

                    if (flag != 0) {
                        h.listener.onError(0, message);
                    }
                } else {
                    h.listener.onError(0, message);
                }

                if (flag == 0) {
                    return;
                }
            }

            if (type == 10) {
                h.listener.onFinish();
            }
        } catch (Exception e) {
            ResultListener listener = h.listener;
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), listener, 0);
        }
    }
}
