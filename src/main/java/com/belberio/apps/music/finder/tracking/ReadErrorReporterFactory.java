/*
 * Implements Dagger's Factory by calling TrackingModule.provideErrorReporter with the application
 * from its provider on each get. A null result fails with the given message. Nothing is cached
 * here, so each get returns a new reporter.
 */
package com.belberio.apps.music.finder.tracking;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReadErrorReporterFactory implements Factory<ReadErrorReporter> {
  private final TrackingModule module;

  private final Provider<MusicFinderApplication> applicationProvider;

  public ReadErrorReporterFactory(TrackingModule module, Provider<MusicFinderApplication> applicationProvider) {
    // These asserts check anything only when assertions are enabled at runtime, so null arguments
    // otherwise pass through.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReadErrorReporter get() {
    return provideReadErrorReporter();
  }

  public ReadErrorReporter provideReadErrorReporter() {
    // A null from the module fails here with the message rather than reaching the code that
    // injects the reporter.
    return Preconditions.checkNotNull(module.provideErrorReporter(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReadErrorReporter> create(TrackingModule module, Provider<MusicFinderApplication> applicationProvider) {
    return new ReadErrorReporterFactory(module, applicationProvider);
  }
}
