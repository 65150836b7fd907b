package handlers;

import com.applovin.exoplayer2.a.JigsawRetryDispatcher;
import com.zalroren.ckr.R;
import com.zalroren.ckr.games.Jigsawpuzzle;

import android.widget.TextView;

import ads.DialogUtils;
import app.click.DispatchingClickListener;
import app.ui.ProgressPanel;

/** The jigsaw board's one callback: progress on and off, retry dialogs (1 reload, 2 help, 3 submit), no puzzle, and the points won. */
public final class JigsawBoardListener implements ProgressPanel {
    public final Jigsawpuzzle puzzle;

    public JigsawBoardListener(Jigsawpuzzle puzzle) {
        this.puzzle = puzzle;
    }

    @Override
    public void setProgress(int step) {
        // Every step shows the same loading dialog.
        puzzle.loadingDialog.show();
    }

    @Override
    public void setHelpProgress(int step) {
        puzzle.loadingDialog.show();
    }

    public void hide(int step) {
        puzzle.loadingDialog.dismiss();
    }

    public void show(int mode) {
        // The loading dialog is hidden before the retry dialog opens. mode (1 reload, 2 help, 3
        // submit) goes to the dispatcher so the same call is retried.
        hide(mode);
        puzzle.retryDialog = DialogUtils.showRetryDialog(puzzle.retryDialog, puzzle, new JigsawRetryDispatcher(this, mode, 0));
    }

    /** No puzzle to play now. */
    public void onStatusCode(int step) {
        hide(step);
        puzzle.confirmDialog.show();
    }

    /** The server accepted the finished board: its points add to the screen's result. */
    public void deliverResult(int points) {
        // points is a running total across boards, while the dialog shows only this board's
        // points. For example, 20 then 15 sets the result to 35 and shows 15.
        puzzle.points += points;
        puzzle.setResult(puzzle.points);
        puzzle.resultDialog = DialogUtils.createDialog(puzzle, R.layout.dialog_jigsaw_result, 0.8f);
        ((TextView) puzzle.resultDialog.findViewById(R.id.dialog_jigsaw_result_text)).setText(String.valueOf(points));
        puzzle.resultDialog.findViewById(R.id.dialog_jigsaw_result_next).setOnClickListener(new DispatchingClickListener(puzzle, 13));
        puzzle.resultDialog.show();
    }
}
