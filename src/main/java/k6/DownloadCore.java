/*
 * Creates one shared DownloadCore on first use and hands out the same instance after that. Its
 * ExecutorSet pairs a thread pool that runs the downloads with an executor that posts each result
 * callback to the main looper.
 */
package k6;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads run on downloadExecutor; their results are handed over on the main thread through
 * callbackExecutor.
 */
public final class DownloadCore {
    private static DownloadCore instance;
    public final ExecutorSet executors = new ExecutorSet();

    public static synchronized DownloadCore getInstance() {
        if (instance == null) {
            instance = new DownloadCore();
        }
        return instance;
    }

    public static final class ExecutorSet {
        /**
         * No more than three downloads run at once; further submissions wait in the pool's queue.
         */
        public final ExecutorService downloadExecutor = Executors.newFixedThreadPool(3);
        public final Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;
    }
}
