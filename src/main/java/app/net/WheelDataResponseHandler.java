package app.net;

import app.tasks.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WheelDataResponseHandler implements JsonCallback {
    public final WheelDataRequest owner;
    public static final String[] keys;

    static {
        // XOR-decodes the packed key strings, read in two passes
        final String[] keys2 = new String[16];
        java.util.Arrays.fill(keys2, "");
        String s = "";
        char n = '\u0007';
        int n2 = 82;
        int n3 = -1;
        int index = 0;
        boolean second = false;
        while (!s.isEmpty()) {
            final int start = n3 + 1;
            final char[] array = s.substring(start, start + n).toCharArray();
            final int length = array.length;
            int n6 = 0;
            do {
                final char c = array[n6];
                final char c2;
                switch (n6 % 7) {
                    case 0: {
                        c2 = '\'';
                        break;
                    }
                    case 1: {
                        c2 = 'N';
                        break;
                    }
                    case 2: {
                        c2 = 'g';
                        break;
                    }
                    case 3: {
                        c2 = '%';
                        break;
                    }
                    case 4: {
                        c2 = 'I';
                        break;
                    }
                    case 5: {
                        c2 = 'x';
                        break;
                    }
                    default: {
                        c2 = '\r';
                        break;
                    }
                }
                array[n6] = (char)(c ^ c2);
                ++n6;
            } while (length > n6);
            keys2[index++] = StringDecoder.decode(array);
            n3 = start + n;
            if (n3 < n2) {
                n = s.charAt(n3);
                continue;
            }
            if (second) {
                break;
            }
            s = "";
            n = '\u0007';
            n3 = -1;
            n2 = 12;
            second = true;
        }
        keys = keys2;
    }

    public WheelDataResponseHandler(final WheelDataRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(final int n, final String s) {
        this.owner.listener.onError(n, s);
    }

    @Override
    public final void onResponse(final JSONObject jsonObject) {
        final String[] array = WheelDataResponseHandler.keys;
        final WheelDataRequest owner = this.owner;
        final int flag = DeviceIds.flag;
        try {
            if (jsonObject.getInt(array[9]) != 1) {
                return;
            }
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(array[0], jsonObject.getString(array[14]));
            hashMap.put(array[10], jsonObject.getString(array[5]));
            hashMap.put(array[11], jsonObject.getString(array[8]));
            hashMap.put(array[13], jsonObject.getString(array[6]));
            if (jsonObject.has(array[1])) {
                final String s = array[12];
                hashMap.put(s, jsonObject.getString(s));
            }
            owner.listener.onResult(hashMap);
            final JSONArray jsonArray = jsonObject.getJSONArray(array[15]);
            final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            int i = 0;
            while (i < jsonArray.length()) {
                final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                final HashMap<String, String> hashMap2 = new HashMap<String, String>();
                hashMap2.put(array[4], jsonObject2.getString(array[3]));
                hashMap2.put(array[2], jsonObject2.getString(array[7]));
                list.add(hashMap2);
                ++i;
                if (flag != 0) {
                    break;
                }
            }
            owner.listener.onListResult(list);
        }
        catch (Exception ex2) {
            android.support.v4.media.ErrorMessages.report(ex2, new StringBuilder(""), owner.listener, 0);
        }
    }
}
