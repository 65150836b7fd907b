/*
 * Styles ViewPager2 pages by their offset from the centred page: each page slides sideways,
 * shrinks vertically and fades with distance.
 */
package handlers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class CardPageTransformer implements ViewPager2.PageTransformer {
    @Override // androidx.viewpager2.widget.ViewPager2.PageTransformer
    public final void transformPage(View view, float position) {
        // For example, position 0.5 gives translationX -80, scaleY 0.95 and alpha 0.75.
        view.setTranslationX(position * (-160));
        view.setScaleY(1.0f - (Math.abs(position) * 0.1f));
        view.setAlpha(1.0f - Math.abs(position) + 0.25f);
    }
}
