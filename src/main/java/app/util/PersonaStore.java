/*
 * Wraps the app-private SharedPreferences file named personaly_store, opened once at construction
 * and exposed as prefs.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PersonaStore {
    public final SharedPreferences prefs;

    public PersonaStore(Context context) {
        super();
        prefs = context.getSharedPreferences("personaly_store", Context.MODE_PRIVATE);
    }
}
