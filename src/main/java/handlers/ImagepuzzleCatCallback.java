/*
 * Handles the server replies for the image-puzzle category screen. A list result stores the
 * categories and asks the screen to show them; a string result holds the player's score and rank
 * separated by a comma. Error code -9 opens a retry dialog, and other errors are shown as a toast.
 */
package handlers;

import android.widget.Toast;

import com.zalroren.ckr.games.ImagepuzzleCat;

import ads.DialogUtils;
import api.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class ImagepuzzleCatCallback extends ApiCallback {
    public final ImagepuzzleCat cat;

    public ImagepuzzleCatCallback(ImagepuzzleCat imagepuzzleCat) {
        this.cat = imagepuzzleCat;
    }

    @Override // api.ApiCallback
    public final void onError(int code, String message) {
        ImagepuzzleCat imagepuzzleCat = this.cat;
        if (code == -9) {
            // The dialog stored in retryDialog is passed in and replaced by the returned one, so
            // repeated failures reuse one field.
            imagepuzzleCat.retryDialog = DialogUtils.showRetryDialog(imagepuzzleCat.retryDialog, imagepuzzleCat, new androidx.core.view.inputmethod.RequestRetryDispatcher(this, 10));
        } else {
            Toast.makeText(imagepuzzleCat, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override // api.ApiCallback
    public final void onListResult(ArrayList<HashMap<String, String>> arrayList) {
        ImagepuzzleCat imagepuzzleCat = this.cat;
        imagepuzzleCat.categories = arrayList;
        imagepuzzleCat.showCategories();
    }

    @Override // api.ApiCallback
    public final void onSuccess(String result) {
        // For example "1200,5" sets score 1200 and rank 5; fewer than two parts throw
        // ArrayIndexOutOfBoundsException, and text that is not a number throws
        // NumberFormatException.
        String[] split = result.split(",");
        ImagepuzzleCat imagepuzzleCat = this.cat;
        imagepuzzleCat.score = Integer.parseInt(split[0]);
        imagepuzzleCat.rank = Integer.parseInt(split[1]);
    }
}
