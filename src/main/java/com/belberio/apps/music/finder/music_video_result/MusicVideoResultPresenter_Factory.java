/*
 * Supplies MusicVideoResultPresenter instances through Dagger's Factory interface by calling the
 * module's createPresenter with one value taken from each provider. The providers are stored at
 * construction but read only when get runs, so each get sees whatever the providers return at that
 * moment. create is a static shorthand for the constructor. A null from the module becomes an
 * exception with a fixed message instead of being returned.
 */
package com.belberio.apps.music.finder.music_video_result;

import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

public final class MusicVideoResultPresenter_Factory implements dagger.internal.Factory {
    /**
     * Module that holds the CollectedMusic and builds the presenter.
     */
    private final MusicVideoResultModule module;
    /**
     * Source of the view handed to createPresenter; get does not use the module's own stored view.
     */
    private final javax.inject.Provider<MusicVideoResultContract> viewProvider;
    private final javax.inject.Provider<MusicVideoSource> musicVideoSourceProvider;
    private final javax.inject.Provider<Playlists> playlistsProvider;
    private final javax.inject.Provider<MusicVideoLibrary> musicVideoLibraryProvider;
    private final javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider;
    private final javax.inject.Provider<RatingStrategy> ratingStrategyProvider;

    public MusicVideoResultPresenter_Factory(MusicVideoResultModule module,
                                             javax.inject.Provider<MusicVideoResultContract> viewProvider,
                                             javax.inject.Provider<MusicVideoSource> musicVideoSourceProvider,
                                             javax.inject.Provider<Playlists> playlistsProvider,
                                             javax.inject.Provider<MusicVideoLibrary> musicVideoLibraryProvider,
                                             javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider,
                                             javax.inject.Provider<RatingStrategy> ratingStrategyProvider) {
        // These asserts run only when Java assertions are enabled; otherwise null arguments are
        // stored as they are.
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert musicVideoSourceProvider != null;
        this.musicVideoSourceProvider = musicVideoSourceProvider;
        assert playlistsProvider != null;
        this.playlistsProvider = playlistsProvider;
        assert musicVideoLibraryProvider != null;
        this.musicVideoLibraryProvider = musicVideoLibraryProvider;
        assert watchLaterManagerProvider != null;
        this.watchLaterManagerProvider = watchLaterManagerProvider;
        assert ratingStrategyProvider != null;
        this.ratingStrategyProvider = ratingStrategyProvider;
    }


    /**
     * Each call builds a new presenter. Its constructor registers with the musicVideoSource and may start a
     * fetch, so repeat calls add more listeners.
     */
    public MusicVideoResultPresenter get() {
        // Providers are read in the order of createPresenter's parameters, each once per call, so
        // a provider that creates new objects gives fresh ones to every presenter.
        return dagger.internal.Preconditions.checkNotNull(
                module.createPresenter(
                        viewProvider.get(),
                        musicVideoSourceProvider.get(),
                        playlistsProvider.get(),
                        musicVideoLibraryProvider.get(),
                        watchLaterManagerProvider.get(),
                        ratingStrategyProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that forwards all seven arguments to the constructor, so the same
     * assertions apply.
     */
    public static dagger.internal.Factory<MusicVideoResultPresenter> create(MusicVideoResultModule module,
                                                      javax.inject.Provider<MusicVideoResultContract> viewProvider,
                                                      javax.inject.Provider<MusicVideoSource> musicVideoSourceProvider,
                                                      javax.inject.Provider<Playlists> playlistsProvider,
                                                      javax.inject.Provider<MusicVideoLibrary> musicVideoLibraryProvider,
                                                      javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider,
                                                      javax.inject.Provider<RatingStrategy> ratingStrategyProvider) {
        return new MusicVideoResultPresenter_Factory(module, viewProvider, musicVideoSourceProvider,
                playlistsProvider, musicVideoLibraryProvider, watchLaterManagerProvider, ratingStrategyProvider);
    }
}
