package app.net;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** One jigsaw piece: its home on the board, its size, its index, the index placed on its home (-1 none) and its edge code. */
public final class TileView extends AppCompatImageView {
    public int homeX, homeY, pieceWidth, pieceHeight, pieceIndex;
    /**
     * -1 marks an empty home; any other value is a piece index.
     */
    public int targetIndex = -1;
    public String edgeCode;

    public TileView(Context context) {
        super(context);
    }
}
