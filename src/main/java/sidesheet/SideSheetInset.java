package sidesheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetInset extends SideSheetOffsetCalculator {

  public final SideSheetBehavior<? extends View> behavior;

  public SideSheetInset(@NonNull SideSheetBehavior<? extends View> behavior) {
    this.behavior = behavior;
  }

  @Override
  public final int computeOffset() {
    // Clamped at zero, so when childWidth plus innerMargin exceeds parentWidth the inset is 0, never negative.
    return Math.max(
        0, behavior.parentWidth - behavior.childWidth - behavior.innerMargin);
  }
}
