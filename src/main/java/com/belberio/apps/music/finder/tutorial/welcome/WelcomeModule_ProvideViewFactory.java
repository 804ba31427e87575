/*
 * Supplies the view held by a WelcomeModule; each get returns module.getView(), the same object
 * the module was constructed with.
 */
package com.belberio.apps.music.finder.tutorial.welcome;

public final class WelcomeModule_ProvideViewFactory implements dagger.internal.Factory<WelcomeView> {
  private final WelcomeModule module;

  public WelcomeModule_ProvideViewFactory(WelcomeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WelcomeView get() {
    // The module's constructor already rejects a null view, so this check guards only a later
    // change.
    return dagger.internal.Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<WelcomeView> create(WelcomeModule module) {
    return new WelcomeModule_ProvideViewFactory(module);
  }
}
