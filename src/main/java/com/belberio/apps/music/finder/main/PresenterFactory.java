/*
 * Dagger factory that holds the MainActivityModule and five providers. Each get() reads every
 * provider in argument order and passes the values to providePresenter, which constructs a new
 * presenter each time. A null result from the module is rejected with a NullPointerException.
 */
package com.belberio.apps.music.finder.main;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.rating.RatingStrategy;

/**
 * Builds a MainActivityPresenter from the module and five providers.
 */
public final class PresenterFactory implements dagger.internal.Factory {
  private final MainActivityModule module;

  private final javax.inject.Provider<MusicFinderApplication> applicationProvider;

  private final javax.inject.Provider<MainView> viewProvider;

  private final javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final javax.inject.Provider<InstalledPlayerFinder> installedPlayerFinderProvider;

  private final javax.inject.Provider<RatingStrategy> ratingStrategyProvider;


  public PresenterFactory(
      MainActivityModule module,
      javax.inject.Provider<MusicFinderApplication> applicationProvider,
      javax.inject.Provider<MainView> viewProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider,
      javax.inject.Provider<InstalledPlayerFinder> installedPlayerFinderProvider,
      javax.inject.Provider<RatingStrategy> ratingStrategyProvider) {
    // These asserts run only when assertions are enabled; otherwise the arguments are stored
    // unchecked.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert installedPlayerFinderProvider != null;
    this.installedPlayerFinderProvider = installedPlayerFinderProvider;
    assert ratingStrategyProvider != null;
    this.ratingStrategyProvider = ratingStrategyProvider;
  }

  /**
   * Each call builds a fresh presenter that reloads its status from preferences, so two presenters
   * from one factory keep separate in-memory status.
   */
  public MainActivityPresenter get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.providePresenter(
            applicationProvider.get(),
            viewProvider.get(),
            analyticsTrackerProvider.get(),
            installedPlayerFinderProvider.get(),
            ratingStrategyProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; returns it typed as a Factory of MainActivityPresenter.
   */
  public static dagger.internal.Factory<MainActivityPresenter> create(
      MainActivityModule module,
      javax.inject.Provider<MusicFinderApplication> applicationProvider,
      javax.inject.Provider<MainView> viewProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider,
      javax.inject.Provider<InstalledPlayerFinder> installedPlayerFinderProvider,
      javax.inject.Provider<RatingStrategy> ratingStrategyProvider) {
    return new PresenterFactory(
        module,
        applicationProvider,
        viewProvider,
        analyticsTrackerProvider,
        installedPlayerFinderProvider,
        ratingStrategyProvider);
  }
}
