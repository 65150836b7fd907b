/*
 * Walks the app from its launcher screen: starting at Dlink, it builds each activity with the
 * intent the previous one started, runs the looper until the next start or five seconds pass, and
 * records the screen. For each screen, show prints the visible texts of the window and of any
 * showing dialog and renders both into a 480 by 800 PNG named after the activity class. The walk
 * ends when no activity is started or after ten screens.
 */
package com.zalroren.ckr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalroren.ckr.helper.Dlink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): the host's part and no more. Builds the launcher, follows each activity it starts, and prints
 * each screen's visible texts and writes its PNG to target/screens/. The licence check is left as it is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The first screen gets a launcher intent; each later one gets the intent its predecessor
        // started, extras included.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Class<?> screen = Dlink.class;
        for (int i = 0; screen != null && i < 10; i++) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
            Intent started = null;
            for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                started = shadowOf(activity).getNextStartedActivity();
            }
            show(screen.getSimpleName(), activity);
            intent = started;
            // A null started intent ends the loop on the next check; otherwise the class is loaded
            // by the name in its component.
            screen = started == null ? null : Class.forName(started.getComponent().getClassName());
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Robolectric's latest dialog may belong to an earlier screen, so it is used only while
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + name);
        print(root);
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The window is measured at exactly 480 by 800; a dialog is measured at width 400 and at
        // most 800 high.
        draw(root, canvas, 480, View.MeasureSpec.EXACTLY);
        if (dialog != null && dialog.isShowing()) draw(dialog.getWindow().getDecorView(), canvas, 400, View.MeasureSpec.AT_MOST);
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(View view, Canvas canvas, int width, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        // Centres the view on the 480 by 800 canvas: a 400 by 300 dialog is shifted by (40, 250).
        canvas.translate((480 - view.getMeasuredWidth()) / 2f, (800 - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint; a missing hint concatenates to "null", which the
            // next line drops.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
            if (!shown.isEmpty() && !shown.equals("null")) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
