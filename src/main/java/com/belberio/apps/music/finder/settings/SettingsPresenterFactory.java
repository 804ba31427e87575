/*
 * Creates a SettingsPresenter through SettingsModule.providePresenter, fetching the application
 * and player finder from their providers on each get(). The module builds a new presenter every
 * time, so each get returns a new instance. That instance has already pushed its entries to the
 * view.
 */
package com.belberio.apps.music.finder.settings;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;

public final class SettingsPresenterFactory implements dagger.internal.Factory {
  private final SettingsModule module;

  private final javax.inject.Provider<MusicFinderApplication> applicationProvider;

  private final javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider;


  public SettingsPresenterFactory(
      SettingsModule module,
      javax.inject.Provider<MusicFinderApplication> applicationProvider,
      javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider) {
    // These asserts only run when assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert playerFinderProvider != null;
    this.playerFinderProvider = playerFinderProvider;
  }

  /**
   * A null from the module becomes a NullPointerException with the message shown.
   */
  public SettingsPresenter get() {
    return dagger.internal.Preconditions
        .checkNotNull(
            module.providePresenter(applicationProvider.get(), playerFinderProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SettingsPresenter> create(
      SettingsModule module,
      javax.inject.Provider<MusicFinderApplication> applicationProvider,
      javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider) {
    return new SettingsPresenterFactory(module, applicationProvider, playerFinderProvider);
  }
}
