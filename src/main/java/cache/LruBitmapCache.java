/*
 * Keeps bitmaps in an access-ordered LinkedHashMap and tracks their total size in bytes, where
 * each bitmap counts as row bytes times height. put adds the new size, subtracts the size of any
 * bitmap it replaces, then calls trimToSize outside the lock. trimToSize evicts the least recently
 * used entries one at a time until the total fits. get, remove and keys all lock on the instance,
 * and get also moves the entry to the most recent end.
 */
package cache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public final class LruBitmapCache implements MemoryCache {
	public final LinkedHashMap<String, Bitmap> map;
    public final int maxSize;
    public int currentSize;
    
    public LruBitmapCache(int maxSize) {
        if (maxSize <= 0)
            throw new IllegalArgumentException("maxSize <= 0");
        this.maxSize = maxSize;
        // The true flag orders entries by access, so iterator().next() in trimToSize yields the
        // least recently used entry.
        this.map = new LinkedHashMap<String, Bitmap>(0, 0.75f, true);
    }
    
    @Override
    public Collection<String> keys() {
    	synchronized(this) {
    		return new HashSet<String>(map.keySet());
    	}
    }
    
    /**
     * Each loop pass takes the lock separately, so other threads can run between evictions.
     * Example: with maxSize 100 and currentSize 130, entries are removed from the oldest end until
     * the total is 100 or less.
     */
    public final void trimToSize(int maxSize) {
        while (true) {
            synchronized(this) {
                if (currentSize < 0 || (map.isEmpty() && currentSize != 0))
                    throw new IllegalStateException(LruBitmapCache.class.getName() + ".sizeOf() is reporting inconsistent results!");
                if (currentSize <= maxSize || map.isEmpty())
                    break;
                Map.Entry<String, Bitmap> toEvict = map.entrySet().iterator().next();
                if (toEvict == null)
                    break;
                String key = toEvict.getKey();
                Bitmap value = toEvict.getValue();
                map.remove(key);
                currentSize -= value.getRowBytes()*value.getHeight();
            }
        }
    }
    
    @Override
	public void clear() {
        // A limit of -1 is below any valid size, so every entry is evicted and the loop ends only
        // when the map is empty.
        trimToSize(-1);
    }
    
    @Override
	public boolean put(String key, Bitmap value) {
        if (key == null)
            throw new NullPointerException("key == null || value == null");
        synchronized (this) {
            // The size is added before the put, so replacing a key nets out: a 40-byte bitmap
            // stored over a 30-byte one raises currentSize by 10.
            currentSize += value.getRowBytes()*value.getHeight();
            Bitmap previous = map.put(key, value);
            if (previous != null)
                currentSize -= previous.getRowBytes()*previous.getHeight();
        }
        trimToSize(maxSize);
        return true;
	}
	
    @Override
	public Bitmap get(String key) {
        if (key == null)
            throw new NullPointerException("key == null");
        synchronized (this) {
        	return map.get(key);
        }
	}
    
    @Override
	public Bitmap remove(String key) {
        synchronized (this) {
            Bitmap previous = map.remove(key);
            if (previous != null)
            	currentSize -= previous.getRowBytes()*previous.getHeight();
            return previous;
        }
	}
    
	@Override
	public synchronized final String toString() {
        return String.format("LruCache[maxSize=%d]", maxSize);
    }
}
