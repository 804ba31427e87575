package com.belberio.apps.music.finder.settings;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;

/**
 * get() asks the module for a new SettingsPresenter each time, taking the application and player
 * finder from their providers at that moment.
 */
public final class SettingsPresenterFactory implements dagger.internal.Factory {
  private final SettingsModule module;

  private final javax.inject.Provider<MusicFinderApplication> applicationProvider;

  private final javax.inject.Provider<InstalledPlayerFinder> storeProvider;


  public SettingsPresenterFactory(
      SettingsModule module,
      javax.inject.Provider<MusicFinderApplication> applicationProvider,
      javax.inject.Provider<InstalledPlayerFinder> storeProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public SettingsPresenter get() {
    return dagger.internal.Preconditions
        .checkNotNull(
            module.providePresenter(applicationProvider.get(), storeProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SettingsPresenter> create(
      SettingsModule module,
      javax.inject.Provider<MusicFinderApplication> applicationProvider,
      javax.inject.Provider<InstalledPlayerFinder> storeProvider) {
    return new SettingsPresenterFactory(module, applicationProvider, storeProvider);
  }
}
