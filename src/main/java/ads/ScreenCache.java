package ads;

import java.util.ArrayList;
import java.util.HashMap;

/** The screens' cache for this run of the app: lists (such as "quiz_cat") and strings by key. */
public final class ScreenCache {
    /**
     * Static, so entries outlive screens but not the process. Not synchronized.
     */
    public static final HashMap<String, ArrayList<HashMap<String, String>>> lists = new HashMap<>();
    public static final HashMap<String, String> strings = new HashMap<>();

    public static ArrayList<HashMap<String, String>> getList(String key) {
        // A key never stored gives null, which callers must treat as not cached.
        return lists.get(key);
    }

    public static void putList(String key, ArrayList<HashMap<String, String>> list) {
        // The list itself is stored, not a copy, so changing it later changes the cached entry.
        lists.put(key, list);
    }

    public static String getString(String key) {
        return strings.get(key);
    }

    public static void putString(String key, String value) {
        strings.put(key, value);
    }

    public static void clear() {
        lists.clear();
        strings.clear();
    }
}
