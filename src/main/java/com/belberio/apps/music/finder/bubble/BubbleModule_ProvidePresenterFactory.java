package com.belberio.apps.music.finder.bubble;

import javax.inject.Provider;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Presenter provider. b() takes one value from each of the eight providers and builds a new
 * BubblePresenter.
 */
public final class BubbleModule_ProvidePresenterFactory implements dagger.internal.Factory {
  private final BubbleOverlayModule bubbleModule;

  private final Provider<BubbleViewContract> viewProvider;

  private final Provider<BubbleResultContract> resultContractProvider;

  private final Provider<BubbleWindowPresenter> trashControllerProvider;

  private final Provider<CollectedMusicStorage> collectedMusicManagerProvider;

  private final Provider<MusicVideoSource> playbackControllerProvider;

  private final Provider<WatchLaterManager> musicVideoManagerProvider;

  private final Provider<TutorialController> tutorialProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public BubbleModule_ProvidePresenterFactory(
      BubbleOverlayModule bubbleModule,
      Provider<BubbleViewContract> viewProvider,
      Provider<BubbleResultContract> resultContractProvider,
      Provider<BubbleWindowPresenter> trashControllerProvider,
      Provider<CollectedMusicStorage> collectedMusicManagerProvider,
      Provider<MusicVideoSource> playbackControllerProvider,
      Provider<WatchLaterManager> musicVideoManagerProvider,
      Provider<TutorialController> tutorialProvider,
      Provider<AnalyticsTracker> analyticsProvider) {  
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
  public BubblePresenter get() {  
    // Every input provider is asked on each call. Whether the presenter gets shared views
    // therefore depends on how those providers were wrapped.
    return dagger.internal.Preconditions.checkNotNull(
        bubbleModule.providePresenter(
            viewProvider.get(),
            resultContractProvider.get(),
            trashControllerProvider.get(),
            collectedMusicManagerProvider.get(),
            playbackControllerProvider.get(),
            musicVideoManagerProvider.get(),
            tutorialProvider.get(),
            analyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Mirrors the constructor. The argument order must match providePresenter's parameters.
   */
  public static dagger.internal.Factory<BubblePresenter> create(
      BubbleOverlayModule bubbleModule,
      Provider<BubbleViewContract> viewProvider,
      Provider<BubbleResultContract> resultContractProvider,
      Provider<BubbleWindowPresenter> trashControllerProvider,
      Provider<CollectedMusicStorage> collectedMusicManagerProvider,
      Provider<MusicVideoSource> playbackControllerProvider,
      Provider<WatchLaterManager> musicVideoManagerProvider,
      Provider<TutorialController> tutorialProvider,
      Provider<AnalyticsTracker> analyticsProvider) {  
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
