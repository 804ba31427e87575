/*
 * Named looper thread that runs the work posted through WorkerHandler.
 */
package com.belberio.apps.music.finder.worker;

import android.os.HandlerThread;

class WorkerThread extends HandlerThread {
    public WorkerThread() {
        super("AsyncWorkerThread");
    }
}
