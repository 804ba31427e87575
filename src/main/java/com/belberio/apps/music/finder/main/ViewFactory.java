package com.belberio.apps.music.finder.main;

/**
 * Provides the MainView from MainActivityModule.provideView. b() is an untyped route to get().
 */
public final class ViewFactory implements a.a.b_2 {
  private final MainActivityModule module;

  @Override
  public Object b() {
    return get();
  }

  public ViewFactory(MainActivityModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Returns the module's activity, the same instance on every call.
   */
  public MainView get() {
    return a.a.c_2.a(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<MainView> create(MainActivityModule module) {
    return new ViewFactory(module);
  }
}
