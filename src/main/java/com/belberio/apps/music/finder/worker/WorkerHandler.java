package com.belberio.apps.music.finder.worker;

import android.os.Handler;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

/**
 * Provide a Handler that can be used to run background functions
 */
public class WorkerHandler {
    /**
     * Bound to the worker thread's looper, so every posted runnable runs on that one thread, one
     * at a time, in posting order.
     */
    private final Handler handler;

    WorkerHandler(WorkerThread thread) {
        checkNotNull(thread);
        // The thread must already be started; HandlerThread.getLooper returns null for a thread
        // that is not alive.
        handler = new Handler(thread.getLooper());
    }

    /**
     * Add a new Runnable to the message queue, in the Looper of the thread associated to this
     * handler.
     * Return {@code true} if it could be added to the message queue.
     */
    public boolean post(Runnable runnable){
        // Handler.post returns false if the looper is exiting.
        return handler.post(runnable);
    }

    /**
     * Removes only pending posts of this same instance; a runnable already running is not
     * interrupted.
     */
    public void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
