/*
 * Builds the bubble object graph from BubbleOverlayModule and a MainComponent. Objects made by the
 * module (bubble view, result contract, window presenter, presenter and overlay controller) sit
 * behind DoubleCheck, which creates each one on its first request and reuses it for the life of
 * this component. Values from the main component come through plain factories that ask it again on
 * every get(). As a result, getBubblePresenter always returns the same presenter, built with this
 * component's single view, result contract and window presenter.
 */
package com.belberio.apps.music.finder.bubble;

import javax.inject.Provider;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Component that wires BubbleOverlayModule with values taken from the main component.
 */
@SuppressWarnings("unchecked")
public final class DaggerBubbleComponent implements BubbleComponent {
  /**
   * Shared by the four single-object module factories; it fetches the application from the main
   * component on each call.
   */
  private Provider<MusicFinderApplication> applicationProvider;

  private Provider<BubbleViewContract> bubbleViewProvider;

  private Provider<BubbleResultContract> bubbleResultContractProvider;

  private Provider<BubbleWindowPresenter> explanationPresenterProvider;

  private Provider<CollectedMusicStorage> collectedMusicStorageProvider;

  private Provider<MusicVideoSource> musicVideoSourceProvider;

  private Provider<WatchLaterManager> watchLaterManagerProvider;

  private Provider<TutorialController> tutorialControllerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<BubblePresenter> bubblePresenterProvider;

  private Provider<OverlayBubbleController> overlayBubbleControllerProvider;

  /**
   * Reachable only through Builder.build, which has already checked appComponent.
   */
  private DaggerBubbleComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Fields are filled in dependency order: applicationProvider before the module factories that
   * take it, and every presenter input before bubblePresenterProvider, which captures them when it
   * is created.
   */
  private void initialize(final Builder builder) {  
    // Each of these providers keeps the builder's main component and asks it for the value on
    // every get() call.
    this.applicationProvider = new dagger.internal.Factory<MusicFinderApplication>() {
      // Copied when the factory is created, so a later appComponent call on the builder does not
      // reach this component.
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public MusicFinderApplication get() {  
        return dagger.internal.Preconditions.checkNotNull(
            mainComponent.application(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck caches the first result, so every later request returns the same bubble view.
    this.bubbleViewProvider =
        dagger.internal.DoubleCheck.provider(
            BubbleModule_ProvideBubbleViewFactory.create(builder.bubbleModule, applicationProvider));
    // Cached the same way, so the presenter's result contract is a single object per component.
    this.bubbleResultContractProvider =
        dagger.internal.DoubleCheck.provider(
            BubbleModule_ProvideBubbleControllerFactory.create(
                builder.bubbleModule, applicationProvider));
    // Cached the same way; this object becomes the presenter's explanationPresenter.
    this.explanationPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            BubbleModule_ProvideBubbleTrashFactory.create(builder.bubbleModule, applicationProvider));
    this.collectedMusicStorageProvider = new dagger.internal.Factory<CollectedMusicStorage>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public CollectedMusicStorage get() {  
        return dagger.internal.Preconditions.checkNotNull(
            mainComponent.collectedMusicStorage(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.musicVideoSourceProvider = new dagger.internal.Factory<MusicVideoSource>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public MusicVideoSource get() {  
        return dagger.internal.Preconditions.checkNotNull(
            mainComponent.musicVideoSource(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.watchLaterManagerProvider = new dagger.internal.Factory<WatchLaterManager>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public WatchLaterManager get() {  
        return dagger.internal.Preconditions.checkNotNull(
            mainComponent.watchLaterManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.tutorialControllerProvider = new dagger.internal.Factory<TutorialController>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public TutorialController get() {  
        return dagger.internal.Preconditions.checkNotNull(
            mainComponent.tutorial(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.analyticsTrackerProvider = new dagger.internal.Factory<AnalyticsTracker>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public AnalyticsTracker get() {  
        return dagger.internal.Preconditions.checkNotNull(
            mainComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The eight providers are passed in the same order as the parameters of
    // BubbleOverlayModule.providePresenter.
    this.bubblePresenterProvider =
        dagger.internal.DoubleCheck.provider(
            BubbleModule_ProvidePresenterFactory.create(
                builder.bubbleModule,
                bubbleViewProvider,
                bubbleResultContractProvider,
                explanationPresenterProvider,
                collectedMusicStorageProvider,
                musicVideoSourceProvider,
                watchLaterManagerProvider,
                tutorialControllerProvider,
                analyticsTrackerProvider));
    // Cached like the others. getBubbleOverlayController returns one controller per component,
    // built only from the module and the application.
    this.overlayBubbleControllerProvider =
        dagger.internal.DoubleCheck.provider(
            BubbleModule_ProvideBubbleOverlayControllerFactory.create(
                builder.bubbleModule, applicationProvider));
  }

  @Override
  public BubblePresenter getBubblePresenter() {  
    // The first call builds the presenter and its cached inputs; later calls return that same
    // instance.
    return bubblePresenterProvider.get();
  }

  @Override
  public OverlayBubbleController getBubbleOverlayController() {  
    return overlayBubbleControllerProvider.get();
  }

  public static final class Builder {
    /**
     * Assigned only in build, to a new BubbleOverlayModule, because appComponent is this builder's
     * only setter.
     */
    private BubbleOverlayModule bubbleModule;

    private MainComponent appComponent;

    private Builder() {  
    }

    /**
     * The module is optional and defaults to a new BubbleOverlayModule. A missing appComponent throws
     * IllegalStateException.
     */
    public BubbleComponent build() {  
      if (bubbleModule == null) {
        this.bubbleModule = new BubbleOverlayModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(MainComponent.class.getCanonicalName() + " must be set");
      }
      // build may be called more than once. Each call yields a separate component with its own
      // cached objects.
      return new DaggerBubbleComponent(this);
    }

    public Builder appComponent(MainComponent appComponent) {  
      // A null argument throws NullPointerException here rather than at build.
      this.appComponent =
          dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
