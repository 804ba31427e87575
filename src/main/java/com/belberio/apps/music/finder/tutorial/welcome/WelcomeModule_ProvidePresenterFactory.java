/*
 * Holds a WelcomeModule and three providers and builds presenters through the module. The static
 * create method is how DaggerWelcomeComponent obtains it, wrapping the result in DoubleCheck.
 */
package com.belberio.apps.music.finder.tutorial.welcome;

import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * Resolves all three providers on every get() call. It passes the results to
 * WelcomeModule.providePresenter, which returns a new WelcomePresenter each time.
 */
public final class WelcomeModule_ProvidePresenterFactory implements dagger.internal.Factory<WelcomePresenter> {
  private final WelcomeModule module;

  private final javax.inject.Provider<WelcomeView> view;

  private final javax.inject.Provider<TutorialController> tutorial;

  private final javax.inject.Provider<CollectedMusicStorage> collectedMusicStorage;

  public WelcomeModule_ProvidePresenterFactory(
      WelcomeModule module,
      javax.inject.Provider<WelcomeView> view,
      javax.inject.Provider<TutorialController> tutorial,
      javax.inject.Provider<CollectedMusicStorage> collectedMusicStorage) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // and fails on the first get.
    assert module != null;
    this.module = module;
    assert view != null;
    this.view = view;
    assert tutorial != null;
    this.tutorial = tutorial;
    assert collectedMusicStorage != null;
    this.collectedMusicStorage = collectedMusicStorage;
  }

  @Override
  public WelcomePresenter get() {
    // checkNotNull turns a null presenter into a NullPointerException with this message.
    // providePresenter as shown always constructs a new presenter.
    return dagger.internal.Preconditions.checkNotNull(
        module.providePresenter(view.get(), tutorial.get(), collectedMusicStorage.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor, returned as the Factory interface type.
   */
  public static dagger.internal.Factory<WelcomePresenter> create(
      WelcomeModule module,
      javax.inject.Provider<WelcomeView> view,
      javax.inject.Provider<TutorialController> tutorial,
      javax.inject.Provider<CollectedMusicStorage> collectedMusicStorage) {
    return new WelcomeModule_ProvidePresenterFactory(module, view, tutorial, collectedMusicStorage);
  }
}
