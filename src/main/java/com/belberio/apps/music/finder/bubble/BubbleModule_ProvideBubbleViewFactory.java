package com.belberio.apps.music.finder.bubble;

import b.a.a_2;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Provider for the bubble view. Each b() call builds and inflates a new BubbleView on its own
 * AppTheme wrapper.
 */
public final class BubbleModule_ProvideBubbleViewFactory
        implements a.a.b_2 {
  private final BubbleModule2 bubbleModule;

  private final a_2<MusicFinderApplication> applicationProvider;

  public BubbleModule_ProvideBubbleViewFactory(
      BubbleModule2 bubbleModule, a_2<MusicFinderApplication> applicationProvider) {  
    assert bubbleModule != null;
    this.bubbleModule = bubbleModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BubbleViewContract b() {  
    return a.a.c_2.a(
        bubbleModule.provideBubbleView(applicationProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<BubbleViewContract>
  create(BubbleModule2 bubbleModule, a_2<MusicFinderApplication> applicationProvider) {  
    return new BubbleModule_ProvideBubbleViewFactory(bubbleModule, applicationProvider);
  }
}
