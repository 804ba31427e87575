package com.belberio.apps.music.finder.tutorial.welcome;

public final class WelcomeModule_ProvideViewFactory implements a.a.b_2<WelcomeView> {
  private final WelcomeModule module;

  public WelcomeModule_ProvideViewFactory(WelcomeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WelcomeView b() {
    // Returns the view passed to the WelcomeModule constructor, which checked it with
    // Preconditions.checkNotNull.
    return a.a.c_2.a(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<WelcomeView> create(WelcomeModule module) {
    return new WelcomeModule_ProvideViewFactory(module);
  }
}
