/*
 * Looks up a word once an earlier check reports back. On status 1, onResult joins
 * ApiClient.serverUrl, a path decoded at class load and the word. It sends the URL with the saved
 * device token and hands the reply to GuessWordResponseHandler. Any other status goes straight to
 * the listener's onError.
 */
package app.net;

import android.content.Context;

import com.zalroren.ckr.games.GuessWord.WordCallback;

import app.tasks.StringDecoder;

public final class GuessWordRequest implements ResultCallback {
   public final Context context;
   public final ResultListener listener;
   public final String word;
   public static final String path;

   public GuessWordRequest(Context context, String word, WordCallback listener) {
      this.context = context;
      this.word = word;
      this.listener = listener;
   }

   @Override
   public final void onResult(int status, String message) {
      int flag = DeviceIds.flag;
      if (status == 1) {
         StringBuilder url = new StringBuilder();
         url.append(ApiClient.serverUrl);
         url.append(path);
         // The word is appended raw, with no separator or URL encoding, so it must already be
         // valid inside a URL path.
         url.append(this.word);
         Context context = this.context;
         SecurePrefs.sendRequest(context, url.toString(), DeviceIds.getSavedToken(context), new GuessWordResponseHandler(this));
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
      // Each do-while pass XORs only chars[pos], because the inner loop breaks after one
      // character, and pos % 7 picks the key.
      if (length > pos) {
         do {
            int index = pos;
            while(true) {
               char ch = chars[pos];
               int k = index % 7;
               chars[pos] = (char)(ch ^ (k != 0
                     ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 35 : 68 : 115 : 9 : 38 : 65 : 45));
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
