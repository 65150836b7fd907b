/*
 * Requests data from a fixed endpoint once an earlier status check reports back. Status 1 sends
 * serverUrl plus a path decoded once at class load, along with the saved token, and
 * LeaderboardResponseHandler takes the reply. Any other status is forwarded to onError.
 */
package app.net;

import android.content.Context;

import app.screens.LeaderboardCallback;

import app.tasks.StringDecoder;

public final class LeaderboardRequest implements ResultCallback {
   public final Context context;
   public final ResultListener listener;
   public static final String path;

   public LeaderboardRequest(Context context, LeaderboardCallback listener) {
      this.context = context;
      this.listener = listener;
   }

   @Override
   public final void onResult(int status, String message) {
      int flag = DeviceIds.flag;
      // No parameter is appended, so each call builds the same URL, and only the token passed with
      // it can differ.
      if (status == 1) {
         StringBuilder url = new StringBuilder();
         url.append(ApiClient.serverUrl);
         url.append(path);
         Context context = this.context;
         SecurePrefs.sendRequest(context, url.toString(), DeviceIds.getSavedToken(context), new LeaderboardResponseHandler(this));
         if (flag == 0) {
            return;
         }
      }

      this.listener.onError(status, message);
   }

   static {
      // XOR-decodes the constant with a rolling 7-char key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int pos = 0;
      // The do-while walks pos from 0 to length - 1 with one XOR per pass. For a 10-character
      // path, positions 0 and 7 share a key.
      if (length > pos) {
         do {
            int index = pos;
            while(true) {
               char ch = chars[pos];
               int k = index % 7;
               chars[pos] = (char)(ch ^ (k != 0
                     ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 60 : 100 : 82 : 64 : 53 : 113 : 120));
               ++index;
               if (length != 0) {
                  break;
               }
               pos = length;
            }
            pos = index;
         } while(length > pos);
      }
      path = StringDecoder.decode(chars);
   }
}
