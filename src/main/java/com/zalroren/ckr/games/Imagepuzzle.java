/*
 * Runs one sliding-image puzzle. onCreate builds a PuzzleView from the intent extras (title, id,
 * rows, cols), gives it the screen's views, a main-thread Handler and its helper tasks, puts it in
 * the frame and opens the help dialog. The view reports back through GridListener, which hands
 * loading back to the view, stops play on a status and shows the server's message on a result. The
 * public fields are state shared with the listeners. The view's countdown is cancelled in
 * onDestroy.
 */
package com.zalroren.ckr.games;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.R;

import ads.DialogUtils;
import app.click.DispatchingClickListener;
import app.click.MenuClickListener;
import app.click.PairClickListener;
import app.net.GameTimerTask;
import app.net.GridCallback;
import app.net.LayoutListener;
import app.net.PuzzleShuffleTask;
import app.net.PuzzleView;
import app.net.TileSlicer;
import handlers.ImagepuzzleClickListener;
import handlers.ImagepuzzleDialogListener;
import handlers.TileClickListener;

/** The sliding image puzzle of one category (extra "id", grid "rows" x "cols"); its points go back as the result code. */
public class Imagepuzzle extends AppCompatActivity {
    /**
     * The one puzzle view built in onCreate; GridListener reaches it through this field.
     */
    public PuzzleView puzzleView;
    public View frame;
    /**
     * waiting holds back the back button, and onStatus clears it.
     */
    public boolean shown, started, waiting;
    /**
     * helpDialog is built in onCreate; onStatus and onResult build a new choiceDialog and
     * resultDialog on every call.
     */
    public Dialog helpDialog, infoDialog, choiceDialog, resultDialog, dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_imagepuzzle);
        frame = findViewById(R.id.game_imagepuzzle_frame);
        // The view is fully configured before it is added to the frame and its global layout
        // listener is registered.
        PuzzleView view = puzzleView = new PuzzleView(this);
        view.inflater = getLayoutInflater();
        view.itemLayoutId = R.layout.game_imagepuzzle_item;
        view.itemViewId = R.id.game_imagepuzzle_item;
        // A Handler on the main looper, so anything the view posts through it runs on the UI
        // thread.
        view.uiHandler = new Handler(Looper.getMainLooper());
        view.progressBar = findViewById(R.id.game_imagepuzzle_progress);
        view.statusView = findViewById(R.id.game_imagepuzzle_status);
        view.titleView = findViewById(R.id.game_imagepuzzle_title);
        view.movesView = findViewById(R.id.game_imagepuzzle_points);
        view.imageView = findViewById(R.id.game_imagepuzzle_preview);
        view.titleText = getIntent().getStringExtra("title");
        view.puzzleId = getIntent().getStringExtra("id");
        // rows and cols arrive as strings; Integer.parseInt turns "4" into 4 but throws
        // NumberFormatException when the extra is missing or not a decimal number.
        view.rows = Integer.parseInt(getIntent().getStringExtra("rows"));
        view.columns = Integer.parseInt(getIntent().getStringExtra("cols"));
        view.bgColor = Color.DKGRAY;
        view.listener = new GridListener(this);
        view.tileSlicer = new TileSlicer(view);
        view.shuffleTask = new PuzzleShuffleTask(view);
        view.moveEndTask = new GameTimerTask(view, 1);
        ((RelativeLayout) frame).addView(view, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(view, 1));
        findViewById(R.id.game_imagepuzzle_close).setOnClickListener(new MenuClickListener(this, 8));
        findViewById(R.id.game_imagepuzzle_show).setOnClickListener(new TileClickListener(this, view.imageView, 1));
        view.imageView.setOnClickListener(new PairClickListener(this, view.imageView, 2));
        helpDialog = DialogUtils.createDialog(this, R.layout.dialog_imagepuzzle_help, 0.8f);
        helpDialog.findViewById(R.id.dialog_imagepuzzle_help_close).setOnClickListener(new ImagepuzzleClickListener(this, 0));
        // The help dialog opens on every start; its close button is wired just above.
        helpDialog.show();
    }

    @Override
    public void onBackPressed() {
        // While the solved puzzle is being sent, back waits for its result.
        if (!waiting) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // countdown may still be null if it was never created, so it is checked before cancel.
        if (puzzleView.countdown != null) {
            puzzleView.countdown.cancel();
        }
        super.onDestroy();
    }

    /** The puzzle view's one listener: load, end of play, and the result of a solved puzzle. */
    public static final class GridListener implements GridCallback {
        public final Imagepuzzle puzzle;

        public GridListener(Imagepuzzle puzzle) {
            this.puzzle = puzzle;
        }

        /**
         * Hands the load straight back to the view's loadPuzzle.
         */
        public void load() {
            puzzle.puzzleView.loadPuzzle();
        }

        /** No puzzle to play (2) or time up (0): play ends and the end choice shows. */
        public void onStatus(int code, String message) {
            // code and message are not read here. Both status cases stop play, clear waiting so
            // back works again, and end the loading state before the choice dialog shows.
            puzzle.puzzleView.playing = false;
            puzzle.waiting = false;
            puzzle.puzzleView.setLoading(false);
            puzzle.choiceDialog = DialogUtils.createChoiceDialog(puzzle, new ImagepuzzleDialogListener(puzzle));
            puzzle.choiceDialog.show();
        }

        /** The server accepted the solved puzzle: its message shows in the result dialog. */
        public void onResult(int code, String message) {
            // A fresh dialog for each result: message becomes its text, and its close button goes
            // to DispatchingClickListener with code 12.
            puzzle.resultDialog = DialogUtils.createDialog(puzzle, R.layout.dialog_imagepuzzle_result, 0.8f);
            ((TextView) puzzle.resultDialog.findViewById(R.id.dialog_imagepuzzle_result_text)).setText(message);
            puzzle.resultDialog.findViewById(R.id.dialog_imagepuzzle_result_close).setOnClickListener(new DispatchingClickListener(puzzle, 12));
            puzzle.resultDialog.show();
        }
    }
}
