/*
 * Handles the server's reply to a puzzle load. It copies the user and device ids, the grid size
 * and the target value onto the host view, then starts loading the named image into a target built
 * from the host's board listener. Status 10 goes to the listener as a status code, and error code
 * -9 asks the listener to show state 1. Every other error or any parsing failure shows a toast and
 * finishes the host Activity. The field names come from KEYS, which is filled once when the class
 * loads.
 */
package app.net;

import android.app.Activity;
import android.widget.Toast;

import handlers.JigsawBoardListener;
import handlers.ImageLoadTarget;
import app.tasks.StringDecoder;

import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Parses a configuration response and loads the image it names.
 */
public final class JigsawLoadResponseHandler implements JsonCallback {

    public final JigsawLoadRequest request;

    /**
     * Slot use by index: 0 status, 1 target, 2 rows, 3 user id, 4 device id, 5 image URL, 6
     * columns.
     */
    public static final String[] KEYS;

    static {
        String[] keys = new String[7];
        // Every slot gets a non-null value before unpack overwrites any of them.
        java.util.Arrays.fill(keys, "");
        if (!"".isEmpty()) unpack("", 7, 3, keys, unpack("", 22, 6, keys, 0));
        KEYS = keys;
    }

    public JigsawLoadResponseHandler(JigsawLoadRequest request) {
        this.request = request;
    }

    @Override
    public void onError(int errorCode, String message) {
        if (errorCode == -9) {
            request.host.callback.show(1);
        } else {
            // The cast needs the host view's context to be an Activity, or a ClassCastException is
            // thrown here.
            Toast.makeText(request.host.getContext(), message, Toast.LENGTH_LONG).show();
            ((Activity) request.host.getContext()).finish();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            int status = response.getInt(KEYS[0]);
            if (status == 10) {
                request.host.callback.onStatusCode(0);
                return;
            }

            request.host.userId = response.getString(KEYS[3]);
            request.host.deviceId = response.getString(KEYS[4]);
            // Rows, columns and target arrive as strings. A non-numeric value throws
            // NumberFormatException, which the catch turns into a toast and finish.
            request.host.rows = Integer.parseInt(response.getString(KEYS[2]));
            request.host.columns = Integer.parseInt(response.getString(KEYS[6]));

            request.host.callback.puzzle.target =
                    Integer.parseInt(response.getString(KEYS[1]));

            JigsawBoardListener listener =
                    request.host.callback;
            // All host fields are assigned before the image load starts. Picasso loads the image
            // asynchronously, so this method returns before the image arrives.
            Picasso.get().load(response.getString(KEYS[5]))
                    .into(new ImageLoadTarget(listener));

        } catch (Exception e) {
            // Concatenating with a string turns a null exception message into the text "null"
            // rather than throwing.
            Toast.makeText(request.host.getContext(),
                    "" + e.getMessage(), Toast.LENGTH_LONG).show();
            ((Activity) request.host.getContext()).finish();
        }
    }

    // Splits a packed string into masked segments; every segment after the first is preceded by its length
    private static int unpack(String packed, int packedLength, int segmentLength, String[] out, int next) {
        int start = 0;
        while (true) {
            // Each call reads the next segment at start and stores it at index next. The length of
            // the following segment is the char value right after it.
            out[next++] = decode(packed.substring(start, start + segmentLength));
            int end = start + segmentLength;
            // With packedLength 22 and a first length of 6, chars 0 to 5 are read and end is 6.
            // Since 6 is below 22, the char at 6 gives the next length, and the next segment
            // starts at 7.
            if (end >= packedLength) {
                // The returned index is the first free slot, so a second call can continue filling
                // the same array.
                return next;
            }
            segmentLength = packed.charAt(end);
            start = end + 1;
        }
    }

    // Strings are stored XOR-masked with a repeating seven-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int index = 0;
        do {
            // The key repeats every seven characters, so position 7 uses the same key value as
            // position 0.
            chars[index] = (char) (chars[index] ^ keyAt(index % 7));
            index++;
        } while (index < chars.length);
        return StringDecoder.fromChars(chars);
    }

    private static int keyAt(int position) {
        switch (position) {
            case 0:
                return 72;
            case 1:
                return 65;
            case 2:
                return 47;
            case 3:
                return 72;
            case 4:
                return 60;
            case 5:
                return 68;
            default:
                return 49;
        }
    }
}
