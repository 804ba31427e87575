/*
 * Abstraction for running a task; the thread and timing are left to the implementation.
 */
package com.belberio.sdk.music.finder;

interface TaskExecutor {
    void execute(Runnable task);
}
