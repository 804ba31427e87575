package com.belberio.apps.music.finder.music_video_engine_configuration;

import com.belberio.apps.music.finder.engine.MusicVideoEngine;

/**
 * Every get builds a new ConfigurationPresenter from fresh view and engine lookups.
 */
public final class PresenterFactory implements a.a.b_2<ConfigurationPresenter>
{
  private final ConfigurationModule module;
  private final b.a.a_2<ConfigurationView> viewProvider;
  private final b.a.a_2<MusicVideoEngine> settingsProvider;

  public PresenterFactory(ConfigurationModule module, b.a.a_2<ConfigurationView> viewProvider, b.a.a_2<MusicVideoEngine> settingsProvider)
  {
    // These asserts run only when assertions are enabled. Without them, a null provider fails
    // later in get.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ConfigurationPresenter b()
  {
    return get();
  }

  public ConfigurationPresenter get()
  {
    return a.a.c_2.a(
        module.createPresenter(viewProvider.b(), settingsProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ConfigurationPresenter> create(
      ConfigurationModule module, b.a.a_2<ConfigurationView> viewProvider, b.a.a_2<MusicVideoEngine> settingsProvider)
  {
    return new PresenterFactory(module, viewProvider, settingsProvider);
  }
}
