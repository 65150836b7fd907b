package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.tasks.StringDecoder;
import app.ui.ProgressPanel;
import handlers.JigsawBoardListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class JigsawBoardView extends RelativeLayout {
    public ArrayList<Bitmap> bitmaps;
    public ArrayList<TileView> cells;
    public ImageView frameView;
    public ImageView imageView;
    public int flagR;
    public int pieceWidth;
    public int pieceHeight;
    public TileView selectedCell;
    public boolean ready;
    public boolean paused;
    public int hits;
    public boolean helpRequested, sized, locked;
    public boolean completed;
    public Bitmap overlayBitmap;
    public String puzzleId;
    public String userId;
    public String deviceId;
    public ProgressPanel progressPanel;
    public JigsawBoardListener callback;
    public int rows, columns;
    public int buttonType;

    public static final String[] STRINGS;

    public JigsawBoardView(Context context) {
        super(context);
    }

    public static void placeNextPiece(JigsawBoardView board) {
        if (board.selectedCell == null || (board.selectedCell.pieceIndex == board.selectedCell.targetIndex)) {
            ArrayList<TileView> misplaced = new ArrayList<>();
            for (TileView v : board.cells) {
                if (v.pieceIndex != v.targetIndex)
                    misplaced.add(v);
            }
            if (misplaced.size() == 0)
                return;
            board.selectedCell = misplaced.get(0);
        }
        TileView piece = board.selectedCell;
        Animation anim = new ViewMoveAnimation(piece);
        anim.setAnimationListener(new AnimationEndListener(board, piece));
        anim.setDuration(1000L);
        piece.startAnimation(anim);
        for (int idx = 0; idx < board.cells.size(); idx++) {
            TileView otherView = board.cells.get(idx);
            if (board.cells.get(idx).targetIndex != board.selectedCell.pieceIndex) continue;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) otherView.getLayoutParams();
            Random r = new Random();
            lp.leftMargin = r.nextInt(board.getWidth() - otherView.pieceWidth);
            lp.topMargin = board.getHeight() - otherView.pieceHeight - 270;
            otherView.setLayoutParams(lp);
            for (TileView v : board.cells) {
                if (v.pieceIndex == otherView.pieceIndex)
                    v.targetIndex = -1;
            }
            break;
        }
        board.selectedCell = null;
    }

    static {
        String[] strArr = new String[2];
        int pos = -1;
        char c = '\u0004';
        int count = 0;
        java.util.Arrays.fill(strArr, "");
        while (!"".isEmpty()) {
            int from = pos + 1;
            char[] value = androidx.concurrent.futures.CharSlices.slice(from, c, "", from);
            int len = value.length;
            int charIndex = 0;
            // XOR with a rotating 7-value key; the first char is always processed
            do {
                int keyIndex = charIndex % 7;
                value[charIndex] = (char) (value[charIndex] ^ (
                        keyIndex == 0 ? 54 :
                                keyIndex == 1 ? 118 :
                                        keyIndex == 2 ? 19 :
                                                keyIndex == 3 ? 13 :
                                                        keyIndex == 4 ? 29 : keyIndex == 5 ? 119 : 78
                ));
                charIndex++;
            } while (charIndex < len);
            strArr[count++] = StringDecoder.fromChars(value);
            pos = from + c;
            if (pos >= 7)
                break;
            c = "".charAt(pos);
        }
        STRINGS = strArr;
    }

    public void submitBoard() {
        progressPanel.setProgress(0);
        SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(this.getContext().getApplicationContext());
        String data = Base64.encodeToString(CipherUtil.checksumEncode(sp.getString(STRINGS[0], null), this.userId + "" + this.deviceId, false).getBytes(StandardCharsets.UTF_8), 0).replace("", "");

        HashMap<String, String> params = new HashMap<>();
        params.put(STRINGS[1], data);
        ApiClient.verifyLicense(this.getContext(), new JigsawSubmitRequest(this, params));
    }

    public void getHelp() {
        if (this.buttonType == 1) {
            if (!this.ready) return;
            if (this.helpRequested) return;
            this.helpRequested = true;
            progressPanel.setHelpProgress(1);
            ApiClient.verifyLicense(this.getContext(), new JigsawHelpRequest(this));
        } else if (this.buttonType == 2) {
            ApiClient.verifyLicense(this.getContext(), new JigsawLoadRequest(this));
        }
    }

    public void setBtnType(int buttonType) {
        this.buttonType = buttonType;
    }
}
