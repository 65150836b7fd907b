/*
 * Receives the result of a FAQ load; both outcomes first dismiss the Faq screen's progress dialog,
 * then either store the entries and have the screen show them or report the failure.
 */
package app.screens;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

// Fills the Faq screen with the loaded entries or reports the error.
public final class FaqCallback extends api.ApiCallback {
   public final com.zalroren.ckr.Faq faq;

   public FaqCallback(final com.zalroren.ckr.Faq faq) {
      super();
      this.faq = faq;
   }

   @Override
   public final void onError(final int code, final String message) {
      final com.zalroren.ckr.Faq faq = this.faq;
      faq.progressDialog.dismiss();
      // The current error dialog is passed to showRetryDialog and its return value stored back, so
      // a later -9 hands over the same field. Other codes show the message as a long toast.
      if (code == -9) {
         faq.errorDialog = ads.DialogUtils.showRetryDialog(faq.errorDialog, faq, new com.applovin.exoplayer2.a.ScreenActionDispatcher(this, 5));
      } else {
         Toast.makeText(faq, message, Toast.LENGTH_LONG).show();
      }
   }

   @Override
   public final void onListResult(final ArrayList<HashMap<String, String>> items) {
      final com.zalroren.ckr.Faq faq = this.faq;
      faq.progressDialog.dismiss();
      faq.items = items;
      faq.showItems();
   }
}
