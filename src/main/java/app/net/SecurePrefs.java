/*
 * Stores string values in a private SharedPreferences file. Both key and value pass through
 * CipherUtil.checksumEncode with a token read from the default preferences, and values are read
 * back with checksumDecode. Without that token nothing is written or read. The class also queues
 * HTTP requests on the app's Volley queue, consulting RootDetector first when enabled or busy is
 * set. The static initializer builds table, which holds the private file name, the token key and
 * the error messages.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

import org.json.JSONObject;

import app.callbacks.ErrorListenerAdapter;
import app.http.JsonPostRequest;
import app.http.RequestQueues;
import app.tasks.StringDecoder;

public final class SecurePrefs {

    /**
     * 0 is the private file name, 1 and 2 are error messages returned for refused requests, and 3
     * is the default-preferences key that holds the token.
     */
    public static final String[] table;
    /**
     * When true and RootDetector flags an interface, requests are still sent, but OfflineHandler
     * is also invoked.
     */
    public static boolean enabled;
    /**
     * Checked only when enabled is false or nothing is flagged: if true and an interface is
     * flagged, requests are refused with an error.
     */
    public static boolean busy;

    static {
        String[] names = new String[5];
        java.util.Arrays.fill(names, "");
        int storeIdx = 0;
        String blob = "";
        int limit = 38;
        int width = 6;
        int cursor = -1;
        boolean secondPart = false;

        // Fields sit back to back; the char after each field holds the next field's length.
        while (!blob.isEmpty()) {
            int start = cursor + 1;
            char[] chars = blob.substring(start, start + width).toCharArray();
            int index = 0;
            do {
                char mask;
                // The default case is listed first but matches only position 6.
                switch (index % 7) {
                    default:
                        mask = 87;
                        break;
                    case 0:
                        mask = 96;
                        break;
                    case 1:
                        mask = 103;
                        break;
                    case 2:
                        mask = 87;
                        break;
                    case 3:
                        mask = 82;
                        break;
                    case 4:
                        mask = 91;
                        break;
                    case 5:
                        mask = 19;
                        break;
                }

                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);

            names[storeIdx++] = StringDecoder.decode(chars);
            cursor = start + width;
            if (cursor < limit) {
                width = blob.charAt(cursor);
                continue;
            }
            if (secondPart) {
                break;
            }
            // A second blob is walked once; secondPart ends the loop after it.
            blob = "";
            limit = 9;
            width = 4;
            cursor = -1;
            secondPart = true;
        }

        table = names;
        enabled = false;
        busy = false;
    }

    @SuppressLint({"ApplySharedPref"})
    public static void removePref(Context context, String key) {
        // The entry key is the encoded form of key, so removal works only with the same token that
        // was present when the value was saved. With no token, the call does nothing.
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        String[] strings = table;
        String token = prefs.getString(strings[3], null);
        if (token != null) {
            SharedPreferences securePrefs = context.getApplicationContext().getSharedPreferences(strings[0], 0);
            String hashKey = CipherUtil.checksumEncode(token, key, true);
            // commit writes synchronously, which is why the lint warning is suppressed.
            securePrefs.edit().remove(hashKey).commit();
        }

    }

    @SuppressLint({"ApplySharedPref"})
    public static void savePref(Context context, String key, String value) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        String[] strings = table;
        String token = prefs.getString(strings[3], null);
        if (token != null) {
            SharedPreferences securePrefs = context.getApplicationContext().getSharedPreferences(strings[0], 0);
            SharedPreferences.Editor editor = securePrefs.edit();
            String hashKey = CipherUtil.checksumEncode(token, key, true);
            // The value is encoded with the same token as the key, and getPref reverses it with
            // checksumDecode.
            String hashValue = CipherUtil.checksumEncode(token, value, true);
            editor.putString(hashKey, hashValue).commit();
        }

        // This runs even when no token exists, so CommonUtils still receives the value although
        // nothing reaches disk.
        CommonUtils.put(key, value);
    }

    public static void sendRequest(Context context, String url, String requestKey, JsonCallback callback) {
        if (enabled && RootDetector.hasFlaggedInterface()) {
            if (requestKey != null && !requestKey.isEmpty()) {
                // The handler runs only for a non-empty requestKey; either way, the request is
                // still sent below.
                OfflineHandler.handle(context, new RequestActionHandler(requestKey, context));
            }
        } else if (busy && RootDetector.hasFlaggedInterface()) {
            // The return here keeps a refused request off the queue.
            callback.onError(0, table[2]);
            return;
        }

        JsonResponseHandler handler = new JsonResponseHandler(callback);
        ErrorListenerAdapter errorListener = new ErrorListenerAdapter(callback, 2);
        // Volley calls the handler with the body text, or errorListener on failure; both report to
        // the same callback.
        TokenPostRequest request = new TokenPostRequest(errorListener, handler, url, requestKey);
        RequestQueues.get(context.getApplicationContext()).add(request);
    }

    public static void sendPostRequest(Context context, String url, HashMap<String, String> params, String requestKey, boolean flag, JsonCallback callback) {
        if (enabled && RootDetector.hasFlaggedInterface()) {
            if (requestKey != null && !requestKey.isEmpty()) {
                OfflineHandler.handle(context, new RequestActionHandler(requestKey, context));
            }
        } else if (busy && RootDetector.hasFlaggedInterface()) {
            callback.onError(0, table[1]);
            return;
        }

        // With null params the POST is sent with a null JSON body.
        JSONObject body = params != null ? new JSONObject(params) : null;
        JsonPostRequest request = new JsonPostRequest(url, body, new JsonResultListener(flag, context, callback),
                new ErrorListenerAdapter(callback, 8), requestKey);
        RequestQueues.get(context.getApplicationContext()).add(request);
    }

    /**
     * A missing token, a missing entry and any exception all return null, so callers cannot tell
     * them apart.
     */
    public static String getPref(Context context, String key) {
        try {
            Context appContext = context.getApplicationContext();
            String token = PreferenceManager.getDefaultSharedPreferences(appContext).getString(table[3], null);
            if (token == null) {
                return null;
            }

            // The lookup key is built exactly as savePref builds it, from the same token and key.
            String stored = context.getApplicationContext().getSharedPreferences(table[0], 0)
                    .getString(CipherUtil.checksumEncode(token, key, true), null);
            if (stored == null) {
                return null;
            }

            return CipherUtil.checksumDecode(token, stored, true);
        } catch (Exception e) {
            return null;
        }
    }
}
