package com.google.android.material.sidesheet;

import android.view.View;

/**
 * Stand-in for Material's side-sheet behaviour, which the served Material (1.4.0) lacks: only the sizes that
 * sidesheet.SideSheetInset reads, as the behaviour keeps them from its last layout.
 */
public class SideSheetBehavior<V extends View> {
    /** The parent's width. */
    public int parentWidth;
    /** The sheet's width. */
    public int childWidth;
    /** The margin kept inside the sheet's edge. */
    public int innerMargin;
}
