package app.net;

import java.util.ArrayList;
import java.util.HashMap;

import app.tasks.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FaqResponseHandler implements JsonCallback {
    public final FaqRequest host;

    public FaqResponseHandler(FaqRequest host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response) {
        int flag = DeviceIds.flag;
        try {
            JSONArray jsonArray = response.getJSONArray(keys[1]);
            ArrayList<HashMap<String, String>> dict = new ArrayList<>();
            for (int x = 0; x < jsonArray.length(); x++) {
                JSONObject jsonObject = jsonArray.getJSONObject(x);

                HashMap<String, String> singlePushMap = new HashMap<>();
                singlePushMap.put("", jsonObject.getString(keys[2]));
                singlePushMap.put("", jsonObject.getString(keys[0]));

                dict.add(singlePushMap);
                if (flag != 0) {
                    break;
                }
            }

            host.listener.onListResult(dict);
        } catch (Exception e) {
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), host.listener, 0);
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        host.listener.onError(statusCode, errorMessage);
    }

    public static final String[] keys;
    static
    {
        // Decode the string constants packed into one string
        String[] values = new String[3];
        java.util.Arrays.fill(values, "");
        int count = 0;
        int end = -1;
        char length = '\u0006';
        while (!"".isEmpty()) {
            int start = end + 1;
            char[] chars = androidx.concurrent.futures.CharSlices.slice(start, length, "", start);
            int i = 0;
            do {
                int k = i % 7;
                chars[i] = (char) (chars[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 52 : 122 : 49 : 93 : 23 : 56 : 23));
                i++;
            } while (i < chars.length);
            values[count++] = StringDecoder.decode(chars);
            end = start + length;
            if (end >= 19) {
                break;
            }
            length = "".charAt(end);
        }
        keys = values;
    }
}
