/*
 * Turns a Volley string response into a list of string maps, reading every field path from the
 * request's JSON config. The item array comes from a top-level array, from a path into an object,
 * or from an object key, with an optional scale divisor. Each item whose id is not in
 * JsonPaths.doneIds becomes one entry, and text built from identifiers is appended to its URL. The
 * list goes to the delegate of the callback's ConfigLoadListener target, and any exception goes to
 * callback.fail.
 */
package app.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;

import app.callbacks.Callback;
import app.tasks.StringDecoder;

public final class JsonListParser implements Response.Listener {

    public final ParseRequest source;
    /**
     * When true, a scale divisor is read from the response; otherwise every amount is divided by
     * 1.
     */
    public final boolean scaled;

    public JsonListParser(ParseRequest source, boolean scaled) {
        this.source = source;
        this.scaled = scaled;
    }

    @Override
    public final void onResponse(Object data) {
        String json = (String) data;
        ParseRequest source = this.source;
        // Read once. When it is zero, each branch that finds the array leaves the parse block at
        // once, and the item loop runs to the end.
        int flag = DeviceIds.flag;
        try {
            JSONObject config = source.json;
            String jsonPath = config.getString(strings[20]);

            boolean isArray = jsonPath.equals(strings[8]);
            Callback callback = source.callback;

            float scale = 1.0F;
            JSONArray array = null;

            // Every exit from this block toward the loop has assigned array, so array.length()
            // below never sees null.
            parse: {
                if (isArray) {
                    array = new JSONArray(json);
                    if (flag == 0) {
                        break parse;
                    }
                }
                JSONObject root = new JSONObject(json);

                if (jsonPath.contains("")) {
                    array = new JSONArray(JsonPaths.getJsonValue(root, jsonPath));
                    if (!scaled) {
                        break parse;
                    }
                    JSONObject scaleObj = new JSONObject(JsonPaths.getJsonValue(root, strings[24]));
                    // A missing or non-numeric scale throws, which ends in callback.fail with no
                    // list.
                    scale = Float.parseFloat(scaleObj.getString(strings[13]));
                    if (flag == 0) {
                        break parse;
                    }
                }
                // A missing key becomes a failure without calling getJSONArray.
                if (!root.has(jsonPath)) {
                    callback.fail(strings[6]);
                    return;
                }
                array = root.getJSONArray(jsonPath);
                if (flag != 0) {
                    callback.fail(strings[6]);
                    return;
                }
            }

            ArrayList<HashMap<String, String>> parsedList = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);

                String id = JsonPaths.getJsonValue(item, config.getString(strings[3]));

                // Ids already listed in JsonPaths.doneIds produce no entry.
                if (!JsonPaths.doneIds.contains(""+id+"")) {

                    HashMap<String, String> entry = new HashMap<>();

                    entry.put(strings[9], id);

                    entry.put(strings[0], JsonPaths.getJsonValue(item, config.getString(strings[5])));

                    entry.put(strings[12], JsonPaths.getJsonValue(item, config.getString(strings[16])));

                    // Amount is the value times JsonPaths.rate divided by scale, truncated toward
                    // zero: a value of 2.5 with rate 100 gives 250 at scale 1 and 125 at scale 2.
                    int amount = (int) (Float.parseFloat(JsonPaths.getJsonValue(item, config.getString(strings[7]))) * JsonPaths.rate / scale);
                    entry.put(strings[15], String.valueOf(amount));

                    entry.put(strings[23], JsonPaths.getJsonValue(item, config.getString(strings[11])));

                    String url = JsonPaths.getJsonValue(item, config.getString(strings[4]));

                    // Unless the config value under strings[10] equals strings[19], the config's
                    // template under strings[2] is appended after its placeholders become the app
                    // id, its upper-case form, and the device, session and user ids.
                    if (!config.getString(strings[10]).equals(strings[19])) {
                        String extraUrl = config.getString(strings[2]);
                        extraUrl = extraUrl.replace(strings[14], JsonPaths.appId)
                                .replace(strings[1], JsonPaths.appId.toUpperCase(Locale.ROOT))
                                .replace(strings[17], JsonPaths.deviceId)
                                .replace(strings[22], JsonPaths.sessionId)
                                .replace(strings[18], JsonPaths.userId);
                        url += extraUrl;
                    }

                    // JsonPaths.paths is appended only when it holds exactly one element.
                    if (JsonPaths.paths.length == 1) {
                        if (url.contains("")) {
                            url += "" + JsonPaths.paths[0];
                            if (flag != 0) {
                                url += "" + JsonPaths.paths[0];
                            }
                        } else {
                            url += "" + JsonPaths.paths[0];
                        }
                    }

                    entry.put(strings[21], url);

                    parsedList.add(entry);
                }

                // a non-zero flag stops after the first item
                if (flag != 0) {
                    break;
                }
            }

            ((ConfigLoadListener)callback.target).delegate.onListResult(parsedList);
        } catch (Exception e) {
            // Concatenation turns a null message into the text null, so fail never receives null.
            source.callback.fail("" + e.getMessage());
        }
    }

    public static final String[] strings;
    static {
        String src = "";
        String[] result = new String[25];
        // Prefilling leaves no slot null even if the loop stops early.
        java.util.Arrays.fill(result, "");
        int blockCount = 277;
        int blockLength = 5;
        int offset = 0;
        int stringIndex = 0;
        boolean lastSource = false;

        // Each block is XORed with a seven-entry key chosen by char position mod 7. The first
        // source spans 277 chars and the second spans 17.
        while (!src.isEmpty()) {
            char[] chars = src.substring(offset, offset + blockLength).toCharArray();
            int k = 0;
            do {
                switch (k % 7) {
                    case 0: chars[k] = (char) (chars[k] ^ 29); break;
                    case 1: chars[k] = (char) (chars[k] ^ 57); break;
                    case 2: chars[k] = (char) (chars[k] ^ 8); break;
                    case 3: chars[k] = (char) (chars[k] ^ 17); break;
                    case 4: chars[k] = (char) (chars[k] ^ 78); break;
                    case 5: chars[k] = (char) (chars[k] ^ 91); break;
                    default: chars[k] = (char) (chars[k] ^ 118); break;
                }
                k++;
            } while (k < chars.length);

            result[stringIndex++] = StringDecoder.fromChars(chars);

            int next = offset + blockLength;
            if (next < blockCount) {
                // every following block is prefixed by its length
                blockLength = src.charAt(next);
                offset = next + 1;
            } else if (!lastSource) {
                // continue with the second source string
                src = "";
                blockCount = 17;
                blockLength = 5;
                offset = 0;
                lastSource = true;
            } else {
                break;
            }
        }

        strings = result;
    }
}
