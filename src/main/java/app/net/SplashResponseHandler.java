package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.Splash;

import app.callbacks.ErrorListenerAdapter;
import app.http.RequestQueues;

import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashResponseHandler implements JsonCallback {

    public final Context context;
    public final ResultListener listener;

    public SplashResponseHandler(Context context, Splash.SplashListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONObject object = new JSONObject(response.getString(keys[4]));

            String launcher = object.getString(keys[1]);
            String toast = object.getString(keys[0]);
            String licensed = object.getString(keys[3]);
            String from = object.getString(keys[2]);

            StringRequest request = new StringRequest(0, from, new JsonValueCallback(this, launcher, licensed, toast),
                            new ErrorListenerAdapter(this, 10));
            RequestQueues.get(context.getApplicationContext()).add(request);


        } catch (JSONException e) {
            listener.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        listener.onError(statusCode, errorMessage);
    }

    public static final String[] keys;
    static
    {
        // Decode the string constants packed into two strings
        String[] values = new String[5];
        java.util.Arrays.fill(values, "");
        int count = 0;
        String packed = "";
        int limit = 27;
        int end = -1;
        char length = '\u000b';
        boolean secondPart = false;
        while (!packed.isEmpty()) {
            int start = end + 1;
            char[] chars = packed.substring(start, start + length).toCharArray();
            int i = 0;
            do {
                int k = i % 7;
                chars[i] = (char) (chars[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 19 : 55 : 53 : 73 : 94 : 92 : 27));
                i++;
            } while (i < chars.length);
            values[count++] = StringDecoder.decode(chars);
            end = start + length;
            if (end < limit) {
                length = packed.charAt(end);
            } else if (!secondPart) {
                packed = "";
                limit = 11;
                end = -1;
                length = '\u0003';
                secondPart = true;
            } else {
                break;
            }
        }
        keys = values;
    }
}
