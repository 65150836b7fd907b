/*
 * Turns a JSON reply into a success value and a list of string maps for the callback held by a
 * ScratcherCatRequest. onResponse first passes one string field to onSuccess. It then builds one
 * HashMap per element of a result array, copying seven fields and adding one entry per nested
 * element, keyed by its index, with two offset-shifted, formatted times. Any exception during this
 * is reported through onError with code 0, while transport errors are forwarded unchanged. Keys
 * and the date pattern come from the strings table decoded at class load.
 */
package app.net;

import app.tasks.StringDecoder;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScratcherCatResponseHandler implements JsonCallback {
    public final ScratcherCatRequest request;

    public ScratcherCatResponseHandler(ScratcherCatRequest request) {
        this.request = request;
    }

    @Override
    public final void onError(int code, String message) {
        request.callback.onError(code, message);
    }

    @Override
    public final void onResponse(JSONObject root) {
        String[] strings = ScratcherCatResponseHandler.strings;
        ScratcherCatRequest request = this.request;
        try {
            // onSuccess runs before the list is parsed, so a later parse failure can follow a
            // success call with an onError for the same reply.
            request.callback.onSuccess(root.getString(strings[6]));
            // The offset is parsed as a long; a non-numeric value throws NumberFormatException,
            // which the catch turns into onError.
            long timeOffset = Long.parseLong(CommonUtils.getValue(strings[1]));
            Format formatter = new SimpleDateFormat(strings[5], Locale.getDefault());
            ArrayList<HashMap<String, String>> items = new ArrayList<>();
            JSONArray results = root.getJSONArray(strings[8]);
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put(strings[0], item.getString(strings[2]));
                map.put(strings[16], item.getString(strings[3]));
                map.put(strings[18], item.getString(strings[9]));
                map.put(strings[4], item.getString(strings[11]));
                map.put(strings[13], item.getString(strings[19]));
                map.put(strings[12], item.getString(strings[10]));
                map.put(strings[7], item.getString(strings[17]));
                JSONArray entries = item.getJSONArray(strings[14]);
                for (int j = 0; j < entries.length(); j++) {
                    JSONObject entry = entries.getJSONObject(j);
                    // timeOffset is subtracted before formatting; e.g. 5000 with offset 1000 is
                    // formatted as 4000, which SimpleDateFormat treats as milliseconds.
                    long firstTime = entry.getLong(strings[15]) - timeOffset;
                    long secondTime = entry.getLong(strings[20]) - timeOffset;
                    // Entries are keyed "0", "1" and so on, beside the seven named keys; each
                    // value is the entry's strings[2] field followed by both formatted times.
                    map.put(String.valueOf(j), entry.getString(strings[2]) + "" + formatter.format(firstTime) + "" + formatter.format(secondTime));
                }
                items.add(map);
            }
            request.callback.onListResult(items);
        } catch (Exception exception) {
            request.callback.onError(0, exception.getMessage());
        }
    }

    /**
     * Sized at 21 and prefilled with empty strings before decoding.
     */
    public static final String[] strings = new String[21];

    // Each entry is a length-prefixed chunk of the encoded data, XOR-ed with a 7-char key
    static {
        java.util.Arrays.fill(strings, "");
        String s = "";
        int limit = 122;
        int pos = -1;
        char chunkLength = 2;
        int count = 0;
        boolean secondPart = false;
        while (!s.isEmpty()) {
            int start = pos + 1;
            char[] chars = s.substring(start, start + chunkLength).toCharArray();
            int a = 0;
            do {
                char d = 49;
                switch (a % 7) {
                    case 0:
                        d = 95;
                        break;

                    case 1:
                        d = 121;
                        break;

                    case 2:
                        d = 120;
                        break;

                    case 3:
                        d = 4;
                        break;

                    case 4:
                        d = 109;
                        break;

                    case 5:
                        d = 37;
                        break;
                }
                chars[a] = (char) (chars[a] ^ d);
                a++;
            } while (chars.length > a);
            strings[count++] = StringDecoder.decode(chars);
            pos = start + chunkLength;
            if (pos < limit) {
                chunkLength = s.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            s = "";
            limit = 9;
            pos = -1;
            chunkLength = 2;
        }
    }
}
