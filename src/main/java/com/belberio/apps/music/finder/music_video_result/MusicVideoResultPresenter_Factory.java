package com.belberio.apps.music.finder.music_video_result;

import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Builds a MusicVideoResultPresenter from the module and six providers.
 */
public final class MusicVideoResultPresenter_Factory implements dagger.internal.Factory {
    private final MusicVideoResultModule module;
    private final javax.inject.Provider<MusicVideoResultContract> viewProvider;
    private final javax.inject.Provider<MusicVideoSource> fetcherProvider;
    private final javax.inject.Provider<Playlists> settingsProvider;
    private final javax.inject.Provider<MusicVideoLibrary> preferencesProvider;
    private final javax.inject.Provider<WatchLaterManager> storageProvider;
    private final javax.inject.Provider<RatingStrategy> schedulerProvider;

    public MusicVideoResultPresenter_Factory(MusicVideoResultModule module,
                                             javax.inject.Provider<MusicVideoResultContract> viewProvider,
                                             javax.inject.Provider<MusicVideoSource> fetcherProvider,
                                             javax.inject.Provider<Playlists> settingsProvider,
                                             javax.inject.Provider<MusicVideoLibrary> preferencesProvider,
                                             javax.inject.Provider<WatchLaterManager> storageProvider,
                                             javax.inject.Provider<RatingStrategy> schedulerProvider) {
        // These checks run only when assertions are enabled. With them off, a null is stored as
        // is.
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert fetcherProvider != null;
        this.fetcherProvider = fetcherProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
    }


    /**
     * Each call builds a new presenter. Its constructor registers with the fetcher and may start a
     * fetch, so repeat calls add more listeners.
     */
    public MusicVideoResultPresenter get() {
        // The provider values are passed in the parameter order of createPresenter. The result
        // goes through a check carrying the non-null message.
        return dagger.internal.Preconditions.checkNotNull(
                module.createPresenter(
                        viewProvider.get(),
                        fetcherProvider.get(),
                        settingsProvider.get(),
                        preferencesProvider.get(),
                        storageProvider.get(),
                        schedulerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same arguments, in the same order, as the constructor.
     */
    public static dagger.internal.Factory<MusicVideoResultPresenter> create(MusicVideoResultModule module,
                                                      javax.inject.Provider<MusicVideoResultContract> viewProvider,
                                                      javax.inject.Provider<MusicVideoSource> fetcherProvider,
                                                      javax.inject.Provider<Playlists> settingsProvider,
                                                      javax.inject.Provider<MusicVideoLibrary> preferencesProvider,
                                                      javax.inject.Provider<WatchLaterManager> storageProvider,
                                                      javax.inject.Provider<RatingStrategy> schedulerProvider) {
        return new MusicVideoResultPresenter_Factory(module, viewProvider, fetcherProvider,
                settingsProvider, preferencesProvider, storageProvider, schedulerProvider);
    }
}
