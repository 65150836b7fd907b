/*
 * Receives request outcomes: an error code and message, one map, a list of maps, a string, or
 * completion.
 */
package app.net;

import java.util.ArrayList;
import java.util.HashMap;

public interface ResultListener {
   void onFinish();

   void onError(int code, String message);

   void onResult(HashMap<String, String> map);

   void onListResult(ArrayList<HashMap<String, String>> list);

   void onSuccess(String value);
}
