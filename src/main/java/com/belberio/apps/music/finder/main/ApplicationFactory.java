package com.belberio.apps.music.finder.main;

/**
 * Provides the application held by an ApplicationModule. b() is an untyped route to get().
 */
public final class ApplicationFactory implements a.a.b_2 {
  private final ApplicationModule module;

  @Override
  public Object b() {
    return get();
  }

  public ApplicationFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  public MusicFinderApplication get() {
    return a.a.c_2.a(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<MusicFinderApplication> create(ApplicationModule module) {
    return new ApplicationFactory(module);
  }
}
