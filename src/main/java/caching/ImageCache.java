/*
 * Keeps one lazily created, process-wide instance that holds the last offers and a map from keys
 * to bitmaps. get creates the state on first use, so callers need not call init first, and get
 * returns null for an unknown key.
 */
package caching;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import models.Offer;

/** The wall's cache: the offers last shown and the images picked for feedback, by key. */
public final class ImageCache {

    public static ImageCache instance;
    public State state;

    public static ImageCache getInstance() {
        if (instance == null)
            instance = new ImageCache();
        return instance;
    }

    public final void init() {
        if (state == null)
            state = new State();
    }

    public final Bitmap get(String key) {
        init();
        return state.images.get(key);
    }

    public static final class State {
        public final ArrayList<Offer> offers = new ArrayList<>();
        public final HashMap<String, Bitmap> images = new HashMap<>();
    }
}
