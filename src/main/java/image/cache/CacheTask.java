package image.cache;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Frees the store's pending slot, then, when the store is marked, clears the mark and writes a
 * snapshot of its entries.
 */
public final class CacheTask implements Callable<Void> {
    public final ImageCache cache;
    public final ImageCache.CacheStore store;

    public CacheTask(ImageCache cache, ImageCache.CacheStore store) {
        this.cache = cache;
        this.store = store;
    }

    @Override
    public final Void call() throws Exception {
        store.pendingTask.set(null);
        Map<String, String> snapshot = null;
        synchronized (store) {
            if (store.segmentRef.isMarked()) {
                snapshot = store.snapshot();
                store.segmentRef.set(store.segmentRef.getReference(), false);
            }
        }
        if (snapshot != null) {
            cache.limits.write(cache.cacheName, snapshot, store.large);
        }
        return null;
    }
}
