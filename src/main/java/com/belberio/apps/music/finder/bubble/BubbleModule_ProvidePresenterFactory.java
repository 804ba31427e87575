/*
 * Builds BubblePresenter through BubbleOverlayModule.providePresenter from eight inputs.
 * DaggerBubbleComponent supplies these inputs: cached providers for the view, result contract and
 * window presenter, and plain providers that ask the main component for storage, video source,
 * watch-later manager, tutorial and analytics. DaggerBubbleComponent also wraps this factory in
 * DoubleCheck, so get() runs once per component and the presenter is then reused.
 */
package com.belberio.apps.music.finder.bubble;

import javax.inject.Provider;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Presenter provider. get() takes one value from each of the eight providers and builds a new
 * BubblePresenter.
 */
public final class BubbleModule_ProvidePresenterFactory implements dagger.internal.Factory {
  /**
   * Receives the providePresenter call; the provider fields below are read only inside get().
   */
  private final BubbleOverlayModule bubbleModule;

  /**
   * In DaggerBubbleComponent this is a DoubleCheck provider, so it always yields the component's
   * single bubble view.
   */
  private final Provider<BubbleViewContract> viewProvider;

  private final Provider<BubbleResultContract> resultContractProvider;

  /**
   * Its value becomes the presenter's explanationPresenter, which start shows on a first run and
   * which stop and every accepted click hide.
   */
  private final Provider<BubbleWindowPresenter> explanationPresenterProvider;

  private final Provider<CollectedMusicStorage> collectedMusicStorageProvider;

  private final Provider<MusicVideoSource> musicVideoSourceProvider;

  private final Provider<WatchLaterManager> watchLaterManagerProvider;

  private final Provider<TutorialController> tutorialProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  /**
   * Parameter order matches both create and providePresenter, and DaggerBubbleComponent passes the
   * providers in this same order.
   */
  public BubbleModule_ProvidePresenterFactory(
      BubbleOverlayModule bubbleModule,
      Provider<BubbleViewContract> viewProvider,
      Provider<BubbleResultContract> resultContractProvider,
      Provider<BubbleWindowPresenter> explanationPresenterProvider,
      Provider<CollectedMusicStorage> collectedMusicStorageProvider,
      Provider<MusicVideoSource> musicVideoSourceProvider,
      Provider<WatchLaterManager> watchLaterManagerProvider,
      Provider<TutorialController> tutorialProvider,
      Provider<AnalyticsTracker> analyticsProvider) {  
    // These asserts are checked only with assertions enabled. A null provider otherwise stays
    // stored until get() calls it and throws NullPointerException.
    assert bubbleModule != null;
    this.bubbleModule = bubbleModule;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert resultContractProvider != null;
    this.resultContractProvider = resultContractProvider;
    assert explanationPresenterProvider != null;
    this.explanationPresenterProvider = explanationPresenterProvider;
    assert collectedMusicStorageProvider != null;
    this.collectedMusicStorageProvider = collectedMusicStorageProvider;
    assert musicVideoSourceProvider != null;
    this.musicVideoSourceProvider = musicVideoSourceProvider;
    assert watchLaterManagerProvider != null;
    this.watchLaterManagerProvider = watchLaterManagerProvider;
    assert tutorialProvider != null;
    this.tutorialProvider = tutorialProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BubblePresenter get() {  
    // Java evaluates the arguments left to right, so the view provider is asked first and
    // analytics last. If any provider throws, no presenter is built, and providers already called
    // may have created and cached their objects.
    return dagger.internal.Preconditions.checkNotNull(
        bubbleModule.providePresenter(
            viewProvider.get(),
            resultContractProvider.get(),
            explanationPresenterProvider.get(),
            collectedMusicStorageProvider.get(),
            musicVideoSourceProvider.get(),
            watchLaterManagerProvider.get(),
            tutorialProvider.get(),
            analyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut used by DaggerBubbleComponent. It only forwards to the constructor and adds no
   * caching of its own.
   */
  public static dagger.internal.Factory<BubblePresenter> create(
      BubbleOverlayModule bubbleModule,
      Provider<BubbleViewContract> viewProvider,
      Provider<BubbleResultContract> resultContractProvider,
      Provider<BubbleWindowPresenter> explanationPresenterProvider,
      Provider<CollectedMusicStorage> collectedMusicStorageProvider,
      Provider<MusicVideoSource> musicVideoSourceProvider,
      Provider<WatchLaterManager> watchLaterManagerProvider,
      Provider<TutorialController> tutorialProvider,
      Provider<AnalyticsTracker> analyticsProvider) {  
    return new BubbleModule_ProvidePresenterFactory(
        bubbleModule,
        viewProvider,
        resultContractProvider,
        explanationPresenterProvider,
        collectedMusicStorageProvider,
        musicVideoSourceProvider,
        watchLaterManagerProvider,
        tutorialProvider,
        analyticsProvider);
  }
}
