/*
 * Keeps a small and a large cache store and schedules background work for the large one. enqueue
 * checks the large store for a key and marks its segment reference under the store's lock. It then
 * hands a CacheTask to the TaskRunner only when pendingTask was empty.
 */
package image.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import storage.CacheOptions;
import tasks.TaskRunner;

public final class ImageCache {
    public final String cacheName;
    public final CacheLimits limits;
    public final TaskRunner runner;
    public final CacheStore smallStore;
    public final CacheStore largeStore;
    public final AtomicMarkableReference<String> pendingKey;

    public ImageCache(String name, CacheOptions options, TaskRunner taskRunner) {
        this.smallStore = new CacheStore(false);
        this.largeStore = new CacheStore(true);
        this.pendingKey = new AtomicMarkableReference<>(null, false);
        this.cacheName = name;
        this.limits = new CacheLimits(options);
        this.runner = taskRunner;
    }

    public final class CacheStore {
        public final boolean large;
        public final AtomicMarkableReference<CacheSegment> segmentRef;
        public final AtomicReference<Callable<Void>> pendingTask;

        public CacheStore(boolean large) {
            this.pendingTask = new AtomicReference<>(null);
            this.large = large;
            // The large store's segment is built with 8192 and the small store's with 1024, and
            // the mark starts as false.
            CacheSegment segment = new CacheSegment(large ? 8192 : 1024);
            this.segmentRef = new AtomicMarkableReference<>(segment, false);
        }

        public final Map<String, String> snapshot() {
            CacheSegment segment = this.segmentRef.getReference();
            synchronized (segment) {
                // Copies the entries while holding the segment's lock, so callers get a fixed
                // read-only map that later writes do not change.
                Map<String, String> safeCopy = Collections.unmodifiableMap(new HashMap<>(segment.entries));
                return safeCopy;
            }
        }
    }

    public final boolean enqueue(String key) {
        CacheStore store = largeStore;
        boolean result;
        synchronized (store) {
            AtomicMarkableReference<CacheSegment> ref = store.segmentRef;
            boolean contains = ref.getReference().containsKey(key);
            result = true;
            if (!contains) {
                return false;
            }
            AtomicMarkableReference<CacheSegment> ref2 = store.segmentRef;
            // Sets the mark to true and keeps the same segment, while a missing key has already
            // returned false above and queued no task.
            ref2.set(ref2.getReference(), true);
        }
        // Queues the task only when none is pending
        CacheTask task = new CacheTask(this, store);
        if (store.pendingTask.compareAndSet(null, task)) {
            runner.execute(task);
        }
        return result;
    }
}
