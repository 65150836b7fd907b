/*
 * Handles the server replies for the quiz category screen. A list result stores the categories and
 * shows them, and a string result carries score and rank separated by a comma. Error code -9 opens
 * a retry dialog kept in errorDialog; other errors are shown as a toast.
 */
package handlers;

import android.widget.Toast;

import com.zalroren.ckr.games.QuizCat;

import ads.DialogUtils;
import api.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class QuizCatCallback extends ApiCallback {
    public final QuizCat cat;

    public QuizCatCallback(QuizCat quizCat) {
        this.cat = quizCat;
    }

    @Override // api.ApiCallback
    public final void onError(int code, String message) {
        QuizCat quizCat = this.cat;
        if (code == -9) {
            quizCat.errorDialog = DialogUtils.showRetryDialog(quizCat.errorDialog, quizCat, new com.applovin.exoplayer2.a.ScreenActionDispatcher(this, 13));
        } else {
            Toast.makeText(quizCat, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override // api.ApiCallback
    public final void onListResult(ArrayList<HashMap<String, String>> arrayList) {
        QuizCat quizCat = this.cat;
        quizCat.categories = arrayList;
        quizCat.showCategories();
    }

    @Override // api.ApiCallback
    public final void onSuccess(String result) {
        // For example "350,12" sets score 350 and rank 12; a reply without a comma throws
        // ArrayIndexOutOfBoundsException.
        String[] split = result.split(",");
        QuizCat quizCat = this.cat;
        quizCat.score = Integer.parseInt(split[0]);
        quizCat.rank = Integer.parseInt(split[1]);
    }
}
