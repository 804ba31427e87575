/*
 * Supplies the OverlayBubbleController by handing the application to
 * BubbleOverlayModule.provideBubbleOverlayController on each get(). DaggerBubbleComponent wraps
 * this factory in DoubleCheck and returns the cached controller from getBubbleOverlayController.
 * This path takes nothing from the presenter's inputs.
 */
package com.belberio.apps.music.finder.bubble;

import javax.inject.Provider;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Provider for the overlay controller. Each get() call returns the single shared controller; only
 * the first call creates it, with a callback that starts OverlayService.
 */
public final class BubbleModule_ProvideBubbleOverlayControllerFactory implements dagger.internal.Factory {
  private final BubbleOverlayModule bubbleModule;

  private final Provider<MusicFinderApplication> applicationProvider;

  public BubbleModule_ProvideBubbleOverlayControllerFactory(
      BubbleOverlayModule bubbleModule, Provider<MusicFinderApplication> applicationProvider) {  
    // These asserts are checked only with assertions enabled. Otherwise a null module or provider
    // is stored and fails at the first get().
    assert bubbleModule != null;
    this.bubbleModule = bubbleModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OverlayBubbleController get() {  
    // The application provider is read on each call, and a null controller throws
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(
        bubbleModule.provideBubbleOverlayController(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Plain constructor shortcut; caching, if any, comes from the caller.
   */
  public static dagger.internal.Factory<OverlayBubbleController> create(
      BubbleOverlayModule bubbleModule, Provider<MusicFinderApplication> applicationProvider) {  
    return new BubbleModule_ProvideBubbleOverlayControllerFactory(
        bubbleModule, applicationProvider);
  }
}
