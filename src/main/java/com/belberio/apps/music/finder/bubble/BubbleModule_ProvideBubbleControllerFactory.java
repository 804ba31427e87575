package com.belberio.apps.music.finder.bubble;

import b.a.a_2;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Provider for the result view. Each b() call builds a new BubbleResultView on its own AppTheme
 * wrapper.
 */
public final class BubbleModule_ProvideBubbleControllerFactory
        implements a.a.b_2 {
  private final BubbleModule2 bubbleModule;

  private final a_2<MusicFinderApplication> applicationProvider;

  public BubbleModule_ProvideBubbleControllerFactory(
      BubbleModule2 bubbleModule, a_2<MusicFinderApplication> applicationProvider) {  
    assert bubbleModule != null;
    this.bubbleModule = bubbleModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BubbleResultContract b() {  
    return a.a.c_2.a(
        bubbleModule.provideBubbleController(applicationProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<BubbleResultContract>
  create(BubbleModule2 bubbleModule, a_2<MusicFinderApplication> applicationProvider) {  
    return new BubbleModule_ProvideBubbleControllerFactory(bubbleModule, applicationProvider);
  }
}
