package com.belberio.apps.music.finder.bubble;

import b.a.a_2;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Presenter provider. b() takes one value from each of the eight providers and builds a new
 * BubblePresenter.
 */
public final class BubbleModule_ProvidePresenterFactory implements a.a.b_2 {
  private final BubbleModule2 bubbleModule;

  private final a_2<BubbleViewContract> viewProvider;

  private final a_2<BubbleResultContract> resultContractProvider;

  private final a_2<BubbleWindowPresenter> trashControllerProvider;

  private final a_2<CollectedMusicStorage> collectedMusicManagerProvider;

  private final a_2<MusicVideoSource> playbackControllerProvider;

  private final a_2<WatchLaterManager> musicVideoManagerProvider;

  private final a_2<TutorialController> tutorialProvider;

  private final a_2<AnalyticsTracker> analyticsProvider;

  public BubbleModule_ProvidePresenterFactory(
      BubbleModule2 bubbleModule,
      a_2<BubbleViewContract> viewProvider,
      a_2<BubbleResultContract> resultContractProvider,
      a_2<BubbleWindowPresenter> trashControllerProvider,
      a_2<CollectedMusicStorage> collectedMusicManagerProvider,
      a_2<MusicVideoSource> playbackControllerProvider,
      a_2<WatchLaterManager> musicVideoManagerProvider,
      a_2<TutorialController> tutorialProvider,
      a_2<AnalyticsTracker> analyticsProvider) {  
    // Assertions check the providers only when assertions are enabled.
    assert bubbleModule != null;
    this.bubbleModule = bubbleModule;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert resultContractProvider != null;
    this.resultContractProvider = resultContractProvider;
    assert trashControllerProvider != null;
    this.trashControllerProvider = trashControllerProvider;
    assert collectedMusicManagerProvider != null;
    this.collectedMusicManagerProvider = collectedMusicManagerProvider;
    assert playbackControllerProvider != null;
    this.playbackControllerProvider = playbackControllerProvider;
    assert musicVideoManagerProvider != null;
    this.musicVideoManagerProvider = musicVideoManagerProvider;
    assert tutorialProvider != null;
    this.tutorialProvider = tutorialProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BubblePresenter b() {  
    // Every input provider is asked on each call. Whether the presenter gets shared views
    // therefore depends on how those providers were wrapped.
    return a.a.c_2.a(
        bubbleModule.providePresenter(
            viewProvider.b(),
            resultContractProvider.b(),
            trashControllerProvider.b(),
            collectedMusicManagerProvider.b(),
            playbackControllerProvider.b(),
            musicVideoManagerProvider.b(),
            tutorialProvider.b(),
            analyticsProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Mirrors the constructor. The argument order must match providePresenter's parameters.
   */
  public static a.a.b_2<BubblePresenter> create(
      BubbleModule2 bubbleModule,
      a_2<BubbleViewContract> viewProvider,
      a_2<BubbleResultContract> resultContractProvider,
      a_2<BubbleWindowPresenter> trashControllerProvider,
      a_2<CollectedMusicStorage> collectedMusicManagerProvider,
      a_2<MusicVideoSource> playbackControllerProvider,
      a_2<WatchLaterManager> musicVideoManagerProvider,
      a_2<TutorialController> tutorialProvider,
      a_2<AnalyticsTracker> analyticsProvider) {  
    return new BubbleModule_ProvidePresenterFactory(
        bubbleModule,
        viewProvider,
        resultContractProvider,
        trashControllerProvider,
        collectedMusicManagerProvider,
        playbackControllerProvider,
        musicVideoManagerProvider,
        tutorialProvider,
        analyticsProvider);
  }
}
