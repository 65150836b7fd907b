package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import app.callbacks.ErrorListenerAdapter;
import app.http.JsonPostRequest;
import app.http.RequestQueues;
import app.limiter.LimiterConfig;
import app.limiter.Pipeline;
import app.limiter.PrimaryLimiter;
import app.limiter.SecondaryLimiter;
import app.tasks.StringDecoder;

import com.android.volley.RequestQueue;

import java.net.URI;
import java.util.HashMap;

import org.json.JSONObject;

public final class ApiClient {
    public static boolean initialized;
    public static boolean flowSwitch;
    public static SharedPreferences prefs;
    public static String serverUrl;
    public static String serverHost;

    public static final String[] STRINGS;

    public static SharedPreferences getPrefs(Context context) {
        return prefs == null ?
                (prefs = context.getApplicationContext().getSharedPreferences(context.getPackageName() + STRINGS[16], Context.MODE_PRIVATE)) :
                prefs;
    }

    public static String cleanText(String text) {
        return android.support.v4.media.a_2.d(new StringBuilder(), DeviceIds.strings[27], text).replace(DeviceIds.strings[16], STRINGS[2]).replace(STRINGS[8], STRINGS[20]).replace(STRINGS[18], STRINGS[20]);
    }

    public static String readConfigValue(String key) {
        try {
            String config = CommonUtils.readText(STRINGS[5]);
            if (config != null && !config.isEmpty()) {
                String[] lines = config.split(STRINGS[14]);
                for (String line : lines) {
                    if (line.startsWith(key + "")) {
                        String[] split = line.split("", 2);
                        return split[1];
                    }
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    public static void verifyLicense(Context context, final ResultCallback listener) {
        if (serverHost == null || serverUrl == null) {
            DeviceIds.enabled = false;
            try {
                boolean storeUrl = true;
                if (serverUrl == null) {
                    SharedPreferences sharedPref = getPrefs(context);
                    String decrypted = CipherUtil.decryptAes(sharedPref.getString(STRINGS[13], STRINGS[11]));
                    if (decrypted.equals(STRINGS[12])) {
                        listener.onResult(-9, cleanText(STRINGS[19]));
                        return;
                    }
                    serverUrl = decrypted;
                    storeUrl = DeviceIds.flag != 0;
                }
                if (storeUrl) {
                    String url = CipherUtil.encryptAes(serverUrl);
                    if (url.equals(STRINGS[12])) {
                        listener.onResult(-9, cleanText(STRINGS[7]));
                        return;
                    }
                    getPrefs(context).edit().putString(STRINGS[10], url).apply();
                }
                serverHost = new URI(serverUrl).getHost();
            } catch (Exception e) {
                listener.onResult(-9, cleanText(e.getMessage()));
                return;
            }
        }
        if (DeviceIds.enabled) {
            listener.onResult(1, "");
            if (DeviceIds.flag == 0)
                return;
        }
        try {
            String labelP = context.getApplicationContext().getPackageName();
            if (labelP.startsWith(STRINGS[4])) {
                listener.onResult(-9, cleanText(STRINGS[7]));
                return;
            }

            SharedPreferences prefs = getPrefs(context);
            String expiry = prefs.getString(STRINGS[6], null);
            long exp = expiry == null && DeviceIds.flag == 0 ? -1L : Long.parseLong(CipherUtil.decryptAes(expiry));
            long now = System.currentTimeMillis();
            long diff = exp - now;

            if ((diff > Integer.parseInt(STRINGS[17])) || (exp < now)) {
                String endpoint = STRINGS[22];

                HashMap<String, String> requestBody = new HashMap<>();
                requestBody.put(STRINGS[1], STRINGS[21] + labelP);
                requestBody.put(STRINGS[15], serverHost);
                if (!STRINGS[0].equals(DeviceIds.strings[16])) {
                    listener.onResult(-9, DeviceIds.strings[27] + DeviceIds.strings[6]);
                    return;
                }
                JsonPostRequest jsonRequest = new JsonPostRequest(STRINGS[0],
                        new JSONObject(requestBody),
                        new LicenseSuccessHandler(listener),
                        new ErrorListenerAdapter(listener, 3)
                );

                RequestQueue queue = RequestQueues.get(context.getApplicationContext());
                queue.add(jsonRequest);
                if (DeviceIds.flag == 0)
                    return;
            }
            DeviceIds.enabled = true;
            listener.onResult(1, "");
        } catch (Exception e) {
            listener.onResult(-9, cleanText(e.getMessage()));
        }
    }

    public static void initNetwork(Context context, CodeResultHandler listener) {
        PrimaryLimiter primaryHandler = new PrimaryLimiter(500, 3, new LimiterConfig());
        SecondaryLimiter secondaryHandler = new SecondaryLimiter(500, 3, new LimiterConfig());

        Pipeline chain = new Pipeline(primaryHandler, secondaryHandler);
        chain.start(context, new InitCallback(listener));
    }

    static {
        String[] value = new String[23];
        java.util.Arrays.fill(value, "");
        int count = 0;
        String string = "";
        int len = 195;
        char c = '\u001f';
        int pos = -1;
        boolean secondPart = false;
        while (!string.isEmpty()) {
            int from = pos + 1;
            char[] array = string.substring(from, from + c).toCharArray();
            int len2 = array.length;
            int i = 0;
            // XOR with a rotating 7-value key; the first char is always processed
            do {
                int key = i % 7;
                array[i] = (char) (array[i] ^ (
                        key == 0 ? 10 :
                                key == 1 ? 28 :
                                        key == 2 ? 82 :
                                                key == 3 ? 84 :
                                                        key == 4 ? 123 : key == 5 ? 40 : 108
                ));
                i++;
            } while (i < len2);
            value[count++] = StringDecoder.fromChars(array);
            pos = from + c;
            if (pos >= len) {
                if (secondPart)
                    break;
                // continue with the second encoded block
                secondPart = true;
                string = "";
                len = 34;
                c = '\u0002';
                pos = -1;
                continue;
            }
            c = string.charAt(pos);
        }
        STRINGS = value;
        serverUrl = null;
        serverHost = null;
    }
}
