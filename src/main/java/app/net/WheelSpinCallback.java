package app.net;

import android.widget.Toast;

import ads.DialogUtils;
import com.zalroren.ckr.games.Wheel;
import listeners.WheelDialogAction;
import app.tasks.StringDecoder;

import java.util.HashMap;

import org.json.JSONObject;

public final class WheelSpinCallback implements JsonCallback {

    public final WheelSession host;

    public WheelSpinCallback(WheelSession session) {
        host = session;
    }

    @Override
    public void onResponse(JSONObject response) {
        int flag = DeviceIds.flag;
        try {
            int status = response.getInt(keys[2]);
            if (status == 1) {
                WheelResults.applyResult(host.wheel, Integer.parseInt(response.getString(keys[7])));
                HashMap<String, String> resultMap = new HashMap<>();
                resultMap.put(keys[8], response.getString(keys[3]));
                resultMap.put(keys[11], response.getString(keys[10]));
                resultMap.put(keys[9], response.getString(keys[0]));
                resultMap.put(keys[6], response.getString(keys[1]));
                resultMap.put(keys[5], response.getString(keys[4]));
                host.wheel.result = resultMap;
                if (flag == 0) return;
            }
            if (status == 10) {
                host.wheel.isSpinning = false;
                host.wheel.animator.cancel();
                Wheel activity = ((Wheel.WheelResultListener) host.wheel.listener).wheel;
                if (activity.offerDialog == null) {
                    activity.offerDialog = DialogUtils.createConfirmDialog(activity, new WheelDialogAction(activity));
                }
                activity.offerDialog.show();
            }
        } catch (Exception e) {
            host.wheel.isSpinning = false;
            host.wheel.animator.cancel();
            Toast.makeText(((Wheel.WheelResultListener) host.wheel.listener).wheel, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        host.wheel.isSpinning = false;
        host.wheel.animator.cancel();
        Toast.makeText(((Wheel.WheelResultListener) host.wheel.listener).wheel, errorMessage, Toast.LENGTH_LONG).show();
    }

    public static final String[] keys;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[12];
        java.util.Arrays.fill(decoded, "");
        String encoded = "";
        int limit = 67;
        char chunkLength = '\u0006';
        int position = -1;
        int count = 0;
        outer: while (!encoded.isEmpty()) {
            int start = position + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int charIndex = 0;
                int decoding;
                if (length <= 1) {
                    decoding = 1;
                } else {
                    decoding = 0;
                }
                while (true) {
                    if (decoding != 0) {
                        int keyIndex = charIndex;
                        while (true) {
                            char current = chars[charIndex];
                            int keySlot = keyIndex % 7;
                            chars[charIndex] = (char) (current ^ (keySlot != 0
                                    ? keySlot != 1 ? keySlot != 2 ? keySlot != 3 ? keySlot != 4 ? keySlot != 5 ? 91 : 72 : 69 : 18 : 81 : 20 : 11));
                            keyIndex++;
                            if (length != 0) {
                                break;
                            }
                            charIndex = length;
                        }
                        charIndex = keyIndex;
                        decoding = 0;
                        continue;
                    }
                    if (length <= charIndex) {
                        String value = StringDecoder.decode(chars);
                        int nextCount;
                        int nextPosition;
                        if (pass != 0) {
                            nextCount = count + 1;
                            decoded[count] = value;
                            position = start + chunkLength;
                            if (position < limit) {
                                chunkLength = encoded.charAt(position);
                                count = nextCount;
                                continue outer;
                            }
                            encoded = "";
                            limit = 9;
                            chunkLength = '\u0004';
                            nextPosition = -1;
                        } else {
                            nextCount = count + 1;
                            decoded[count] = value;
                            nextPosition = start + chunkLength;
                            if (nextPosition >= limit) {
                                break outer;
                            }
                            chunkLength = encoded.charAt(nextPosition);
                        }
                        count = nextCount;
                        start = nextPosition + 1;
                        chunk = encoded.substring(start, start + chunkLength);
                        pass = 0;
                        break;
                    }
                    decoding = 1;
                }
            }
        }
        keys = decoded;
    }

}
