package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;

import ads.DialogUtils;

import app.click.MenuClickListener;

import com.zalroren.ckr.R;
import com.zalroren.ckr.games.Scratcher;

import handlers.ScratcherListener;

import java.io.InputStream;
import java.net.URL;

/**
 * Kind 11 builds a scratcher's card off the main thread: the card image from "image", the scratch
 * area from "coord" (left, top, right, bottom as fractions of the card) and a scratch layer over
 * its cells. A card that can't be loaded shows the error dialog, whose button closes the screen.
 */
public final class ScratchLoader implements Runnable {
    public final Object target;
    public final int kind;

    public ScratchLoader(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be a Scratcher; kind is not read here.
        Scratcher scratcher = (Scratcher) target;
        // This opens a network stream, which is why run is kept off the main thread.
        try (InputStream in = new URL(scratcher.image).openStream()) {
            Bitmap card = BitmapFactory.decodeStream(in);
            scratcher.bitmaps[0] = card;
            Bitmap cover = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
            cover.eraseColor(Color.GRAY);
            scratcher.bitmaps[1] = cover;
        } catch (Exception ignored) {
        }
        // Views may only be touched on the UI thread.
        scratcher.runOnUiThread(() -> show(scratcher));
    }

    private static void show(Scratcher scratcher) {
        // The screen may have closed while the image was loading.
        if (scratcher.isDestroyed()) return;
        // The dialog is built every time so that the retry path can dismiss it as errorDialog; it
        // is shown only on failure.
        Dialog dialog = DialogUtils.createDialog(scratcher, R.layout.dialog_scratcher_error, 0.8f);
        dialog.findViewById(R.id.dialog_scratcher_error_close).setOnClickListener(new MenuClickListener(scratcher, 11));
        scratcher.errorDialog = dialog;
        scratcher.loadingDialog.dismiss();
        try {
            String[] coord = scratcher.coord.split(",");
            scratcher.leftGuide.setGuidelinePercent(Float.parseFloat(coord[0]));
            scratcher.topGuide.setGuidelinePercent(Float.parseFloat(coord[1]));
            scratcher.rightGuide.setGuidelinePercent(Float.parseFloat(coord[2]));
            scratcher.bottomGuide.setGuidelinePercent(Float.parseFloat(coord[3]));
        } catch (RuntimeException e) {
            scratcher.bitmaps[1] = null;
        }
        // Null here means the image or the coord parse failed.
        if (scratcher.bitmaps[1] == null) {
            dialog.show();
            return;
        }
        // The card image is set first, then the layer goes into scratchHolder's parent, above the
        // cells.
        scratcher.cardImage.setImageBitmap(scratcher.bitmaps[0]);
        ((ViewGroup) scratcher.scratchHolder.getParent()).addView(new ScratchLayer(scratcher, new ScratcherListener(scratcher)));
    }
}
