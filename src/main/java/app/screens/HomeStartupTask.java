/*
 * Posted work for Home whose second mode opens at most one message screen from stored preferences.
 * A stored push message set takes priority over the global message. The global message needs g_msg
 * to be true (its default when absent) and a non-empty g_title.
 */
package app.screens;

import android.content.Intent;

import com.zalroren.ckr.helper.GlobalMsg;
import com.zalroren.ckr.helper.PushMsg;

// Mode 0 clears Home's busy flag; any other mode shows a pending push message
// or, when enabled, the global message.
public final class HomeStartupTask implements Runnable {
   public final int mode;
   public final com.zalroren.ckr.Home home;

   public HomeStartupTask(final com.zalroren.ckr.Home home, final int mode) {
      super();
      this.mode = mode;
      this.home = home;
   }

   @Override
   public final void run() {
      final com.zalroren.ckr.Home home = this.home;
      switch (this.mode) {
         case 0:
            home.busy = false;
            return;
         default:
            // Only the presence of the set counts, so an empty stored set still opens PushMsg.
            if (com.zalroren.ckr.Home.prefs.getStringSet("push_msg", null) != null) {
               home.startActivity(new Intent(home, PushMsg.class));
            } else if (com.zalroren.ckr.Home.prefs.getBoolean("g_msg", true)) {
               String title = com.zalroren.ckr.Home.prefs.getString("g_title", "");
               // An empty or missing title skips the global message entirely, even when g_msg is
               // true.
               if (!title.isEmpty()) {
                  final Intent intent = new Intent(home, GlobalMsg.class);
                  intent.putExtra("id", com.zalroren.ckr.Home.prefs.getString("gmid", "none"));
                  intent.putExtra("title", title);
                  // A missing gmid is sent as "none", and a missing g_desc is replaced by a
                  // placeholder body.
                  intent.putExtra("info", com.zalroren.ckr.Home.prefs.getString("g_desc", "Empty message body."));
                  home.startActivity(intent);
                  home.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
               }
            }
            return;
      }
   }
}
