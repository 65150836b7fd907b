package app.net;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tasks.StringDecoder;

public final class ProductListParser implements JsonCallback {
   public final SettingsRequest request;
   public static final String[] keys;

   public ProductListParser(SettingsRequest request) {
      this.request = request;
   }

   @Override
   public final void onError(int code, String message) {
      this.request.listener.onError(code, message);
   }

   @Override
   public final void onResponse(JSONObject response) {
      String[] keys = ProductListParser.keys;
      SettingsRequest request = this.request;
      int flag = DeviceIds.flag;

      try {
         StringBuilder combined = new StringBuilder();
         combined.append(response.getString(keys[0]));
         combined.append("");
         combined.append(response.getString(keys[10]));
         request.listener.onSuccess(combined.toString());
         JSONArray items = response.getJSONArray(keys[2]);
         ArrayList<HashMap<String, String>> list = new ArrayList<>();

         for(int i = 0; i < items.length(); ++i) {
            JSONObject item = items.getJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            map.put(keys[3], item.optString(keys[7]));
            map.put(keys[6], item.optString(keys[9]));
            map.put(keys[8], item.optString(keys[4]));
            map.put(keys[5], item.optString(keys[1]));
            list.add(map);
            if (flag != 0) {
               break;
            }
         }

         request.listener.onListResult(list);
      } catch (Exception e) {
         ResultListener listener = request.listener;
         android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), listener, 0);
      }
   }

   static {
      // decodes the keys from two packed tables, each XOR-ed with a rolling 7-char key
      String[] decoded = new String[11];
      String source = "";
      int limit = 51;
      int start = -1;
      char len = '\u0005';
      int count = 0;

      java.util.Arrays.fill(decoded, "");
      if (source.isEmpty()) keys = decoded; else
      outer:
      while(true) {
         int from = start + 1;
         String part = source.substring(from, from + len);
         int phase = -1;

         while(true) {
            char[] chars = part.toCharArray();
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
                           ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 27 : 96 : 18 : 25 : 10 : 95
                           : 113));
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
                  int next;
                  int end;
                  if (phase != 0) {
                     next = count + 1;
                     decoded[count] = value;
                     start = from + len;
                     if (start < limit) {
                        len = source.charAt(start);
                        count = next;
                        continue outer;
                     }
                     source = "";
                     limit = 10;
                     end = -1;
                     len = '\u0005';
                  } else {
                     next = count + 1;
                     decoded[count] = value;
                     end = from + len;
                     if (end >= limit) {
                        keys = decoded;
                        break outer;
                     }
                     len = source.charAt(end);
                  }
                  count = next;
                  from = end + 1;
                  part = source.substring(from, from + len);
                  phase = 0;
                  break;
               }

               pending = 1;
            }
         }
      }
   }
}
