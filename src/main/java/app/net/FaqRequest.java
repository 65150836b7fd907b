/*
 * Loads the Faq entries once the licence check answers with status 1; any other status goes
 * straight to the listener as an error.
 */
package app.net;

import android.content.Context;

import app.screens.FaqCallback;

/** Loads the Faq entries; the list comes back through FaqResponseHandler. */
public final class FaqRequest implements ResultCallback {
   public final Context context;
   public final ResultListener listener;

   public FaqRequest(Context context, FaqCallback listener) {
      this.context = context;
      this.listener = listener;
   }

   @Override
   public final void onResult(int status, String message) {
      if (status == 1) {
         // The request goes to ApiClient.serverUrl with the saved token, and FaqResponseHandler
         // reads its answer.
         SecurePrefs.sendRequest(context, ApiClient.serverUrl, DeviceIds.getSavedToken(context), new FaqResponseHandler(this));
         return;
      }
      listener.onError(status, message);
   }
}
