package app.net;

import app.tasks.StringDecoder;

import org.json.JSONObject;

public final class PrefsCallback implements JsonCallback {
    public final CoinRequestCallback owner;

    public PrefsCallback(CoinRequestCallback wheelTask) {
        owner = wheelTask;
    }

    @Override
    public void onResponse(JSONObject json) {
        try {
            SecurePrefs.savePref(owner.context, keys[2], json.getString(keys[0]));
            SecurePrefs.savePref(owner.context, keys[1], json.getString(""));
            owner.listener.onSuccess(keys[3]);
        } catch (Exception e) {
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), owner.listener, 0);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        owner.listener.onError(errCode, errMsg);
    }

    public static final String[] keys;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[4];
        String encoded = "";
        int limit = 11;
        char chunkLength = '\u0007';
        int position = -1;
        int count = 0;
        java.util.Arrays.fill(decoded, "");
        if (encoded.isEmpty()) keys = decoded; else
        outer: while (true) {
            int start = position + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int charIndex = 0;
                int decoding;
                if (length <= 1) {
                    decoding = 1;
                } else {
                    decoding = 0;
                }
                while (true) {
                    if (decoding != 0) {
                        int keyIndex = charIndex;
                        while (true) {
                            char current = chars[charIndex];
                            int keySlot = keyIndex % 7;
                            chars[charIndex] = (char) (current ^ (keySlot != 0
                                    ? keySlot != 1 ? keySlot != 2 ? keySlot != 3 ? keySlot != 4 ? keySlot != 5 ? 44 : 79 : 110 : 82 : 28 : 104
                                    : 53));
                            keyIndex++;
                            if (length != 0) {
                                break;
                            }
                            charIndex = length;
                        }
                        charIndex = keyIndex;
                        decoding = 0;
                        continue;
                    }
                    if (length <= charIndex) {
                        String value = StringDecoder.decode(chars);
                        int nextCount;
                        int nextPosition;
                        if (pass != 0) {
                            nextCount = count + 1;
                            decoded[count] = value;
                            position = start + chunkLength;
                            if (position < limit) {
                                chunkLength = encoded.charAt(position);
                                count = nextCount;
                                continue outer;
                            }
                            encoded = "";
                            limit = 12;
                            chunkLength = '\u0004';
                            nextPosition = -1;
                        } else {
                            nextCount = count + 1;
                            decoded[count] = value;
                            nextPosition = start + chunkLength;
                            if (nextPosition >= limit) {
                                keys = decoded;
                                break outer;
                            }
                            chunkLength = encoded.charAt(nextPosition);
                        }
                        count = nextCount;
                        start = nextPosition + 1;
                        chunk = encoded.substring(start, start + chunkLength);
                        pass = 0;
                        break;
                    }
                    decoding = 1;
                }
            }
        }
    }

}
