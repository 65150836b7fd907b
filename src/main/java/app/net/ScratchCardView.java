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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class ScratchCardView extends RelativeLayout {
    public ArrayList<Bitmap> bitmaps;
    public ArrayList<TileView> shapes;
    public ImageView imageB;
    public ImageView imageA;
    public int flagR;
    public int ctr;
    public int ctr2;
    public TileView shape;
    public boolean ready;
    public boolean paused;
    public int hits;
    public boolean lock;
    public boolean completed;
    public Bitmap overlay;
    public String labelText;
    public String labelX;
    public String labelJ;
    public ProgressTracker handler;
    public int tag;

    public static final String[] STRINGS;

    public ScratchCardView(Context context) {
        super(context);
    }

    public static void moveNextShape(ScratchCardView context) {
        if (context.shape == null || (context.shape.index == context.shape.targetIndex)) {
            ArrayList<TileView> arr = new ArrayList<>();
            for (TileView v : context.shapes) {
                if (v.index != v.targetIndex)
                    arr.add(v);
            }
            if (arr.size() == 0)
                return;
            context.shape = arr.get(0);
        }
        TileView shape = context.shape;
        Animation anim = new ViewMoveAnimation(shape);
        anim.setAnimationListener(new AnimationEndListener(context, shape));
        anim.setDuration(1000L);
        shape.startAnimation(anim);
        for (int idx = 1; idx < context.shapes.size(); idx++) {
            TileView otherView = context.shapes.get(idx);
            if (context.shapes.get(idx).targetIndex != context.shape.index) continue;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) otherView.getLayoutParams();
            Random r = new Random();
            lp.leftMargin = r.nextInt(context.getWidth() - otherView.tileWidth);
            lp.topMargin = context.getHeight() - otherView.tileHeight - 270;
            otherView.setLayoutParams(lp);
            for (TileView v : context.shapes) {
                if (v.index == otherView.index)
                    v.targetIndex = -1;
            }
            break;
        }
        context.shape = null;
    }

    static {
        String[] strArr = new String[2];
        int pos = -1;
        char c = '\u0004';
        int count = 0;
        while (true) {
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
        ((ProgressPanel) handler).setProgress(0);
        SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(this.getContext().getApplicationContext());
        String data = Base64.encodeToString(CipherUtil.checksumEncode(sp.getString(STRINGS[0], null), this.labelX + "" + this.labelJ, false).getBytes(StandardCharsets.UTF_8), 0).replace("", "");

        HashMap<String, String> params = new HashMap<>();
        params.put(STRINGS[1], data);
        ApiClient.verifyLicense(this.getContext(), new ViewRequest(this, params));
    }

    public void getHelp() {
        if (this.tag == 1) {
            if (!this.ready) return;
            if (this.lock) return;
            this.lock = true;
            ((ProgressPanel) handler).setHelpProgress(1);
            ApiClient.verifyLicense(this.getContext(), new ActionResultHandler(this));
        } else if (this.tag == 2) {
            ApiClient.verifyLicense(this.getContext(), new RetryHandler(this));
        }
    }

    public void setBtnType(int tag) {
        this.tag = tag;
    }
}
