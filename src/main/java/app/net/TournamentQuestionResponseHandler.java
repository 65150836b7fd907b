package app.net;

import app.tasks.StringDecoder;

import java.util.HashMap;

import org.json.JSONObject;

public final class TournamentQuestionResponseHandler implements JsonCallback {
    public final TournamentQuestionRequest owner;
    public static final String[] keys;

    static {
        // XOR-decodes the packed key strings, read in two passes
        final String[] keys2 = new String[6];
        java.util.Arrays.fill(keys2, "");
        String s = "";
        char n = '\u0012';
        int n2 = 0;
        int n3 = -1;
        int n4 = 43;
        boolean second = false;
        while (!s.isEmpty()) {
            final int start = n3 + 1;
            final char[] array = s.substring(start, start + n).toCharArray();
            final int length = array.length;
            int n7 = 0;
            do {
                final char c = array[n7];
                final char c2;
                switch (n7 % 7) {
                    case 0: {
                        c2 = 'm';
                        break;
                    }
                    case 1: {
                        c2 = 'H';
                        break;
                    }
                    case 2: {
                        c2 = '\u001c';
                        break;
                    }
                    case 3: {
                        c2 = '6';
                        break;
                    }
                    case 4: {
                        c2 = 'R';
                        break;
                    }
                    case 5: {
                        c2 = '|';
                        break;
                    }
                    default: {
                        c2 = '+';
                        break;
                    }
                }
                array[n7] = (char)(c ^ c2);
                ++n7;
            } while (length > n7);
            keys2[n2++] = StringDecoder.decode(array);
            n3 = start + n;
            if (n3 < n4) {
                n = s.charAt(n3);
                continue;
            }
            if (second) {
                break;
            }
            s = "";
            n = '\u0002';
            n3 = -1;
            n4 = 5;
            second = true;
        }
        keys = keys2;
    }

    public TournamentQuestionResponseHandler(final TournamentQuestionRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(final int code, final String message) {
        this.owner.listener.onError(code, message);
    }

    @Override
    public final void onResponse(final JSONObject response) {
        final TournamentQuestionRequest owner = this.owner;
        final int flag = DeviceIds.flag;
        try {
            final String[] array = TournamentQuestionResponseHandler.keys;
            final int status = response.getInt(array[3]);
            if (status == 1) {
                final String base = CommonUtils.getValue(array[2]);
                if (base == null) {
                    owner.listener.onError(0, array[0]);
                    return;
                }
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put(array[5], response.getString(array[4]));
                hashMap.put("", response.getString(""));
                hashMap.put("", response.getString(""));
                final long millisLeft = Long.parseLong(response.getString("")) * 1000L - Long.parseLong(base) - System.currentTimeMillis();
                hashMap.put("", String.valueOf(millisLeft));
                hashMap.put("", response.getString(""));
                hashMap.put("", response.getString(""));
                hashMap.put("", response.getString(""));
                owner.listener.onResult(hashMap);
                if (flag == 0) {
                    return;
                }
            }
            owner.listener.onError(status, response.getString(array[1]));
        }
        catch (Exception e) {
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), owner.listener, 0);
        }
    }
}
