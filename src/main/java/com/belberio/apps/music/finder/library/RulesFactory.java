/*
 * A dependency-injection factory. Each get() pulls the application and the tracker from their
 * providers and passes them to RulesModule.provideMusicVideoLibrary, rejecting a null result.
 */
package com.belberio.apps.music.finder.library;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.tracking.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a MusicVideoLibrary from RulesModule on each get().
 */
public final class RulesFactory implements Factory<MusicVideoLibrary> {
  private final RulesModule module;
  private final Provider<MusicFinderApplication> applicationProvider;
  private final Provider<AnalyticsTracker> trackerProvider;

  public RulesFactory(
      RulesModule module,
      Provider<MusicFinderApplication> applicationProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public MusicVideoLibrary get() {
    // The providers are asked on every call, and the module builds a new library each time, so
    // get() never returns a shared instance. A null from the module raises a null-pointer
    // exception with the given message.
    return Preconditions.checkNotNull(
        module.provideMusicVideoLibrary(applicationProvider.get(), trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MusicVideoLibrary> create(
      RulesModule module,
      Provider<MusicFinderApplication> applicationProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    // Only wraps the constructor. No instance is cached.
    return new RulesFactory(module, applicationProvider, trackerProvider);
  }
}
