package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks one at a time, in the order given, on a background thread. */
public final class TaskRunner {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void execute(Callable<?> task) {
        executor.submit(task);
    }
}
