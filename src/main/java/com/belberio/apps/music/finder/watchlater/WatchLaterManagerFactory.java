/*
 * Adapts WatchLaterManagerModule to the Factory interface: each get() pulls the application,
 * analytics tracker and rating strategy from their providers and hands them to the module, which
 * returns a newly built preferences-backed manager; a null result throws NullPointerException.
 */
package com.belberio.apps.music.finder.watchlater;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.rating.RatingStrategy;

/**
 * Factory providing the {@link WatchLaterManager} created by {@link WatchLaterManagerModule}.
 */
public final class WatchLaterManagerFactory implements dagger.internal.Factory {
    private final WatchLaterManagerModule module;

    private final javax.inject.Provider<MusicFinderApplication> applicationProvider;

    private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

    private final javax.inject.Provider<RatingStrategy> ratingStrategyProvider;

    public WatchLaterManagerFactory(
            WatchLaterManagerModule module,
            javax.inject.Provider<MusicFinderApplication> applicationProvider,
            javax.inject.Provider<AnalyticsTracker> analyticsProvider,
            javax.inject.Provider<RatingStrategy> ratingStrategyProvider) {
        // These asserts only run when assertions are enabled; otherwise a null argument fails on
        // the first get().
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert ratingStrategyProvider != null;
        this.ratingStrategyProvider = ratingStrategyProvider;
    }

    @Override
    public Object get() {
        return provideWatchLaterManager();
    }

    /**
     * Builds a new manager on every call, pulling application, tracker and rating strategy
     * from their providers.
     */
    public WatchLaterManager provideWatchLaterManager() {
        // Separate calls yield separate managers, each with its own in-memory list and listeners,
        // loaded from the same preferences file; a change made through one neither notifies
        // listeners on another nor refreshes that other manager's list.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideWatchLaterManager(
                        applicationProvider.get(),
                        analyticsProvider.get(),
                        ratingStrategyProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<WatchLaterManager> create(
            WatchLaterManagerModule module,
            javax.inject.Provider<MusicFinderApplication> applicationProvider,
            javax.inject.Provider<AnalyticsTracker> analyticsProvider,
            javax.inject.Provider<RatingStrategy> ratingStrategyProvider) {
        return new WatchLaterManagerFactory(
                module, applicationProvider, analyticsProvider, ratingStrategyProvider);
    }
}
