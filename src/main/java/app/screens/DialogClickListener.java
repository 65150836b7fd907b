/*
 * Routes clicks from several dialogs to one of three actions chosen by kind: recording that the
 * notification prompt was answered and resuming the splash, opening or enrolling in a tournament,
 * or closing a dialog together with its activity. The owner and payload fields are untyped, and
 * each branch of onClick casts them to the types its kind expects, so a listener built with a
 * mismatched kind and objects fails with a ClassCastException at click time.
 */
package app.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalroren.ckr.R;
import com.zalroren.ckr.Splash;
import com.zalroren.ckr.games.Tournament;

import offerwall2.EnrollResponseHandler;
import offerwall2.GameHost;
import app.net.AdHelper;
import app.net.ApiClient;
import app.net.TournamentEnrollRequest;

// Click listener shared by several dialogs; kind selects the action.
public final class DialogClickListener implements View.OnClickListener {
   /* kind 0 = remember the notification prompt and continue the splash flow,
      1 = open the tournament or start the request for it,
      other = dismiss dialog + finish activity */
   public final int kind;
   public final Object payload;
   public final Object owner;

   /**
    * This form fixes kind at 2, which falls through to the dismiss-and-finish path.
    */
   public DialogClickListener(final Dialog dialog, final Activity activity) {
      super();
      this.kind = 2;
      this.payload = dialog;
      this.owner = activity;
   }

   /**
    * owner and payload must match kind: a Splash and a Dialog for 0, a GameHost and a String array
    * for 1, a Dialog payload and an Activity owner otherwise.
    */
   public DialogClickListener(final Object owner, final Object payload, final int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final void onClick(final View view) {
      switch (kind) {
         case 0: {
            final Splash splash = (Splash) owner;
            final Dialog dialog = (Dialog) payload;
            // apply writes the flag asynchronously, so the splash proceeds without waiting for the
            // write to finish.
            splash.prefs.edit().putBoolean("nfprm", true).apply();
            dialog.dismiss();
            splash.proceed();
            return;
         }
         case 1: {
            final GameHost host = (GameHost) owner;
            final String[] ids = (String[]) payload;
            // State 2 opens the tournament with the first id. State 0 starts enrollment and moves
            // to 1, so repeat clicks while the request is pending do nothing. Any other state
            // ignores the click.
            if(host.enrollState == 2) {
               host.requestCode = 97;
               host.tournamentLauncher.launch(new Intent(host.context, Tournament.class).putExtra("t", ids[0]));
            } else if(host.enrollState == 0) {
               host.enrollState = 1;
               host.statusText.setText(host.getString(R.string.please_wait));
               Context context;
               EnrollResponseHandler callback;
               context = host.context;
               callback = new EnrollResponseHandler(host);
               String adSlot = AdHelper.baseUrl;
               ApiClient.verifyLicense(context, new TournamentEnrollRequest(context, callback));
            }
            return;
         }
      }
      // Reached only for kinds other than 0 and 1, because both of those cases return.
      final Dialog dialog = (Dialog) payload;
      final Activity activity = (Activity) owner;
      dialog.dismiss();
      activity.finish();
   }
}
