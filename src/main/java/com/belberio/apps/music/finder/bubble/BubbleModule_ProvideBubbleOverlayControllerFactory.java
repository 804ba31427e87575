package com.belberio.apps.music.finder.bubble;

import b.a.a_2;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Provider for the overlay controller. Each b() call gets a fresh controller whose callback starts
 * OverlayService.
 */
public final class BubbleModule_ProvideBubbleOverlayControllerFactory implements a.a.b_2 {
  private final BubbleModule2 bubbleModule;

  private final a_2<MusicFinderApplication> applicationProvider;

  public BubbleModule_ProvideBubbleOverlayControllerFactory(
      BubbleModule2 bubbleModule, a_2<MusicFinderApplication> applicationProvider) {  
    assert bubbleModule != null;
    this.bubbleModule = bubbleModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OverlayBubbleController b() {  
    return a.a.c_2.a(
        bubbleModule.provideBubbleOverlayController(applicationProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<OverlayBubbleController> create(
      BubbleModule2 bubbleModule, a_2<MusicFinderApplication> applicationProvider) {  
    return new BubbleModule_ProvideBubbleOverlayControllerFactory(
        bubbleModule, applicationProvider);
  }
}
