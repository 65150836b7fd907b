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
	public boolean put(String key, Bitmap value) {
    	// Drops the first stored key the comparator treats as equal to key, so one equivalent key
    	// stays after the put. The put itself runs after the lock is released.
    	synchronized(cache) {
            String keyFound = null;
            for (String cacheKey : cache.keys())
                if (keyComparator.compare(key, cacheKey) == 0) {
                    keyFound = cacheKey;
                    break;
            }
            if (keyFound != null) cache.remove(keyFound);
        }
        return cache.put(key, value);
    }
    
    @Override
	public Bitmap get(String key) {
        return cache.get(key);
    }
    
    @Override
	public Bitmap remove(String key) {
        return cache.remove(key);
    }
}
