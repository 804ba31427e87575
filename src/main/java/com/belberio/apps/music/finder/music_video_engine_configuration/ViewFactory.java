package com.belberio.apps.music.finder.music_video_engine_configuration;

/**
 * Returns the module's single view on every call, never a new instance.
 */
public final class ViewFactory implements a.a.b_2<ConfigurationView>
{
  private final ConfigurationModule module;

  public ViewFactory(ConfigurationModule module)
  {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConfigurationView b()
  {
    return get();
  }

  public ConfigurationView get()
  {
    return a.a.c_2.a(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ConfigurationView> create(ConfigurationModule module)
  {
    return new ViewFactory(module);
  }
}
