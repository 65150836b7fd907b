/*
 * Handles each load of the support conversation. On success it rebuilds the message container from
 * scratch, adding one inflated row per message or a single greeting row when the list is empty. It
 * then schedules support.refreshTask on the screen's handler 200 ms later. The screen's loading
 * flag is set true on error and cleared only after a successful rebuild.
 */
package app.screens;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ads.DialogUtils;
import api.ApiCallback;
import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.zalroren.ckr.R;
import com.zalroren.ckr.Support;

import java.util.ArrayList;
import java.util.HashMap;

// Shows the support conversation, or a welcome message when it is empty.
public final class SupportCallback extends ApiCallback {
   public final Support support;

   public SupportCallback(final Support support) {
      super();
      this.support = support;
   }

   @Override
   public final void onError(final int code, final String message) {
      final Support support = this.support;
      // No refresh is posted on error, so loading stays true until some later successful result
      // clears it.
      support.loading = true;
      // Code -9 shows the shared error dialog, stored in support.retryDialog; other codes are
      // toasted.
      if(code == -9) {
         support.retryDialog = DialogUtils.showRetryDialog(support.retryDialog, support, new ScreenRetryDispatcher(this, 8));
         return;
      }
      Toast.makeText(support, message, Toast.LENGTH_LONG).show();
   }

   @Override
   public final void onListResult(final ArrayList<HashMap<String, String>> messages) {
      final Support support = this.support;
      support.messages = messages;
      // Clearing first keeps rows from piling up across repeated results.
      support.messageContainer.removeAllViews();
      // An empty conversation shows a greeting in the support_a row layout, the same layout used
      // for staff messages.
      if(support.messages.size() == 0) {
         final View row = support.inflater.inflate(R.layout.support_a, null);
         TextView time = (TextView) row.findViewById(R.id.support_dateView);
         TextView msg = (TextView) row.findViewById(R.id.support_msgView);
         time.setText(support.getString(R.string.hello));
         msg.setText(support.getString(R.string.support_welcome));
         support.messageContainer.addView(row);
      } else {
         // one row per message; staff messages ("1") use the support_a row, the others support_y
         for(int index = 0; index < support.messages.size(); index++) {
            View row;
            // Every message map needs a staff key, because a missing one makes equals throw
            // NullPointerException.
            if(support.messages.get(index).get("staff").equals("1")) {
               row = support.inflater.inflate(R.layout.support_a, null);
            } else {
               row = support.inflater.inflate(R.layout.support_y, null);
            }

            TextView time = (TextView) row.findViewById(R.id.support_dateView);
            TextView msg = (TextView) row.findViewById(R.id.support_msgView);
            time.setText(support.messages.get(index).get("time"));
            msg.setText(support.messages.get(index).get("msg"));
            support.messageContainer.addView(row);
         }
      }
      // Each successful load posts the next refreshTask 200 ms later.
      support.handler.postDelayed(support.refreshTask, 200L);
      support.loading = false;
   }
}
