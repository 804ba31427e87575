/*
 * A Dagger provider for the StateNotifier: each get() asks the module for a new notifier using the
 * application from the injected provider, and rejects a null result with a NullPointerException.
 */
package com.belberio.apps.music.finder.music_collector;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotifierModuleFactory implements Factory<StateNotifier> {
  private final NotifierModule module;
  private final Provider<MusicFinderApplication> applicationProvider;

  public NotifierModuleFactory(
      NotifierModule module, Provider<MusicFinderApplication> applicationProvider) {
    // These checks run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StateNotifier get() {
    // Nothing is cached, so each call builds a notifier whose constructor may try to start the
    // service.
    return Preconditions.checkNotNull(
        module.provideNotifier(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StateNotifier> create(
      NotifierModule module, Provider<MusicFinderApplication> applicationProvider) {
    return new NotifierModuleFactory(module, applicationProvider);
  }
}
