/*
 * Hosts one jigsaw board. onCreate builds a JigsawBoardView for the category id, wires it to a
 * JigsawBoardListener and adds it to the root layout. It then opens a loading dialog, builds the
 * no-puzzle dialog and wires the help and close buttons. Back leaves at once until the board
 * reports ready, and after that it asks first through a quit dialog.
 */
package com.zalroren.ckr.games;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.R;

import ads.DialogUtils;
import app.click.ActionClickListener;
import app.click.MenuClickListener;
import app.click.PageClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;
import app.net.LayoutListener;
import app.net.JigsawBoardView;
import handlers.JigsawBoardListener;

/** The jigsaw of one category (extra "id"): drag the pieces home; its points go back as the result code. */
public class Jigsawpuzzle extends AppCompatActivity {
    /**
     * All three names point to the one board made in onCreate, so each reads the same state.
     */
    public JigsawBoardView board, puzzleView, helper;
    public Dialog dialog, confirmDialog, resultDialog, retryDialog, loadingDialog;
    public boolean previewShown;
    public int target, points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_jigsaw);
        JigsawBoardView view = board = puzzleView = helper = new JigsawBoardView(this);
        view.imageView = findViewById(R.id.game_jigsaw_image);
        view.frameView = findViewById(R.id.game_jigsaw_frame);
        view.puzzleId = getIntent().getStringExtra("id");
        // One JigsawBoardListener serves as both the board's callback and its progress panel.
        view.callback = new JigsawBoardListener(this);
        view.progressPanel = view.callback;
        view.setBtnType(1);
        ((RelativeLayout) findViewById(R.id.game_jigsaw_root)).addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The loading dialog opens at once, before the board has had a layout pass.
        loadingDialog = DialogUtils.createLoadingDialog(this);
        loadingDialog.show();
        // Built and wired here but not shown in onCreate.
        confirmDialog = DialogUtils.createDialog(this, R.layout.dialog_jigsaw_none, 0.8f);
        confirmDialog.findViewById(R.id.dialog_jigsaw_none_close).setOnClickListener(new MenuClickListener(this, 9));
        findViewById(R.id.game_jigsaw_close).setOnClickListener(new SecondaryClickListener(this, 14));
        findViewById(R.id.game_jigsaw_help).setOnClickListener(new ScreenClickListener(this, 16));
        // The board is added to the root after these buttons, so without bringToFront it would
        // draw over them.
        findViewById(R.id.game_jigsaw_help).bringToFront();
        findViewById(R.id.game_jigsaw_close).bringToFront();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(view, 0));
    }

    @Override
    public void onBackPressed() {
        // board.ready decides whether back leaves at once or asks first.
        if (board.ready) {
            // The quit dialog is built on the first back press after ready and reused on later
            // ones.
            if (dialog == null) {
                dialog = DialogUtils.createDialog(this, R.layout.dialog_jigsaw_quit, 0.8f);
                dialog.findViewById(R.id.dialog_jigsaw_quit_yes).setOnClickListener(new PageClickListener(this, 14));
                dialog.findViewById(R.id.dialog_jigsaw_quit_no).setOnClickListener(new ActionClickListener(this, 16));
            }
            dialog.show();
        } else super.onBackPressed();
    }
}
