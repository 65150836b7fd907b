package app.net;

import app.tasks.StringDecoder;
import org.json.JSONObject;

public final class LoginResponseHandler implements JsonCallback {
    public final LoginRequest host;

    public LoginResponseHandler(LoginRequest host) {
        this.host = host;
    }

    @Override
    public final void onError(int code, String msg) {
        host.callback.onError(code, msg);
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            SecurePrefs.savePref(host.context, keys[0], response.getString(keys[2]));
            SecurePrefs.savePref(host.context, keys[1], response.getString(""));
            host.callback.onSuccess(keys[3]);
        } catch (Exception e) {
            ResultListener callback = host.callback;
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), callback, 0);
        }
    }

    public static final String[] keys;

    // Decodes the obfuscated key table.
    static {
        String[] decoded = new String[4];
        java.util.Arrays.fill(decoded, "");
        String source = "";
        int limit = 8;
        int offset = -1;
        char chunkLength = '\u0004';
        int index = 0;
        outer: while (!source.isEmpty()) {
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
                            int key;
                            if (mod != 0) {
                                if (mod != 1) {
                                    if (mod == 2) {
                                        key = 116;
                                    } else if (mod == 3) {
                                        key = 70;
                                    } else if (mod == 4) {
                                        key = 89;
                                    } else if (mod == 5) {
                                        key = 45;
                                    } else {
                                        key = 95;
                                    }
                                } else {
                                    key = 95;
                                }
                            } else {
                                key = 104;
                            }
                            chars[pos] = (char) (ch ^ key);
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
                            limit = 15;
                            nextOffset = -1;
                            chunkLength = '\u0007';
                        } else {
                            next = index + 1;
                            decoded[index] = value;
                            nextOffset = start + chunkLength;
                            if (nextOffset >= limit) {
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
        keys = decoded;
    }
}
