/*
 * A sliding-tile image puzzle view. restart rebuilds the grid of tiles and fetches the image with
 * Picasso into a target tied to the listener. addMoves counts moves and passes each nonzero total
 * to the listener's puzzle, and setLoading switches the progress and status display. loadPuzzle,
 * refresh and submitResult each go through ApiClient.verifyLicense with a different callback
 * object that receives this view. Display texts fall back to entries of the static strings table
 * whenever the matching field is null.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tasks.StringDecoder;
import com.zalroren.ckr.games.ImageLoadTarget;
import com.zalroren.ckr.games.Imagepuzzle;
import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("ViewConstructor")
public final class PuzzleView extends RelativeLayout {

    /**
     * Eight entries filled by the static initializer. Indexes 0, 2, 6 and 7 are fallback display
     * texts, and 3 and 5 are the map key and preference key used by submitResult.
     */
    public static final String[] strings;
    public int bgColor;
    /**
     * Text shown in statusView when a result is submitted; null selects strings[2].
     */
    public String pendingText;
    public String statusText;
    public String puzzleId;
    public String winText;
    public TextView movesView;
    /**
     * Prefix for the moves counter; null selects strings[0].
     */
    public String movesLabel;
    /**
     * restart and addMoves cast this to Imagepuzzle.GridListener, so any other implementation
     * fails there with a ClassCastException.
     */
    public GridCallback listener;
    public String titleText;
    public TextView statusView;
    public TextView titleView;
    public View previewView;
    public ImageView imageView;
    /**
     * One inflated tile per grid cell, in row-major order; restart rebuilds it.
     */
    public ArrayList<View> tileViews;
    /**
     * Cell indexes 0 through rows*columns-1, rebuilt in order by restart.
     */
    public ArrayList<Integer> tileOrder;
    public String userName;
    public String userTag;
    public PuzzleShuffleTask shuffleTask;
    public TileSlicer tileSlicer;
    public Thread shuffleThread;
    /**
     * restart recycles each of these bitmaps before it builds new tiles, but it does not clear the
     * list.
     */
    public ArrayList<Bitmap> bitmaps;
    public Handler uiHandler;
    public int rows, columns;
    /**
     * Pixel size of each tile; it is also the step for each tile's top and left margins.
     */
    public int tileWidth, tileHeight;
    /**
     * emptyIndex is the cell whose tile is hidden; restart resets it to 0.
     */
    public int moveCount, emptyIndex;
    public boolean playing, moving, shuffled, ready;
    /**
     * The layout inflated for each tile, and the id of the child view whose layout params position
     * it.
     */
    public int itemLayoutId, itemViewId;
    public GameTimerTask moveEndTask;
    public CountdownTimer countdown;
    public LayoutInflater inflater;
    public int imageWidth, imageHeight, timeLimit;
    public Bitmap preview;
    public String imageUrl;
    public ProgressBar progressBar;
    /**
     * Status texts for the loading and idle states; null selects strings[6] and strings[7].
     */
    public String progressStatus, defaultStatus;

    public PuzzleView(Context context) {
        super(context);
    }

    /**
     * Resets state for a new round and rebuilds every tile. In a 3x3 grid, the tile at row 1,
     * column 2 gets position 5, a top margin of tileHeight and a left margin of 2*tileWidth.
     * restart turns loading on and never turns it off itself.
     */
    public static void restart(PuzzleView view) {
        int flag = DeviceIds.flag;
        view.playing = true;
        ((Imagepuzzle.GridListener) view.listener).puzzle.started = true;
        view.moving = false;
        view.shuffled = true;
        view.setLoading(true);
        // Makes the top-left cell the empty one; the visibility check below hides that tile.
        view.emptyIndex = 0;
        view.tileViews = new ArrayList<>();
        view.tileOrder = new ArrayList<>();
        int index = 0;
        // Each loop here runs to its end only while DeviceIds.flag is 0; a nonzero flag stops it
        // after its first pass.
        while (index < view.rows * view.columns) {
            view.tileOrder.add(Integer.valueOf(index));
            index++;
            if (flag != 0) {
                break;
            }
        }
        // The old tiles are removed before the stored bitmaps are recycled.
        view.removeAllViews();
        ArrayList<Bitmap> bitmaps = view.bitmaps;
        if (bitmaps != null) {
            Iterator<Bitmap> iterator = bitmaps.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                iterator.next().recycle();
            } while (flag == 0);
        }
        int row = 0;
        while (row < view.rows) {
            int column = 0;
            do {
                int columns = view.columns;
                if (column >= columns) {
                    break;
                }
                int position = columns * row + column;
                // Inflating with a null parent ignores the root layout params of the tile layout,
                // so the inner view gets explicit LinearLayout params instead.
                View tile = view.inflater.inflate(view.itemLayoutId, null);
                View tileContent = tile.findViewById(view.itemViewId);
                // Tiles are placed absolutely by margins: each tile's child is offset by its row
                // and column times the tile size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.tileWidth, view.tileHeight);
                params.topMargin = view.tileHeight * row;
                params.leftMargin = view.tileWidth * column;
                tileContent.setLayoutParams(params);
                view.tileViews.add(tile);
                view.addView(tile);
                if (position == view.emptyIndex) {
                    tile.setVisibility(View.GONE);
                }
                // Each click listener keeps the position its tile had when it was created.
                tile.setOnClickListener(new TileClickListener(view, position));
                column++;
            } while (flag == 0);
            row++;
            if (flag != 0) {
                break;
            }
        }
        String url = view.imageUrl;
        Imagepuzzle.GridListener gridListener = (Imagepuzzle.GridListener) view.listener;
        // Picasso loads the image asynchronously, and the target receives the grid listener that
        // started this round.
        Picasso.get().load(url).into(new ImageLoadTarget(gridListener));
    }

    /**
     * Shows the pending text, then sends a one-entry map through the license check to
     * ImagePuzzleSubmitRequest. The entry is built from a saved preference value and userName
     * joined with userTag.
     */
    public final void submitResult() {
        TextView textView = this.statusView;
        String text = this.pendingText;
        String[] labels = strings;
        textView.setText(text == null ? labels[2] : text);
        // Base64 flag 0 is DEFAULT, which wraps the output with newline characters. A missing
        // preference passes null to checksumEncode.
        String payload = Base64.encodeToString(CipherUtil.checksumEncode(PreferenceManager.getDefaultSharedPreferences(getContext()
                .getApplicationContext()).getString(labels[5], null), this.userName + "" + this.userTag, false).getBytes(StandardCharsets.UTF_8),
                0).replace("", "");
        HashMap map = new HashMap();
        map.put(labels[3], payload);
        ApiClient.verifyLicense(getContext(), new ImagePuzzleSubmitRequest(this, map));
    }

    /**
     * Adds to the counter and shows the label with the total; for example, 3 then 2 shows the
     * label and 5. Any nonzero total, including a negative one, goes to setResult, and a zero
     * total does not.
     */
    public final void addMoves(int moves) {
        this.moveCount += moves;
        this.movesView.setText((this.movesLabel == null ? strings[0] : this.movesLabel) + " " + this.moveCount);
        int i = this.moveCount;
        if (i != 0) {
            ((Imagepuzzle.GridListener) this.listener).puzzle.setResult(i);
        }
    }

    /**
     * true shows the progress bar with the loading text; false hides it and shows the idle text.
     */
    public final void setLoading(boolean isLoading) {
        TextView textView;
        String str;
        if (isLoading) {
            this.progressBar.setVisibility(View.VISIBLE);
            textView = this.statusView;
            str = this.progressStatus;
            if (str == null) {
                str = strings[6];
            }
        } else {
            this.progressBar.setVisibility(View.GONE);
            textView = this.statusView;
            str = this.defaultStatus;
            if (str == null) {
                str = strings[7];
            }
        }
        textView.setText(str);
    }

    /**
     * The license check runs first, and ImagePuzzleLoadRequest receives this view to act on its
     * result.
     */
    public final void loadPuzzle() {
        ApiClient.verifyLicense(getContext(), new ImagePuzzleLoadRequest(this));
    }

    /**
     * Like loadPuzzle, but the result goes to RefreshCallback.
     */
    public final void refresh() {
        ApiClient.verifyLicense(getContext(), new RefreshCallback(this));
    }

    /**
     * Only stores the colour; nothing here redraws with it.
     */
    public void setBgcolor(int bgColor) {
        this.bgColor = bgColor;
    }

    static {
        // Decodes the default labels and keys, read from two packed tables.
        String[] decoded = new String[8];
        // The source holds two tables back to back. Each entry is one length character followed by
        // that many characters.
        String source = "";
        int limit = 58;
        char step = '\u0013';
        int offset = -1;
        int count = 0;
        java.util.Arrays.fill(decoded, "");
        if (source.isEmpty()) strings = decoded; else
        outer:
        while (true) {
            int start = offset + 1;
            String chunk = source.substring(start, start + step);
            int firstTable = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int pos = 0;
                int pending;
                if (length <= 1) {
                    pending = 1;
                } else {
                    pending = 0;
                }
                while (true) {
                    if (pending != 0) {
                        int next = pos;
                        while (true) {
                            char ch = chars[pos];
                            // Each character is XORed with one of seven keys, chosen by its index
                            // modulo 7; pos starts at 0 for every entry, so the cycle restarts per
                            // entry.
                            int slot = next % 7;
                            int key = 51;
                            if (slot != 0 && slot != 1) {
                                key = slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 2 : 99 : 72 : 57 : 61;
                            }
                            chars[pos] = (char) (ch ^ key);
                            next++;
                            if (length != 0) {
                                break;
                            }
                            pos = length;
                        }
                        pos = next;
                        pending = 0;
                        continue;
                    }
                    if (length <= pos) {
                        String value = StringDecoder.fromChars(chars);
                        int nextCount;
                        int end;
                        if (firstTable != 0) {
                            nextCount = count + 1;
                            decoded[count] = value;
                            offset = start + step;
                            // The first table is read until offset reaches limit. Then source,
                            // limit and step are replaced for the second table, and firstTable 0
                            // marks that phase.
                            if (offset < limit) {
                                step = source.charAt(offset);
                                count = nextCount;
                                continue outer;
                            }
                            source = "";
                            limit = 48;
                            step = '\u001e';
                            end = -1;
                        } else {
                            nextCount = count + 1;
                            decoded[count] = value;
                            end = start + step;
                            // Entries from both tables land in decoded in reading order, indexed
                            // by count.
                            if (end >= limit) {
                                strings = decoded;
                                break outer;
                            }
                            step = source.charAt(end);
                        }
                        count = nextCount;
                        start = end + 1;
                        chunk = source.substring(start, start + step);
                        firstTable = 0;
                        break;
                    }
                    pending = 1;
                }
            }
        }
    }
}
