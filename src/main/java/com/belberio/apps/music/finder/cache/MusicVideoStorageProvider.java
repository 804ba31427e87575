/*
 * Factory that builds the cache storage through MusicVideoModule.createVideoStorage, resolving the
 * application, worker handler and logger providers on each get(). Nothing is cached, so each call
 * returns a new FileCacheStorage over the same music_video_storage file.
 */
package com.belberio.apps.music.finder.cache;

import com.belberio.apps.music.finder.logging.Logger;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.worker.WorkerHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MusicVideoStorageProvider implements Factory<CacheStorage>
{
    private final MusicVideoModule module;
    private final Provider<MusicFinderApplication> application;
    private final Provider<WorkerHandler> workerHandler;
    private final Provider<Logger> logger;

    public MusicVideoStorageProvider(MusicVideoModule module, Provider<MusicFinderApplication> application, Provider<WorkerHandler> workerHandler, Provider<Logger> logger)
    {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
        // stored and fails later, in get().
        assert module != null;
        this.module = module;
        assert application != null;
        this.application = application;
        assert workerHandler != null;
        this.workerHandler = workerHandler;
        assert logger != null;
        this.logger = logger;
    }

    @Override
    public CacheStorage get()
    {
        return provideVideoStorage();
    }

    public CacheStorage provideVideoStorage()
    {
        // Provider values are resolved in argument order before the module is called. A null from
        // the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.createVideoStorage(application.get(), workerHandler.get(), logger.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CacheStorage> create(MusicVideoModule module, Provider<MusicFinderApplication> application, Provider<WorkerHandler> workerHandler, Provider<Logger> logger)
    {
        return new MusicVideoStorageProvider(module, application, workerHandler, logger);
    }
}
