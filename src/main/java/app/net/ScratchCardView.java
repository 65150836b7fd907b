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

public final class ScratchCardView extends RelativeLayout {
    public ArrayList<Bitmap> bitmaps;
    public ArrayList<TileView> cells;
    public ImageView imageB;
    public ImageView imageA;
    public int flagR;
    public int hitCount;
    public int targetCount;
    public TileView selectedCell;
    public boolean ready;
    public boolean paused;
    public int hits;
    public boolean helpRequested, sized, locked;
    public boolean completed;
    public Bitmap overlayBitmap;
    public String token;
    public String userId;
    public String deviceId;
    public ProgressPanel handler;
    public JigsawBoardListener callback;
    public int cellWidth, cellHeight;
    public int tag;

    public static final String[] STRINGS;

    public ScratchCardView(Context context) {
        super(context);
    }

    public static void moveNextShape(ScratchCardView context) {
        if (context.selectedCell == null || (context.selectedCell.pieceIndex == context.selectedCell.targetIndex)) {
            ArrayList<TileView> arr = new ArrayList<>();
            for (TileView v : context.cells) {
                if (v.pieceIndex != v.targetIndex)
                    arr.add(v);
            }
            if (arr.size() == 0)
                return;
            context.selectedCell = arr.get(0);
        }
        TileView shape = context.selectedCell;
        Animation anim = new ViewMoveAnimation(shape);
        anim.setAnimationListener(new AnimationEndListener(context, shape));
        anim.setDuration(1000L);
        shape.startAnimation(anim);
        for (int idx = 0; idx < context.cells.size(); idx++) {
            TileView otherView = context.cells.get(idx);
            if (context.cells.get(idx).targetIndex != context.selectedCell.pieceIndex) continue;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) otherView.getLayoutParams();
            Random r = new Random();
            lp.leftMargin = r.nextInt(context.getWidth() - otherView.pieceWidth);
            lp.topMargin = context.getHeight() - otherView.pieceHeight - 270;
            otherView.setLayoutParams(lp);
            for (TileView v : context.cells) {
                if (v.pieceIndex == otherView.pieceIndex)
                    v.targetIndex = -1;
            }
            break;
        }
        context.selectedCell = null;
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

    public void uploadCardData() {
        handler.setProgress(0);
        SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(this.getContext().getApplicationContext());
        String data = Base64.encodeToString(CipherUtil.checksumEncode(sp.getString(STRINGS[0], null), this.userId + "" + this.deviceId, false).getBytes(StandardCharsets.UTF_8), 0).replace("", "");

        HashMap<String, String> params = new HashMap<>();
        params.put(STRINGS[1], data);
        ApiClient.verifyLicense(this.getContext(), new ViewRequest(this, params));
    }

    public void getHelp() {
        if (this.tag == 1) {
            if (!this.ready) return;
            if (this.helpRequested) return;
            this.helpRequested = true;
            handler.setHelpProgress(1);
            ApiClient.verifyLicense(this.getContext(), new ActionResultHandler(this));
        } else if (this.tag == 2) {
            ApiClient.verifyLicense(this.getContext(), new RetryHandler(this));
        }
    }

    public void setBtnType(int tag) {
        this.tag = tag;
    }
}
