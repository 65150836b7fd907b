package cache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

/**
 * Forwards every call to the wrapped cache; only put adds comparator-based key matching.
 */
public final class ComparingBitmapCache implements MemoryCache {
    public final MemoryCache cache;
    public final Comparator<String> keyComparator;
    
    public ComparingBitmapCache(MemoryCache cache, Comparator<String> keyComparator) {
        this.cache = cache;
        this.keyComparator = keyComparator;
    }
    
    @Override
    public Collection<String> keys() {
        return cache.keys();
    }
    
    @Override
    public void clear() {
        cache.clear();
    }
    
    @Override
	public boolean put(String k, Bitmap v) {
    	// Drops the first stored key the comparator treats as equal to k, so one equivalent key
    	// stays after the put. The put itself runs after the lock is released.
    	synchronized(cache) {
            String keyFound = null;
            for (String key : cache.keys())
                if (keyComparator.compare(k, key) == 0) {
                    keyFound = key;
                    break;
            }
            if (keyFound != null) cache.remove(keyFound);
        }
        return cache.put(k, v);
    }
    
    @Override
	public Bitmap get(String k) {
        return cache.get(k);
    }
    
    @Override
	public Bitmap remove(String k) {
        return cache.remove(k);
    }
}
