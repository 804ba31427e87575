/*
 * Serial executor: each task is posted to a Handler on a dedicated HandlerThread, so tasks run one
 * after another in the order posted.
 */
package com.belberio.sdk.music.finder;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs tasks one at a time, in order, on its own thread.
 */
final class HandlerTaskExecutor implements TaskExecutor {

    private final Handler handler;

    private HandlerTaskExecutor(Handler handler) {
        this.handler = handler;
    }

    static HandlerTaskExecutor create(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        thread.start();
        return new HandlerTaskExecutor(new Handler(thread.getLooper()));
    }

    @Override
    public void execute(Runnable task) {
        // Returns at once. The task runs later on the executor's thread.
        handler.post(task);
    }
}
