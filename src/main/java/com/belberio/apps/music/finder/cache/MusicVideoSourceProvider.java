/*
 * Factory that builds the video source by calling MusicVideoModule.createVideoSource with values
 * taken from the three providers. Nothing is cached, so every get() call builds a new source chain
 * and registers another screen receiver.
 */
package com.belberio.apps.music.finder.cache;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MusicVideoSourceProvider implements Factory<MusicVideoSource>
{
    private final MusicVideoModule module;
    private final Provider<MusicFinderApplication> application;
    private final Provider<Retrofit> retrofit;
    private final Provider<CacheStorage> cacheStorage;

    public MusicVideoSourceProvider(MusicVideoModule module, Provider<MusicFinderApplication> application, Provider<Retrofit> retrofit, Provider<CacheStorage> cacheStorage)
    {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
        // stored and fails later, in get().
        assert module != null;
        this.module = module;
        assert application != null;
        this.application = application;
        assert retrofit != null;
        this.retrofit = retrofit;
        assert cacheStorage != null;
        this.cacheStorage = cacheStorage;
    }

    @Override
    public MusicVideoSource get()
    {
        return provideVideoSource();
    }

    public MusicVideoSource provideVideoSource()
    {
        // Throws NullPointerException with the given message if the module returns null.
        return Preconditions.checkNotNull(module.createVideoSource(application.get(), retrofit.get(), cacheStorage.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MusicVideoSource> create(MusicVideoModule module, Provider<MusicFinderApplication> application, Provider<Retrofit> retrofit, Provider<CacheStorage> cacheStorage)
    {
        return new MusicVideoSourceProvider(module, application, retrofit, cacheStorage);
    }
}
