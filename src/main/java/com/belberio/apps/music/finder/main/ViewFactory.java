/*
 * Dagger factory that returns the module's view, which is the activity itself; get() throws if
 * that activity is null.
 */
package com.belberio.apps.music.finder.main;

/**
 * Provides the MainView from MainActivityModule.provideView.
 */
public final class ViewFactory implements dagger.internal.Factory {
  private final MainActivityModule module;


  public ViewFactory(MainActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public MainView get() {
    // Asks the module on every call, so the result tracks the activity the module holds.
    return dagger.internal.Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<MainView> create(MainActivityModule module) {
    return new ViewFactory(module);
  }
}
