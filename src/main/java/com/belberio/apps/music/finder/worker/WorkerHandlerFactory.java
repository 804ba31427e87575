package com.belberio.apps.music.finder.worker;

/**
 * Module responsible to provide a {@link WorkerHandler}.
 */
public class WorkerHandlerFactory {

    /**
     * Each call starts a new thread, started before wrapping so its looper exists.
     */
    WorkerHandler create(){
        final WorkerThread thread = new WorkerThread();
        thread.start();
        return new WorkerHandler(thread);
    }
}
