package com.belberio.apps.music.finder.preview;

import com.belberio.apps.music.finder.rating.RatingStrategy;

public final class PreviewPresenterFactory implements a.a.b_2<PreviewPresenter> {
  private final PreviewModule module;

  private final b.a.a_2<PreviewView> viewProvider;

  private final b.a.a_2<RatingStrategy> statsProvider;

  public PreviewPresenterFactory(
      PreviewModule module,
      b.a.a_2<PreviewView> viewProvider,
      b.a.a_2<RatingStrategy> statsProvider) {
    // These asserts run only with assertions enabled. Without them, null arguments are stored as
    // given.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert statsProvider != null;
    this.statsProvider = statsProvider;
  }

  @Override
  public PreviewPresenter b() {
    // Every call builds a new presenter through the module and fetches the view and the rating
    // strategy again.
    return a.a.c_2.a(
        module.providePresenter(viewProvider.b(), statsProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<PreviewPresenter> create(
      PreviewModule module,
      b.a.a_2<PreviewView> viewProvider,
      b.a.a_2<RatingStrategy> statsProvider) {
    return new PreviewPresenterFactory(module, viewProvider, statsProvider);
  }
}
