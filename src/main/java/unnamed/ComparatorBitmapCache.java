/*
 * Wraps another memory cache so that a put replaces any entry whose key the comparator treats as
 * equal, not only an identical key. Reads, removals, key listing and clearing go straight to the
 * delegate.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;
import java.util.Comparator;

public class ComparatorBitmapCache implements MemoryCache {

    private final MemoryCache delegate;
    private final Comparator<String> keyComparator;

    public ComparatorBitmapCache(MemoryCache delegate, Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        // Locks on the delegate so the scan, remove and put are not interleaved with another put
        // through this wrapper.
        synchronized (delegate) {
            String existingKey = null;
            // Linear scan; only the first matching key is evicted. For example, a case-insensitive
            // comparator makes put("A.png") drop "a.png" first.
            for (String e : delegate.keys()) {
                if (keyComparator.compare(key, e) == 0) {
                    existingKey = e;
                    break;
                }
            }
            if (existingKey != null) {
                delegate.remove(existingKey);
            }
            // Returns the delegate's own put result.
            return delegate.put(key, bitmap);
        }
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public void clear() {
        delegate.clear();
    }
}
