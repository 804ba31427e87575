/*
 * Creates a presenter on each get() by taking the view and rating strategy from their providers
 * and handing them to the module's providePresenter. The factory keeps no cache itself.
 * DaggerPreviewComponent wraps it in DoubleCheck, which is why a single presenter is shared per
 * component. The asserts in the constructor only run when the JVM enables assertions.
 */
package com.belberio.apps.music.finder.preview;

import com.belberio.apps.music.finder.rating.RatingStrategy;

public final class PreviewPresenterFactory implements dagger.internal.Factory<PreviewPresenter> {
  private final PreviewModule module;

  private final javax.inject.Provider<PreviewView> viewProvider;

  private final javax.inject.Provider<RatingStrategy> ratingStrategyProvider;

  public PreviewPresenterFactory(
      PreviewModule module,
      javax.inject.Provider<PreviewView> viewProvider,
      javax.inject.Provider<RatingStrategy> ratingStrategyProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert ratingStrategyProvider != null;
    this.ratingStrategyProvider = ratingStrategyProvider;
  }

  @Override
  public PreviewPresenter get() {
    // If providePresenter returns null, this throws a NullPointerException with the message
    // instead of passing null on.
    return dagger.internal.Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), ratingStrategyProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PreviewPresenter> create(
      PreviewModule module,
      javax.inject.Provider<PreviewView> viewProvider,
      javax.inject.Provider<RatingStrategy> ratingStrategyProvider) {
    return new PreviewPresenterFactory(module, viewProvider, ratingStrategyProvider);
  }
}
