package app.net;

import java.util.HashMap;

import org.json.JSONObject;

import app.tasks.StringDecoder;

public final class GuessWordLoadResponseHandler implements JsonCallback {
   public final GuessWordLoadRequest request;
   public static final String[] keys;

   public GuessWordLoadResponseHandler(GuessWordLoadRequest request) {
      this.request = request;
   }

   @Override
   public final void onError(int code, String message) {
      this.request.listener.onError(code, message);
   }

   @Override
   public final void onResponse(JSONObject response) {
      GuessWordLoadRequest request = this.request;

      try {
         HashMap<String, String> map = new HashMap<>();
         String[] keys = GuessWordLoadResponseHandler.keys;
         map.put(keys[4], response.getString(keys[1]));
         map.put(keys[0], response.getString(keys[7]));
         map.put(keys[11], response.getString(keys[3]));
         map.put(keys[6], response.getString(keys[9]));
         map.put(keys[5], response.getString(keys[10]));
         map.put(keys[2], response.getString(keys[8]));
         request.listener.onResult(map);
      } catch (Exception e) {
         ResultListener listener = request.listener;
         android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), listener, 0);
      }
   }

   static {
      // decodes the keys from two packed tables, each XOR-ed with a rolling 7-char key
      String[] decoded = new String[12];
      String source = "";
      int limit = 100;
      char len = '\n';
      int start = -1;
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
                     int key;
                     if (k != 0) {
                        if (k != 1) {
                           if (k != 2) {
                              if (k != 3) {
                                 if (k != 4) {
                                    key = 5;
                                    if (k != 5) {
                                       key = 119;
                                    }
                                 } else {
                                    key = 8;
                                 }
                              } else {
                                 key = 36;
                              }
                           } else {
                              key = 113;
                           }
                        } else {
                           key = 34;
                        }
                     } else {
                        key = 46;
                     }
                     chars[pos] = (char)(ch ^ key);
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
                     limit = 24;
                     len = '\u000b';
                     end = -1;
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
