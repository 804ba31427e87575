/*
 * Supplies the configuration view from the module on each get, and rejects a null view with a
 * NullPointerException carrying the message below.
 */
package com.belberio.apps.music.finder.music_video_engine_configuration;

public final class ViewFactory implements dagger.internal.Factory<ConfigurationView>
{
  private final ConfigurationModule module;

  public ViewFactory(ConfigurationModule module)
  {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConfigurationView get()
  {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ConfigurationView> create(ConfigurationModule module)
  {
    return new ViewFactory(module);
  }
}
