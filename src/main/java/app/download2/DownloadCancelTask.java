package app.download2;

import app.download2.DownloadTask;

/**
 * Kind 1: a download cancelled on the callback thread. State 5 stops the copy and any later
 * delivery, the running job is interrupted and the task leaves the registry.
 */
public final class DownloadCancelTask implements Runnable {
    public final int kind;
    public final Object target;

    public DownloadCancelTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DownloadTask task = (DownloadTask) target;
        task.state = 5;
        if (task.future != null) {
            task.future.cancel(true);
        }
        task.unregister();
    }
}
