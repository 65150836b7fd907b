/*
 * A ViewFlipper that runs a reel display. prepareShuffler builds one child ViewFlipper and one
 * FlipAnimationTask per column inside a holder layout. prepareItems fills each column with two
 * pages of random icons registered in imageViews, and spin starts the columns one after another.
 * The calls need that order, because prepareItems uses itemCount and flippers, and spin uses
 * runnables and itemStates. Cells marked by the last spin through itemIds and indexMap are
 * restored when the next spin starts.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zalroren.ckr.games.Slot;

import java.util.ArrayList;
import java.util.Random;

public final class WinFlipper extends ViewFlipper {

    public final Context context;

    /**
     * Created without a Looper argument, so its delayed tasks run on the thread that constructed
     * this view.
     */
    public final Handler handler = new Handler();
    public SparseArray<ImageView> imageViews;
    public final ArrayList<ViewFlipper> flippers = new ArrayList<>();
    public String balance;
    public String prize;

    public int pageOffset;
    public int duration;
    public boolean useOffset;
    public int index;
    public String wonAmount;
    public int startIndex;
    public int endIndex;
    public SparseIntArray indexMap;
    public int[] extraIds;
    public int itemCount;
    public int[] itemStates;
    public int[] itemIds;
    public int wonChances;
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
    /**
     * While this is true, spin returns at once without touching any state.
     */
    public boolean running;
    public boolean paused;
    public boolean stopped;

    public WinFlipper(Slot context) {
        super(context);
        this.context = context;
    }

    /** One flipper per column in the holder, each with its own flip task; the three interpolators start, run and stop a reel. */
    public final void prepareShuffler(Interpolator[] interpolators, int cols, LinearLayout holder, EmptyCallback listener) {
        itemCount = cols;
        flipInterpolator = interpolators[0];
        slideInterpolator = interpolators[1];
        alphaInterpolator = interpolators[2];
        this.listener = listener;
        holder.removeAllViews();
        flippers.clear();
        runnables = new ArrayList<>();
        for (int i = 0; i < cols; i++) {
            ViewFlipper flipper = new ViewFlipper(context);
            // Width 0 with weight 1 gives every column an equal share of the holder's width.
            holder.addView(flipper, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            flippers.add(flipper);
            runnables.add(new FlipAnimationTask(this, i));
        }
        itemStates = new int[cols];
        indexMap = new SparseIntArray();
        // Pulses between full and 0.3 alpha, 400 ms each way, with no end until it is cleared.
        fadeAnimation = new AlphaAnimation(1.0f, 0.3f);
        fadeAnimation.setDuration(400);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(Animation.INFINITE);
    }

    /** Two pages of rows per reel; cell row*itemCount+col on page 1, plus rows*itemCount on page 2. */
    public final void prepareItems(int rows, ArrayList<Integer> icons) {
        pageOffset = rows;
        integerList = icons;
        imageViews = new SparseArray<>();
        Random random = new Random();
        for (int col = 0; col < itemCount; col++) {
            for (int page = 0; page < 2; page++) {
                LinearLayout column = new LinearLayout(context);
                column.setOrientation(LinearLayout.VERTICAL);
                for (int row = 0; row < rows; row++) {
                    ImageView view = new ImageView(context);
                    view.setImageResource(icons.get(random.nextInt(icons.size())));
                    // Height 0 with weight 1 splits the column height equally among the rows.
                    column.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                    // With rows 3 and itemCount 5, row 1 of column 2 gets key 7 on the first page
                    // and 22 on the second.
                    imageViews.put(row * itemCount + col + page * rows * itemCount, view);
                }
                flippers.get(col).addView(column);
            }
        }
    }

    public final void spin(int duration, int endIndex) {
        if (running) return;

        running = true;
        stopped = false;
        paused = false;

        this.duration = duration;
        currentIndex = -1;
        wonAmount = "0";
        index = 0;
        this.endIndex = endIndex;

        if (itemIds != null) {
            // useOffset selects the second page: with pageOffset 3 and itemCount 5, every id
            // shifts by 15.
            int offset = useOffset ? pageOffset * this.itemCount : 0;

            // Undoes whichever marking the last result applied: mode 0 removes the running
            // animation, and any other mode removes the background.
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

            // The cell ids are indexMap's values, not its keys; each one gets its full opacity
            // back.
            for (int k = 0; k < indexMap.size(); ++k) {
                ImageView view = imageViews.get(indexMap.get(indexMap.keyAt(k)) + offset);
                view.setAlpha(1.0f);
            }
        }

        // Columns start 200 ms apart, so column 0 starts at once and column 3 after 600 ms; each
        // column's state is reset to 0 first.
        for (int i = 0; i < this.itemCount; i++) {
            itemStates[i] = 0;
            handler.postDelayed(runnables.get(i), i * 200);
        }

    }

    /**
     * Chooses how spin clears the previous marking: 0 clears animations, and any other value
     * clears backgrounds.
     */
    public void setWinItemAnimation(int value) {
        winItemAnimation = value;
    }

}
