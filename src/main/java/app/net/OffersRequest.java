package app.net;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zalroren.ckr.offers.Yt;
import com.zalroren.ckr.offers.Yt.OffersLoader.OffersListener;

import java.util.HashMap;

import app.tasks.StringDecoder;

public final class OffersRequest implements ResultCallback {
   public final Context context;
   public final ResultListener listener;
   public final String param;
   public static final String[] values;

   public OffersRequest(Yt activity, String param, OffersListener listener) {
      this.context = activity;
      this.param = param;
      this.listener = listener;
   }

   @Override
   public final void onResult(int status, String message) {
      int flag = DeviceIds.flag;
      if (status == 1) {
         String[] values = OffersRequest.values;
         String lookup = CommonUtils.getValue(values[2]);
         Context context = this.context;
         String stored = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(values[0], (String)null);
         HashMap params = new HashMap<>();
         params.put("", CipherUtil.checksumEncode(stored, this.param + "" + lookup + "" + CommonUtils.currentTimeMillis() / 1000L + "" + DeviceIds.getSavedTokenOrDefault(context), false));
         StringBuilder url = new StringBuilder();
         url.append(ApiClient.serverUrl);
         url.append(values[1]);
         SecurePrefs.sendPostRequest(this.context, url.toString(), params, DeviceIds.getSavedToken(context), false, new OffersResponseHandler(this));
         if (flag == 0) {
            return;
         }
      }

      this.listener.onError(status, message);
   }

   static {
      // decodes the constants from a packed table, each XOR-ed with a rolling 7-char key
      String[] decoded = new String[3];
      java.util.Arrays.fill(decoded, "");
      int start = -1;
      char len = '\u0004';
      int count = 0;

      outer:
      while(!"".isEmpty()) {
         int from = start + 1;
         char[] chars = androidx.concurrent.futures.CharSlices.slice(from, len, "", from);
         int length = chars.length;
         int pos = 0;
         int pending;
         if (length <= 1) {
            pending = 1;
         } else {
            pending = 0;
         }

         while(true) {
            if (pending != 0) {
               int index = pos;
               while(true) {
                  char ch = chars[pos];
                  int k = index % 7;
                  chars[pos] = (char)(ch ^ (k != 0
                        ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 94 : 23 : 31 : 71 : 117 : 111 : 103));
                  ++index;
                  if (length != 0) {
                     break;
                  }
                  pos = length;
               }
               pos = index;
               pending = 0;
               continue;
            }

            if (length <= pos) {
               String value = StringDecoder.decode(chars);
               int next = count + 1;
               decoded[count] = value;
               start = from + len;
               if (start < 29) {
                  len = "".charAt(start);
                  count = next;
                  break;
               }
               break outer;
            }

            pending = 1;
         }
      }
      values = decoded;
   }
}
