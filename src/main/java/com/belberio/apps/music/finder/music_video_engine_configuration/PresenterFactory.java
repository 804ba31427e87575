/*
 * Builds a configuration presenter on each get by pulling the view and the engine from their
 * providers and passing both to the module's createPresenter. The component wraps this factory in
 * DoubleCheck, so there the presenter is built only once.
 */
package com.belberio.apps.music.finder.music_video_engine_configuration;

import com.belberio.apps.music.finder.engine.MusicVideoEngine;

public final class PresenterFactory implements dagger.internal.Factory<ConfigurationPresenter>
{
  private final ConfigurationModule module;
  private final javax.inject.Provider<ConfigurationView> viewProvider;
  private final javax.inject.Provider<MusicVideoEngine> engineProvider;

  public PresenterFactory(ConfigurationModule module, javax.inject.Provider<ConfigurationView> viewProvider, javax.inject.Provider<MusicVideoEngine> engineProvider)
  {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert engineProvider != null;
    this.engineProvider = engineProvider;
  }

  @Override
  public ConfigurationPresenter get()
  {
    // The providers are read at call time, not at construction. A null presenter from the module
    // becomes a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(
        module.createPresenter(viewProvider.get(), engineProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ConfigurationPresenter> create(
      ConfigurationModule module, javax.inject.Provider<ConfigurationView> viewProvider, javax.inject.Provider<MusicVideoEngine> engineProvider)
  {
    return new PresenterFactory(module, viewProvider, engineProvider);
  }
}
