package app.net;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.zalroren.ckr.games.Slot;

import java.util.ArrayList;

public final class WinFlipper extends ViewFlipper {

    public final Context context;

    public final Handler handler = new Handler();
    public SparseArray<ImageView> imageViews;
    public final ArrayList<ViewFlipper> flippers = new ArrayList<>();
    public String primaryText;
    public String secondaryText;

    public int pageOffset;
    public boolean useOffset;
    public int index;
    public String currentKey;
    public int startIndex;
    public int endIndex;
    public SparseIntArray indexMap;
    public int[] extraIds;
    public int itemCount;
    public int[] itemStates;
    public int[] itemIds;
    public int visibleCount;
    public EmptyCallback listener;

    public Interpolator flipInterpolator;

    public final ResultAnimationListener flipCallback = new ResultAnimationListener(this);
    public AlphaAnimation fadeAnimation;
    public Interpolator slideInterpolator;
    public ArrayList<Runnable> runnables;
    public int currentIndex;
    public Interpolator alphaInterpolator;
    public ArrayList<Integer> integerList;

    public int winItemAnimation;
    public boolean running;
    public boolean paused;
    public boolean stopped;

    public WinFlipper(Slot context) {
        super(context);
        this.context = context;
    }

    public final void startSequence(int startIndex, int visibleCount) {
        if (running) return;

        running = true;
        stopped = false;
        paused = false;

        this.startIndex = startIndex;
        currentIndex = -1;
        currentKey = "0";
        index = 0;
        this.visibleCount = visibleCount;

        if (itemIds != null) {
            int offset = useOffset ? pageOffset * this.itemCount : 0;

            if (winItemAnimation == 0) {
                for (int id : itemIds) {
                    ImageView view = imageViews.get(id + offset);
                    view.clearAnimation();
                }
            } else {
                for (int id : itemIds) {
                    ImageView view = imageViews.get(id + offset);
                    view.setBackgroundResource(0);
                }
            }

            for (int k = 0; k < indexMap.size(); ++k) {
                ImageView view = imageViews.get(indexMap.get(indexMap.keyAt(k)) + offset);
                view.setAlpha(1.0f);
            }
        }

        for (int i = 0; i < this.itemCount; i++) {
            itemStates[i] = 0;
            handler.postDelayed(runnables.get(i), i * 200);
        }

    }

    public void setWinItemAnimation(int value) {
        winItemAnimation = value;
    }

}
