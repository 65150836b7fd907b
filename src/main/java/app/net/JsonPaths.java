package app.net;

import java.util.Map;

import app.tasks.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonPaths {
    public static int rate;
    public static String baseUrl;
    public static String userId;
    public static String sessionId;
    public static String deviceId;
    public static String appVersion;
    public static String appId;
    public static String doneIds;
    public static Map<String, String> headers;
    public static final String[] STRINGS;
    public static String[] paths;
    public static String defaultPath;

    public static String getJsonValue(JSONObject jsonResponse, String key) {
        String value = "";
        boolean flag = DeviceIds.flag != 0;
        String[] keys = key.split(STRINGS[0]);
        int length = keys.length;
        if (length == 1) {
            value = jsonResponse.optString(keys[0]);
            if (!flag) {
                return value;
            }
        }
        if (length == 2) {
            JSONArray arr = jsonResponse.optJSONArray(keys[0]);
            value = arr.optString(Integer.parseInt(keys[1]));
            if (!flag) {
                return value;
            }
        }
        if (length == 3) {
            JSONArray arr = jsonResponse.optJSONArray(keys[0]);
            JSONObject obj = arr.optJSONObject(Integer.parseInt(keys[1]));
            value = obj.optString(keys[2]);
        }
        return value;
    }

    static {
        String[] result = new String[8];
        int idx = 0;
        int start = -1;
        String src = "";
        java.util.Arrays.fill(result, "");
        int len = 84;
        char ch = '\u0007';
        boolean secondPart = false;
        while (!src.isEmpty()) {
            int pos = start + 1;
            char[] arr = src.substring(pos, pos + ch).toCharArray();
            int arrLen = arr.length;
            int j = 0;
            // XOR with a rotating 7-value key; the first char is always processed
            do {
                int key = j % 7;
                arr[j] = (char) (arr[j] ^ (
                        key == 0 ? 86 :
                                key == 1 ? 102 :
                                        key == 2 ? 45 :
                                                key == 3 ? 35 :
                                                        key == 4 ? 3 : key == 5 ? 121 : 43
                ));
                j++;
            } while (j < arrLen);
            result[idx++] = StringDecoder.fromChars(arr);
            start = pos + ch;
            if (start >= len) {
                if (secondPart)
                    break;
                // continue with the second encoded block
                secondPart = true;
                src = "";
                len = 7;
                ch = '\u0003';
                start = -1;
                continue;
            }
            ch = src.charAt(start);
        }

        STRINGS = result;
        paths = new String[0];
        defaultPath = STRINGS[5];
    }
}
