/*
 * Supplies the BubbleWindowPresenter that BubblePresenter receives as explanationPresenter,
 * through BubbleOverlayModule.provideBubbleTrash. DaggerBubbleComponent caches the result with
 * DoubleCheck, so the presenter and any later request share one instance.
 */
package com.belberio.apps.music.finder.bubble;

import javax.inject.Provider;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Provider for the window presenter. Each get() call asks the module again, which builds a new
 * BubbleWindowPresenter on a new themed context.
 */
public final class BubbleModule_ProvideBubbleTrashFactory implements dagger.internal.Factory {
  private final BubbleOverlayModule bubbleModule;

  private final Provider<MusicFinderApplication> applicationProvider;

  public BubbleModule_ProvideBubbleTrashFactory(
      BubbleOverlayModule bubbleModule, Provider<MusicFinderApplication> applicationProvider) {  
    // These asserts apply only with assertions enabled. Without them a null argument surfaces
    // later, at get().
    assert bubbleModule != null;
    this.bubbleModule = bubbleModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BubbleWindowPresenter get() {  
    // A null result from provideBubbleTrash throws NullPointerException with the message below.
    return dagger.internal.Preconditions.checkNotNull(
        bubbleModule.provideBubbleTrash(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does no caching; the caller decides whether to wrap the factory.
   */
  public static dagger.internal.Factory<BubbleWindowPresenter> create(
      BubbleOverlayModule bubbleModule, Provider<MusicFinderApplication> applicationProvider) {  
    return new BubbleModule_ProvideBubbleTrashFactory(bubbleModule, applicationProvider);
  }
}
