// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package k1;

import a1.b_2;
import android.database.Cursor;

// The event store under another name: the members its cursor readers use.
public class ApiClient {
    public static final b_2 g = new b_2();

    public interface ApiResult {
        Object apply(Object source);
    }

    // Reads the cursor with the function and closes it.
    public static Object z(Cursor cursor, ApiResult function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
