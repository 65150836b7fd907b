/*
 * Handles the JSON reply to a slot spin. When the status field KEY equals 1, it writes the
 * balance, won amount, chance count, prize and two id lists into the WinFlipper held by the
 * request, then sets currentIndex. Any other status returns without touching the host. A thrown
 * exception or a transport error sets host.stopped and shows a long toast in the listener's slot
 * context.
 */
package app.net;

import android.widget.Toast;

import handlers.SlotListener;
import app.tasks.StringDecoder;
import org.json.JSONObject;

public final class SlotSpinResponseHandler implements JsonCallback {
    public static final String KEY;
    public final SlotSpinRequest request;

    static {
        // unmask the embedded string
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int slot = index % 7;
            // Seven repeating constants are applied by index modulo 7.
            chars[index] = (char) (chars[index] ^ (slot != 0
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 39 : 67 : 63 : 25 : 68 : 33 : 65));
            index++;
        }
        KEY = StringDecoder.fromChars(chars);
    }

    public SlotSpinResponseHandler(SlotSpinRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(JSONObject response) {
        SlotSpinRequest request = this.request;
        try {
            // A status other than 1 leaves the host unchanged and does not set stopped.
            if (response.getInt(KEY) != 1) return;

            WinFlipper host = request.host;
            host.balance = response.getString("");
            host.wonAmount = response.getString("");
            // Clearing the map first stops indices from an earlier spin surviving into this one.
            host.indexMap.clear();
            String idsText = response.getString("");
            host.wonChances = response.getInt("");
            host.prize = response.getString("");
            if (idsText.isEmpty()) {
                // With no ids, indexMap stays empty because it was cleared above.
                host.itemIds = new int[0];
            } else {
                // The map is first filled with 0 through itemCount*pageOffset-1 mapped to
                // themselves, and each returned id is then removed. For example, itemCount 3 and
                // pageOffset 2 fill 0 to 5, and ids 1 and 4 leave 0, 2, 3 and 5.
                for (int i = 0; i < host.itemCount * host.pageOffset; i++) {
                    host.indexMap.put(i, i);
                }
                String[] items = idsText.split("");
                host.itemIds = new int[items.length];
                for (int i = 0; i < items.length; i++) {
                    host.itemIds[i] = Integer.parseInt(items[i]);
                    host.indexMap.delete(host.itemIds[i]);
                }
            }
            // The extra ids are parsed in every case. A non-numeric entry throws and ends in the
            // catch, after the earlier fields have already been written.
            String[] extra = response.getString("").split("");
            host.extraIds = new int[extra.length];
            for (int i = 0; i < extra.length; i++) {
                host.extraIds[i] = Integer.parseInt(extra[i]);
            }
            // currentIndex is derived from the first itemStates entry plus 5.
            host.currentIndex = host.itemStates[0] + 5;
        } catch (Exception e) {
            WinFlipper host = request.host;
            host.stopped = true;
            EmptyCallback callback = host.listener;
            Toast.makeText(((SlotListener) callback).slot, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(int code, String error) {
        WinFlipper host = this.request.host;
        host.stopped = true;
        Toast.makeText(((SlotListener) host.listener).slot, error, Toast.LENGTH_LONG).show();
    }
}
