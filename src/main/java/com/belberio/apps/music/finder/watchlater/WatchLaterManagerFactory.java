package com.belberio.apps.music.finder.watchlater;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.rating.RatingStrategy;

/**
 * Factory providing the {@link WatchLaterManager} created by {@link WatchLaterManagerModule}.
 */
public final class WatchLaterManagerFactory implements a.a.b_2 {
    private final WatchLaterManagerModule module;

    private final b.a.a_2<MusicFinderApplication> applicationProvider;

    private final b.a.a_2<AnalyticsTracker> analyticsProvider;

    private final b.a.a_2<RatingStrategy> limitsProvider;

    public WatchLaterManagerFactory(
            WatchLaterManagerModule module,
            b.a.a_2<MusicFinderApplication> applicationProvider,
            b.a.a_2<AnalyticsTracker> analyticsProvider,
            b.a.a_2<RatingStrategy> limitsProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert limitsProvider != null;
        this.limitsProvider = limitsProvider;
    }

    @Override
    public Object b() {
        return provideWatchLaterManager();
    }

    /**
     * Builds a new manager on every call, pulling application, tracker and limits from their
     * providers.
     */
    public WatchLaterManager provideWatchLaterManager() {
        return a.a.c_2.a(
                module.provideWatchLaterManager(
                        applicationProvider.b(),
                        analyticsProvider.b(),
                        limitsProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<WatchLaterManager> create(
            WatchLaterManagerModule module,
            b.a.a_2<MusicFinderApplication> applicationProvider,
            b.a.a_2<AnalyticsTracker> analyticsProvider,
            b.a.a_2<RatingStrategy> limitsProvider) {
        return new WatchLaterManagerFactory(
                module, applicationProvider, analyticsProvider, limitsProvider);
    }
}
