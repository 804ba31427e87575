package com.belberio.apps.music.finder.music_video_result;

import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.playlists.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Builds a MusicVideoResultPresenter from the module and six providers.
 */
public final class MusicVideoResultPresenter_Factory implements a.a.b_2 {
    private final MusicVideoResultModule module;
    private final b.a.a_2<MusicVideoResultView2> viewProvider;
    private final b.a.a_2<MusicVideoSource> fetcherProvider;
    private final b.a.a_2<Playlists> settingsProvider;
    private final b.a.a_2<MusicVideoLibrary> preferencesProvider;
    private final b.a.a_2<WatchLaterManager> storageProvider;
    private final b.a.a_2<RatingStrategy> schedulerProvider;

    public MusicVideoResultPresenter_Factory(MusicVideoResultModule module,
                                             b.a.a_2<MusicVideoResultView2> viewProvider,
                                             b.a.a_2<MusicVideoSource> fetcherProvider,
                                             b.a.a_2<Playlists> settingsProvider,
                                             b.a.a_2<MusicVideoLibrary> preferencesProvider,
                                             b.a.a_2<WatchLaterManager> storageProvider,
                                             b.a.a_2<RatingStrategy> schedulerProvider) {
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

    @Override
    public Object b() {
        return get();
    }

    /**
     * Each call builds a new presenter. Its constructor registers with the fetcher and may start a
     * fetch, so repeat calls add more listeners.
     */
    public MusicVideoResultPresenter get() {
        // The provider values are passed in the parameter order of createPresenter. The result
        // goes through a check carrying the non-null message.
        return a.a.c_2.a(
                module.createPresenter(
                        viewProvider.b(),
                        fetcherProvider.b(),
                        settingsProvider.b(),
                        preferencesProvider.b(),
                        storageProvider.b(),
                        schedulerProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same arguments, in the same order, as the constructor.
     */
    public static a.a.b_2<MusicVideoResultPresenter> create(MusicVideoResultModule module,
                                                      b.a.a_2<MusicVideoResultView2> viewProvider,
                                                      b.a.a_2<MusicVideoSource> fetcherProvider,
                                                      b.a.a_2<Playlists> settingsProvider,
                                                      b.a.a_2<MusicVideoLibrary> preferencesProvider,
                                                      b.a.a_2<WatchLaterManager> storageProvider,
                                                      b.a.a_2<RatingStrategy> schedulerProvider) {
        return new MusicVideoResultPresenter_Factory(module, viewProvider, fetcherProvider,
                settingsProvider, preferencesProvider, storageProvider, schedulerProvider);
    }
}
