/*
 * Supplies the application held by an ApplicationModule as a Dagger factory. Each get() asks the
 * module again and rejects a null result.
 */
package com.belberio.apps.music.finder.main;

/**
 * Provides the application held by an ApplicationModule.
 */
public final class ApplicationFactory implements dagger.internal.Factory {
  private final ApplicationModule module;


  public ApplicationFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  public MusicFinderApplication get() {
    // checkNotNull throws a NullPointerException with this message when the module was built with
    // a null application.
    return dagger.internal.Preconditions.checkNotNull(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<MusicFinderApplication> create(ApplicationModule module) {
    return new ApplicationFactory(module);
  }
}
