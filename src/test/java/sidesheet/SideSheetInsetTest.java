/*
 * Checks SideSheetInset.computeOffset against a behavior with set widths: 1080 - 400 - 16 gives
 * 664, while a 1070-wide child, which gives 1080 - 1070 - 16 = -6, is clamped to 0.
 */
package sidesheet;

import static org.junit.Assert.assertEquals;

import com.google.android.material.sidesheet.SideSheetBehavior;

import org.junit.Test;

public class SideSheetInsetTest {
    @Test
    public void theExpandedOffsetIsTheRoomLeftBesideTheSheetAndNeverNegative() {
        SideSheetBehavior<android.view.View> behavior = new SideSheetBehavior<>();
        behavior.parentWidth = 1080;
        behavior.childWidth = 400;
        behavior.innerMargin = 16;
        SideSheetInset inset = new SideSheetInset(behavior);
        assertEquals(664, inset.computeOffset());
        behavior.childWidth = 1070;
        assertEquals(0, inset.computeOffset());
    }
}
