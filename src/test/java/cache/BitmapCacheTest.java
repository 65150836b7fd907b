/*
 * Robolectric tests of the bitmap memory caches. LruBitmapCache evicts by total byte size, least
 * recently used first. ComparingBitmapCache with the fuzzy key comparator keeps only one key per
 * image URL.
 */
package cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void evictsTheLeastRecentlyUsedBitmapPastTheByteLimit() {
        Bitmap one = bitmap();
        // The limit fits exactly two 10×10 ARGB_8888 bitmaps: 40 row bytes × 10 rows is 400 bytes
        // each, so 800 in total.
        LruBitmapCache cache = new LruBitmapCache(2 * one.getRowBytes() * one.getHeight());
        cache.put("a", one);
        cache.put("b", bitmap());
        // Reading "a" makes it the most recent, so "b" is the oldest entry when "c" pushes the
        // size past 800.
        assertNotNull(cache.get("a"));
        cache.put("c", bitmap());
        assertNull(cache.get("b"));
        assertNotNull(cache.get("a"));
        assertNotNull(cache.get("c"));
        cache.clear();
        assertTrue(cache.keys().isEmpty());
    }

    @Test
    public void fuzzyPutKeepsOneKeyPerImage() {
        ComparingBitmapCache cache = new ComparingBitmapCache(new LruBitmapCache(1 << 20),
                MemoryCacheUtils.createFuzzyKeyComparator());
        cache.put("http://host/a.png_100x100", bitmap());
        // The same URL with another size suffix counts as the same image, so this put replaces the
        // 100x100 key. b.png is a different URL and keeps its own key.
        cache.put("http://host/a.png_200x200", bitmap());
        cache.put("http://host/b.png_100x100", bitmap());
        assertFalse(cache.keys().contains("http://host/a.png_100x100"));
        assertTrue(cache.keys().contains("http://host/a.png_200x200"));
        assertTrue(cache.keys().contains("http://host/b.png_100x100"));
    }
}
