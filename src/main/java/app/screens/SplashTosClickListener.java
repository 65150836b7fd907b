/*
 * Handles the positive button of Splash dialogs: it dismisses the dialog, starts the next screen
 * and finishes the splash. With tosFlow set, the saved tos preference picks Home when the terms
 * were accepted and Tos otherwise. Without tosFlow, Login opens.
 */
package app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.Splash;
import com.zalroren.ckr.Tos;
import com.zalroren.ckr.account.Login;

// Positive-button listener for the Splash dialogs.
// tosFlow: true opens Home (or Tos when it was not accepted yet), false opens Login.
public final class SplashTosClickListener implements View.OnClickListener {

   public final Splash splash;
   public final Dialog dialog;
   public final boolean tosFlow;

   public SplashTosClickListener(Splash splash, Dialog dialog, boolean tosFlow) {
      this.splash = splash;
      this.dialog = dialog;
      this.tosFlow = tosFlow;
   }

   @Override
   public void onClick(View v) {
      dialog.dismiss();
      if (tosFlow) {
         initApp();
      } else {
         splash.startActivity(new Intent(splash, Login.class));
      }
      splash.finish();
   }

   private void initApp(){
      Intent intent;
      // tos defaults to false, so when the preference was never written the user is sent to Tos.
      if(splash.prefs.getBoolean("tos", false)) {
         intent = new Intent(splash, Home.class);
      } else {
         intent = new Intent(splash, Tos.class);
      }
      splash.startActivity(intent);
      splash.finish();
   }

}
