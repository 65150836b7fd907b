package app.net;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zalroren.ckr.games.Imagepuzzle;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final RelativeLayout lay;

    public LayoutListener(RelativeLayout lay, int type) {
        this.type = type;
        this.lay = lay;
    }

    @Override
    public final void onGlobalLayout() {
        switch (type) {
            case 0:
                ScratchCardView view2 = (ScratchCardView) lay;
                view2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ApiClient.verifyLicense(view2.getContext(), new RetryHandler(view2));
                return;
            default:
                PuzzleView view = (PuzzleView) lay;
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.imageWidth = view.getMeasuredWidth();
                int SLIDER_HEIGHT = view.getMeasuredHeight();
                view.tileWidth = view.imageWidth / view.columns;
                int tempHeight = view.rows * view.tileWidth;
                if (tempHeight < SLIDER_HEIGHT) {
                    view.imageHeight = tempHeight;
                    view.tileHeight = view.tileWidth;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.imageHeight);
                    view.setLayoutParams(lp);
                    view.ready = true;
                    GridCallback cb = view.listener;
                    int v = view.imageHeight;
                    ((Imagepuzzle.GridListener) cb).puzzle.frame.getLayoutParams().height = v;
                } else {
                    view.tileHeight = (view.imageHeight = view.getMeasuredHeight()) / view.rows;
                    view.ready = false;
                }
                view.fetchRules();
        }
    }
}
