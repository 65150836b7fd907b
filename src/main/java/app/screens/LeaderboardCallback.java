/*
 * Receives the leaderboard load result, and both paths first dismiss the screen's progress dialog.
 * On success it stores the list in Leaderboard.entries and then calls render. On error, code -9
 * opens a retry dialog whose dispatcher holds this callback, and other codes show the message as a
 * long toast.
 */
package app.screens;

import android.widget.Toast;

import ads.DialogUtils;
import api.ApiCallback;
import com.applovin.exoplayer2.a.PrizeDispatcher;
import com.zalroren.ckr.Leaderboard;

import java.util.ArrayList;
import java.util.HashMap;

// Fills the Leaderboard screen with the loaded entries or reports the error.
public final class LeaderboardCallback extends ApiCallback {
   public final Leaderboard leaderboard;

   public LeaderboardCallback(final Leaderboard leaderboard) {
      super();
      this.leaderboard = leaderboard;
   }

   @Override
   public final void onError(final int code, final String message) {
      final Leaderboard board = this.leaderboard;
      board.progressDialog.dismiss();
      if(code == -9) {
         // The returned dialog is stored back in errorDialog, so the next -9 passes that instance
         // to showRetryDialog.
         board.errorDialog = DialogUtils.showRetryDialog(board.errorDialog, board, new PrizeDispatcher(this, 8));
         return;
      }
      Toast.makeText(board, message, Toast.LENGTH_LONG).show();
   }

   @Override
   public final void onListResult(final ArrayList<HashMap<String, String>> data) {
      final Leaderboard board = this.leaderboard;
      board.progressDialog.dismiss();
      // entries is assigned before render is called.
      board.entries = data;
      board.render();
   }
}
