/*
 * Supplies the BubbleViewContract passed to BubblePresenter as its bubble view, via
 * BubbleOverlayModule.provideBubbleView and the application from applicationProvider.
 * DaggerBubbleComponent wraps this factory in DoubleCheck, so one view serves the component.
 */
package com.belberio.apps.music.finder.bubble;

import javax.inject.Provider;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Provider for the bubble view. Each get() call builds and inflates a new BubbleView on its own
 * AppTheme wrapper.
 */
public final class BubbleModule_ProvideBubbleViewFactory
        implements dagger.internal.Factory {
  private final BubbleOverlayModule bubbleModule;

  private final Provider<MusicFinderApplication> applicationProvider;

  public BubbleModule_ProvideBubbleViewFactory(
      BubbleOverlayModule bubbleModule, Provider<MusicFinderApplication> applicationProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null is kept and fails at get().
    assert bubbleModule != null;
    this.bubbleModule = bubbleModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BubbleViewContract get() {  
    // A null view from the module throws NullPointerException with the message below.
    return dagger.internal.Preconditions.checkNotNull(
        bubbleModule.provideBubbleView(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards to the constructor; no caching here.
   */
  public static dagger.internal.Factory<BubbleViewContract>
  create(BubbleOverlayModule bubbleModule, Provider<MusicFinderApplication> applicationProvider) {  
    return new BubbleModule_ProvideBubbleViewFactory(bubbleModule, applicationProvider);
  }
}
