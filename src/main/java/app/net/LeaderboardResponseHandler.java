/*
 * Turns a list response into one string map per entry for the request's listener. If the first
 * entry carries a position field, entries are insertion-sorted by that position as they are read;
 * otherwise they keep server order. Transport errors and any parsing failure both reach the
 * listener's onError, the latter with code 0.
 */
package app.net;

import java.util.ArrayList;
import java.util.HashMap;

import app.tasks.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Processes list responses, ordering entries by the position each entry gives when the first one has it.
 */
public final class LeaderboardResponseHandler implements JsonCallback {

    public final LeaderboardRequest request;

    /**
     * Decoded once when the class loads and reused for every response.
     */
    public static final String LIST_KEY = decode("");

    public LeaderboardResponseHandler(LeaderboardRequest request) {
        this.request = request;
    }

    @Override
    public void onError(int errorCode, String message) {
        request.listener.onError(errorCode, message);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray dataArray = response.getJSONArray(LIST_KEY);
            ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
            ArrayList<Integer> positions = new ArrayList<>();

            // Only the first entry decides the mode. If it has the position field, every later
            // entry must have it too, or getInt throws and the whole response is reported as an
            // error.
            boolean hasNumericKeys = dataArray.length() > 0 &&
                    dataArray.getJSONObject(0).has("");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                HashMap<String, String> entry = new HashMap<>();

                // getString throws if a field is missing, so one incomplete entry fails the whole
                // list.
                entry.put("", obj.getString(""));
                entry.put("", obj.getString(""));
                entry.put("", obj.getString(""));
                entry.put("", obj.getString(""));
                entry.put("", obj.getString(""));

                if (hasNumericKeys) {
                    // Scans back from the end past larger positions, keeping positions and
                    // dataList in step. Given [2, 5] and a new 3, at drops from 2 to 1 and the
                    // result is [2, 3, 5]. An equal position goes after the existing one, so ties
                    // keep server order.
                    int position = obj.getInt(""), at = positions.size();
                    while (at > 0 && positions.get(at - 1) > position) at--;
                    positions.add(at, position);
                    dataList.add(at, entry);
                } else {
                    dataList.add(entry);
                }
            }

            request.listener.onListResult(dataList);

        } catch (Exception e) {
            request.listener.onError(0, "" + e.getMessage());
        }
    }

    // Strings are stored XOR-masked with a repeating seven-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int index = 0;
        // A zero-length input skips the loop and is returned unchanged.
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ keyAt(index % 7));
            index++;
        }
        return StringDecoder.fromChars(chars);
    }

    private static int keyAt(int position) {
        switch (position) {
            case 0:
                return 90;
            case 1:
                return 68;
            case 2:
                return 54;
            case 3:
                return 81;
            case 4:
                return 58;
            case 5:
                return 1;
            default:
                return 100;
        }
    }
}
