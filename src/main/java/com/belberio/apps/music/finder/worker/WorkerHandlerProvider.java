/*
 * Supplies a WorkerHandler from the factory on each get and rejects a null result.
 */
package com.belberio.apps.music.finder.worker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class WorkerHandlerProvider implements Factory<WorkerHandler> {
    private final WorkerHandlerFactory module;


    public WorkerHandlerProvider(WorkerHandlerFactory module) {
        assert module != null;
        this.module = module;
    }

    // Each call starts a fresh worker thread through create, so callers that need one shared
    // thread must keep the result.
    public WorkerHandler get() {
        return Preconditions.checkNotNull(
                module.create(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WorkerHandler> create(WorkerHandlerFactory module) {
        return new WorkerHandlerProvider(module);
    }
}
