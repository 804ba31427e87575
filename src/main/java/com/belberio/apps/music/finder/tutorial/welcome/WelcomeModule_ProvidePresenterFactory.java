package com.belberio.apps.music.finder.tutorial.welcome;

import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * Resolves all three providers on every b() call. It passes the results to
 * WelcomeModule.providePresenter, which returns a new WelcomePresenter each time.
 */
public final class WelcomeModule_ProvidePresenterFactory implements a.a.b_2<WelcomePresenter> {
  private final WelcomeModule module;

  private final b.a.a_2<WelcomeView> view;

  private final b.a.a_2<TutorialController> tutorial;

  private final b.a.a_2<CollectedMusicStorage> musicLibrary;

  public WelcomeModule_ProvidePresenterFactory(
      WelcomeModule module,
      b.a.a_2<WelcomeView> view,
      b.a.a_2<TutorialController> tutorial,
      b.a.a_2<CollectedMusicStorage> musicLibrary) {
    // These asserts run only when Java assertions are enabled, so they give no runtime guarantee.
    assert module != null;
    this.module = module;
    assert view != null;
    this.view = view;
    assert tutorial != null;
    this.tutorial = tutorial;
    assert musicLibrary != null;
    this.musicLibrary = musicLibrary;
  }

  @Override
  public WelcomePresenter b() {
    return a.a.c_2.a(
        module.providePresenter(view.b(), tutorial.b(), musicLibrary.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<WelcomePresenter> create(
      WelcomeModule module,
      b.a.a_2<WelcomeView> view,
      b.a.a_2<TutorialController> tutorial,
      b.a.a_2<CollectedMusicStorage> musicLibrary) {
    return new WelcomeModule_ProvidePresenterFactory(module, view, tutorial, musicLibrary);
  }
}
