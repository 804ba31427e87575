/*
 * Implements Dagger's Factory by calling TrackingModule.provideTracker with the application from
 * its provider on each get. A null result fails with the given message. Nothing is cached here, so
 * each get produces a new tracker.
 */
package com.belberio.apps.music.finder.tracking;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final TrackingModule module;

  private final Provider<MusicFinderApplication> applicationProvider;

  public AnalyticsTrackerFactory(TrackingModule module, Provider<MusicFinderApplication> applicationProvider) {
    // These asserts check anything only when assertions are enabled at runtime, so null arguments
    // otherwise pass through.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideAnalyticsTracker();
  }

  public AnalyticsTracker provideAnalyticsTracker() {
    // Preconditions.checkNotNull turns a null from the module into a failure at this point rather
    // than later at the injection site.
    return Preconditions.checkNotNull(module.provideTracker(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(TrackingModule module, Provider<MusicFinderApplication> applicationProvider) {
    return new AnalyticsTrackerFactory(module, applicationProvider);
  }
}
