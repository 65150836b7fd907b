/*
 * Answers the jigsaw category request for a JigsawpuzzleCat screen. onSuccess stores the integer
 * value in the screen's count, and onListResult stores the category rows, dismisses the progress
 * dialog and asks the screen to show them. On error the dialog is dismissed too; code -9 opens a
 * retry dialog whose action is ScreenActionDispatcher kind 11, and any other code shows a toast.
 */
package gameloaders;

import android.widget.Toast;

import com.applovin.exoplayer2.a.ScreenActionDispatcher;
import com.zalroren.ckr.games.JigsawpuzzleCat;

import ads.DialogUtils;
import api.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

/** The jigsaw categories' load: the points so far, then the list; -9 opens the retry dialog. */
public final class JigsawCategoryCallback extends ApiCallback {
    public final JigsawpuzzleCat cat;

    public JigsawCategoryCallback(JigsawpuzzleCat cat) {
        this.cat = cat;
    }

    @Override
    public void onError(int code, String message) {
        cat.progressDialog.dismiss();
        // Only -9 offers a retry, and the new dialog replaces the one stored in errorDialog.
        if (code == -9) {
            cat.errorDialog = DialogUtils.showRetryDialog(cat.errorDialog, cat, new ScreenActionDispatcher(this, 11));
        } else {
            Toast.makeText(cat, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String value) {
        // A value that is not a plain integer makes parseInt throw NumberFormatException.
        cat.count = Integer.parseInt(value);
    }

    @Override
    public void onListResult(ArrayList<HashMap<String, String>> list) {
        cat.progressDialog.dismiss();
        cat.categories = list;
        cat.showCategories();
    }
}
