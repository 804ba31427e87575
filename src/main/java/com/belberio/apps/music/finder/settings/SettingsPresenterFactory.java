package com.belberio.apps.music.finder.settings;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;

/**
 * get() asks the module for a new SettingsPresenter each time, taking the application and player
 * finder from their providers at that moment.
 */
public final class SettingsPresenterFactory implements a.a.b_2 {
  private final SettingsModule module;

  private final b.a.a_2<MusicFinderApplication> applicationProvider;

  private final b.a.a_2<InstalledPlayerFinder> storeProvider;

  @Override
  public Object b() {
    return get();
  }

  public SettingsPresenterFactory(
      SettingsModule module,
      b.a.a_2<MusicFinderApplication> applicationProvider,
      b.a.a_2<InstalledPlayerFinder> storeProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public SettingsPresenter get() {
    return a.a.c_2
        .a(
            module.providePresenter(applicationProvider.b(), storeProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<SettingsPresenter> create(
      SettingsModule module,
      b.a.a_2<MusicFinderApplication> applicationProvider,
      b.a.a_2<InstalledPlayerFinder> storeProvider) {
    return new SettingsPresenterFactory(module, applicationProvider, storeProvider);
  }
}
