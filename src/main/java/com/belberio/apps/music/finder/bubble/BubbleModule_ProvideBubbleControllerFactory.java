/*
 * Supplies the BubbleResultContract by passing the application from applicationProvider to
 * BubbleOverlayModule.provideBubbleController. The provider is read again on every get().
 * DaggerBubbleComponent wraps this factory in DoubleCheck, so there the module method runs once
 * per component.
 */
package com.belberio.apps.music.finder.bubble;

import javax.inject.Provider;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Provider for the result view. Each get() call builds a new BubbleResultView on its own AppTheme
 * wrapper.
 */
public final class BubbleModule_ProvideBubbleControllerFactory
        implements dagger.internal.Factory {
  private final BubbleOverlayModule bubbleModule;

  private final Provider<MusicFinderApplication> applicationProvider;

  public BubbleModule_ProvideBubbleControllerFactory(
      BubbleOverlayModule bubbleModule, Provider<MusicFinderApplication> applicationProvider) {  
    // These asserts run only when assertions are enabled. Without them a null argument is stored
    // and fails at the first get().
    assert bubbleModule != null;
    this.bubbleModule = bubbleModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BubbleResultContract get() {  
    // A null from the module throws NullPointerException with the message below.
    return dagger.internal.Preconditions.checkNotNull(
        bubbleModule.provideBubbleController(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only forwards to the constructor and does no caching itself.
   */
  public static dagger.internal.Factory<BubbleResultContract>
  create(BubbleOverlayModule bubbleModule, Provider<MusicFinderApplication> applicationProvider) {  
    return new BubbleModule_ProvideBubbleControllerFactory(bubbleModule, applicationProvider);
  }
}
