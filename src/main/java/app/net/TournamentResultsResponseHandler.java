/*
 * Handles a results response by its status field. Status 2 sends the server's message to the
 * callback as an error. Status 1 first delivers a header map with the title and image, then one
 * map per item in the list. Any other status calls nothing. The JSON names come from KEYS, built
 * when the class loads by two unpack calls that fill one array.
 */
package app.net;

import java.util.ArrayList;
import java.util.HashMap;

import app.tasks.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Processes result responses, passing the header fields and the item list to the callback.
 */
public final class TournamentResultsResponseHandler implements JsonCallback {

    public final TournamentResultsRequest request;

    public static final String[] KEYS;

    static {
        String[] keys = new String[7];
        java.util.Arrays.fill(keys, "");
        int count = unpack("", 31, 6, keys, 0);
        // The second call starts at the slot count returned by the first, so the two segment lists
        // fill the array back to back.
        unpack("", 12, 7, keys, count);
        KEYS = keys;
    }

    public TournamentResultsResponseHandler(TournamentResultsRequest request) {
        this.request = request;
    }

    @Override
    public void onError(int statusCode, String message) {
        request.callback.onError(statusCode, message);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            int status = response.getInt(KEYS[0]);

            if (status == 2) {
                request.callback.onError(status, response.getString(KEYS[5]));
                return;
            }

            if (status == 1) {
                String tournamentTitle = response.getString("");
                String tournamentImage = response.getString(KEYS[3]);

                HashMap<String, String> tournamentInfo = new HashMap<>();
                tournamentInfo.put("", tournamentTitle);
                tournamentInfo.put("", tournamentImage);
                // The header is delivered before the list is parsed. If parsing the list then
                // fails, the callback receives both onResult and onError for the same response.
                request.callback.onResult(tournamentInfo);

                JSONArray groupsArray = response.getJSONArray("");
                ArrayList<HashMap<String, String>> groupList = new ArrayList<>();

                for (int i = 0; i < groupsArray.length(); i++) {
                    JSONObject item = groupsArray.getJSONObject(i);
                    HashMap<String, String> groupItem = new HashMap<>();
                    // Each item needs all four fields, because a missing one throws and sends the
                    // whole response to onError with code 0.
                    groupItem.put("", item.getString(KEYS[6]));
                    groupItem.put("", item.getString(KEYS[4]));
                    groupItem.put("", item.getString(KEYS[2]));
                    groupItem.put("", item.getString(KEYS[1]));
                    groupList.add(groupItem);
                }

                request.callback.onListResult(groupList);
            }
        } catch (Exception e) {
            request.callback.onError(0, "" + e.getMessage());
        }
    }

    // Splits a packed string into masked segments; every segment after the first is preceded by its length
    private static int unpack(String packed, int packedLength, int segmentLength, String[] out, int next) {
        int start = 0;
        while (!packed.isEmpty()) {
            // With packedLength 31 and a first length of 6, chars 0 to 5 form the first segment.
            // The char at 6 gives the next length, and the next segment starts at 7.
            out[next++] = decode(packed.substring(start, start + segmentLength));
            int end = start + segmentLength;
            if (end >= packedLength) {
                return next;
            }
            segmentLength = packed.charAt(end);
            start = end + 1;
        }
        return next;
    }

    // Strings are stored XOR-masked with a repeating seven-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ keyAt(index % 7));
            index++;
        } while (index < chars.length);
        return StringDecoder.fromChars(chars);
    }

    private static int keyAt(int position) {
        switch (position) {
            case 0:
                return 9;
            case 1:
                return 10;
            case 2:
                return 106;
            case 3:
                return 45;
            case 4:
                return 118;
            case 5:
                return 119;
            default:
                return 60;
        }
    }
}
