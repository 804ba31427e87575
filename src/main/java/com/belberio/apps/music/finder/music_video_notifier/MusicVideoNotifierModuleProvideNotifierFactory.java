/*
 * Dagger factory that hands out MusicVideoNotifier instances. It calls
 * MusicVideoNotifierModule.provideMusicVideoNotifier with the application taken from a provider.
 * The module and the provider are fixed at construction, and create is the static way to build the
 * factory.
 */
package com.belberio.apps.music.finder.music_video_notifier;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

public final class MusicVideoNotifierModuleProvideNotifierFactory implements dagger.internal.Factory {
  private final MusicVideoNotifierModule module;

  private final javax.inject.Provider<MusicFinderApplication> applicationProvider;

  public MusicVideoNotifierModuleProvideNotifierFactory(
      MusicVideoNotifierModule module, javax.inject.Provider<MusicFinderApplication> applicationProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null module or
    // provider is stored and fails later, in get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call runs provideMusicVideoNotifier again, giving a new notifier per call. The result
   * goes through Preconditions.checkNotNull with a message for a null return.
   */
  public MusicVideoNotifier get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideMusicVideoNotifier(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<MusicVideoNotifier> create(
      MusicVideoNotifierModule module, javax.inject.Provider<MusicFinderApplication> applicationProvider) {
    return new MusicVideoNotifierModuleProvideNotifierFactory(module, applicationProvider);
  }
}
