package com.belberio.apps.music.finder.bubble;

import b.a.a_2;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Provider for the window presenter. Each b() call asks the module again, which builds a new
 * BubbleWindowPresenter on a new themed context.
 */
public final class BubbleModule_ProvideBubbleTrashFactory implements a.a.b_2 {
  private final BubbleModule2 bubbleModule;

  private final a_2<MusicFinderApplication> applicationProvider;

  public BubbleModule_ProvideBubbleTrashFactory(
      BubbleModule2 bubbleModule, a_2<MusicFinderApplication> applicationProvider) {  
    // These asserts run only when assertions are enabled. Otherwise null arguments are stored as
    // given.
    assert bubbleModule != null;
    this.bubbleModule = bubbleModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BubbleWindowPresenter b() {  
    return a.a.c_2.a(
        bubbleModule.provideBubbleTrash(applicationProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<BubbleWindowPresenter> create(
      BubbleModule2 bubbleModule, a_2<MusicFinderApplication> applicationProvider) {  
    return new BubbleModule_ProvideBubbleTrashFactory(bubbleModule, applicationProvider);
  }
}
