package imaging;

import android.graphics.Bitmap;

public final class ImageUtils {

    /** Scales the bitmap so that its longer side is max pixels, keeping its shape. */
    public static Bitmap resize(Bitmap bitmap, int max) {
        // For 4000x3000 with max 1000, scale is 0.25 and the result is 1000x750. A smaller image
        // is scaled up.
        float scale = (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
