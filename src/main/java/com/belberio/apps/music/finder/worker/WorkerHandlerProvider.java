package com.belberio.apps.music.finder.worker;

import a.a.b_2;
import a.a.c_2;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class WorkerHandlerProvider implements b_2<WorkerHandler> {
    private final WorkerHandlerFactory module;

    @Override
    public WorkerHandler b() {
        return get();
    }

    public WorkerHandlerProvider(WorkerHandlerFactory module) {
        assert module != null;
        this.module = module;
    }

    // Every call runs the factory again, so each get() starts a separate worker thread.
    public WorkerHandler get() {
        return c_2.a(
                module.create(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<WorkerHandler> create(WorkerHandlerFactory module) {
        return new WorkerHandlerProvider(module);
    }
}
