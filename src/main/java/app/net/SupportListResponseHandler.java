package app.net;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tasks.StringDecoder;

public final class SupportListResponseHandler implements JsonCallback {
    public static final String[] keys;
    public final SupportListRequest host;

    static {
        // decode the key strings
        String[] decoded = new String[10];
        String source = "";
        int limit = 78;
        char chunkLength = '\b';
        int position = -1;
        int slot = 0;
        java.util.Arrays.fill(decoded, "");
        if (source.isEmpty()) keys = decoded;
        else outer: while (true) {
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
                                if (mod != 1) {
                                    if (mod != 2) {
                                        if (mod != 3) {
                                            mask = 4;
                                            if (mod != 4) {
                                                mask = mod != 5 ? 97 : 99;
                                            }
                                        } else {
                                            mask = 20;
                                        }
                                    } else {
                                        mask = 94;
                                    }
                                } else {
                                    mask = 93;
                                }
                            } else {
                                mask = 28;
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
                            limit = 13;
                            chunkLength = '\u0003';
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

    public SupportListResponseHandler(SupportListRequest viewHost) {
        this.host = viewHost;
    }

    @Override
    public final void onError(int code, String message) {
        host.listener.onError(code, message);
    }

    @Override
    public final void onResponse(JSONObject json) {
        String[] k = keys;
        SupportListRequest h = host;
        int flag = DeviceIds.flag;

        try {
            // stored base value, added to each entry's time in milliseconds
            String val = CommonUtils.getValue(k[9]);
            if (val == null) {
                h.listener.onError(0, k[6]);
                return;
            }

            long base = Long.parseLong(val);

            JSONArray arr = json.getJSONArray(k[1]);
            ArrayList<HashMap<String, String>> list = new ArrayList<>();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject rec = arr.getJSONObject(i);

                HashMap<String, String> map = new HashMap<>();

                map.put(k[8], rec.getString(k[2]));
                map.put(k[7], rec.getString(k[0]));

                long t = Long.parseLong(rec.getString(k[4]));
                t = base + (t * 1000);

                SimpleDateFormat sdf = new SimpleDateFormat(
                        k[5],
                        Locale.getDefault()
                );

                String formatted = sdf.format(new Date(t)).toUpperCase();
                map.put(k[3], formatted);

                list.add(map);

                if (flag != 0) {
                    break;
                }
            }

            h.listener.onListResult(list);

        } catch (Exception e) {
            ResultListener listener = h.listener;
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), listener, 0);
        }
    }
}
