/*
 * Keeps the values the server handed out this session in one static map and reads them back as
 * single values, as chosen keys or as a list of JSON rows, and also reads a whole file as text.
 * The map and the 43-slot string table are static, so every caller shares one copy for the life of
 * the process.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/** The values the server handed out this session (kept by SecurePrefs.savePref), and small shared reads. */
public final class CommonUtils {
    /**
     * Shared by every caller with no locking; a later put under the same key replaces the earlier
     * value.
     */
    public static final HashMap<String, String> values = new HashMap<>();
    public static final String[] strings = new String[43];

    static {
        // Each of the 43 slots starts as an empty string rather than null.
        Arrays.fill(strings, "");
    }

    public static void put(String key, String value) {
        values.put(key, value);
    }

    public static String getValue(String key) {
        return values.get(key);
    }

    public static HashMap<String, String> getValues(String[] keys) {
        HashMap<String, String> map = new HashMap<>();
        for (String key : keys)
            map.put(key, values.get(key));
        return map;
    }

    /** The rows of the JSON array kept under key, or an empty list. */
    public static ArrayList<HashMap<String, String>> loadItems(String key) {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        try {
            // With nothing stored under key the JSONArray constructor throws, and the empty list
            // is returned; a failure partway through keeps the rows already added.
            JSONArray array = new JSONArray(values.get(key));
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                HashMap<String, String> item = new HashMap<>();
                for (Iterator<String> names = row.keys(); names.hasNext(); ) {
                    String name = names.next();
                    item.put(name, row.getString(name));
                }
                items.add(item);
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    /** The text of a file, or null when it can't be read. */
    public static String readText(String path) {
        try (FileInputStream input = new FileInputStream(path)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read reports no more bytes.
            for (int read; (read = input.read(buffer)) > 0; )
                text.write(buffer, 0, read);
            // Decodes the collected bytes with the platform's default charset.
            return text.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
