/*
 * Checks ImageCache.enqueue against its large store. A missing key returns false and changes
 * nothing. A present key marks the store's segment and queues one snapshot write on the
 * TaskRunner. Once the write runs, it stores the entries as JSON in images.large.json and clears
 * both the mark and the pending task.
 */
package image.cache;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.CacheOptions;
import tasks.TaskRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    @Test
    public void enqueueMarksTheLargeStoreAndQueuesOneSnapshotWrite() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        TaskRunner runner = new TaskRunner();
        ImageCache cache = new ImageCache("images", new CacheOptions(dir), runner);
        ImageCache.CacheStore store = cache.largeStore;
        assertFalse(cache.enqueue("k"));
        assertFalse(store.segmentRef.isMarked());
        assertNull(store.pendingTask.get());

        store.segmentRef.getReference().entries.put("k", "v");
        CountDownLatch gate = new CountDownLatch(1), done = new CountDownLatch(1);
        runner.execute(() -> { gate.await(); return null; }); // holds the runner's one thread
        // While the thread is held, the write stays queued, so the mark and pending task can be
        // inspected.
        assertTrue(cache.enqueue("k"));
        Object queued = store.pendingTask.get();
        assertTrue(store.segmentRef.isMarked());
        // A second enqueue while marked reuses the queued task instead of adding another.
        assertTrue(cache.enqueue("k"));
        assertSame(queued, store.pendingTask.get());
        gate.countDown();
        // With one thread, this latch task runs only after the queued write has finished.
        runner.execute(() -> { done.countDown(); return null; });
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals("{\"k\":\"v\"}", new String(Files.readAllBytes(new File(dir, "images.large.json").toPath()), "UTF-8"));
        assertFalse(store.segmentRef.isMarked());
        assertNull(store.pendingTask.get());
    }
}
