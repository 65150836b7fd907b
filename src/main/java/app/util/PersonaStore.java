package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PersonaStore {
    public final SharedPreferences prefs;

    public PersonaStore(Context context) {
        super();
        // Mode 0 opens the file privately to this app.
        prefs = context.getSharedPreferences("personaly_store", 0);
    }
}
