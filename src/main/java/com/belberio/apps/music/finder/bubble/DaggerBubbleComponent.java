package com.belberio.apps.music.finder.bubble;

import b.a.a_2;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Component that wires BubbleModule2 with values taken from the main component.
 */
@SuppressWarnings("unchecked")
public final class DaggerBubbleComponent implements BubbleComponent {
  private a_2<MusicFinderApplication> applicationProvider;

  private a_2<BubbleViewContract> bubbleViewProvider;

  private a_2<BubbleResultContract> bubbleResultContractProvider;

  private a_2<BubbleWindowPresenter> trashControllerProvider;

  private a_2<CollectedMusicStorage> collectedMusicStorageProvider;

  private a_2<MusicVideoSource> musicVideoSourceProvider;

  private a_2<WatchLaterManager> watchLaterManagerProvider;

  private a_2<TutorialController> tutorialControllerProvider;

  private a_2<AnalyticsTracker> analyticsTrackerProvider;

  private a_2<BubblePresenter> bubblePresenterProvider;

  private a_2<OverlayBubbleController> overlayBubbleControllerProvider;

  /**
   * Reached only through Builder.build, which has already required appComponent.
   */
  private DaggerBubbleComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Each of these providers keeps the builder's main component and asks it for the value on
    // every b() call.
    this.applicationProvider = new a.a.b_2<MusicFinderApplication>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public MusicFinderApplication b() {  
        return a.a.c_2.a(
            mainComponent.application(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Assignment order matters. Each factory receives the provider fields assigned above it, so a
    // provider must be set before any factory that takes it.
    this.bubbleViewProvider =
        a.a.a_2.a(
            BubbleModule_ProvideBubbleViewFactory.create(builder.bubbleModule, applicationProvider));
    this.bubbleResultContractProvider =
        a.a.a_2.a(
            BubbleModule_ProvideBubbleControllerFactory.create(
                builder.bubbleModule, applicationProvider));
    this.trashControllerProvider =
        a.a.a_2.a(
            BubbleModule_ProvideBubbleTrashFactory.create(builder.bubbleModule, applicationProvider));
    // Sources on the main component: appStore gives the storage, musicRepository the video source,
    // premiumFeatures the watch-later manager, and activityRecorder the tracker.
    this.collectedMusicStorageProvider = new a.a.b_2<CollectedMusicStorage>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public CollectedMusicStorage b() {  
        return a.a.c_2.a(
            mainComponent.appStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.musicVideoSourceProvider = new a.a.b_2<MusicVideoSource>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public MusicVideoSource b() {  
        return a.a.c_2.a(
            mainComponent.musicRepository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.watchLaterManagerProvider = new a.a.b_2<WatchLaterManager>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public WatchLaterManager b() {  
        return a.a.c_2.a(
            mainComponent.premiumFeatures(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.tutorialControllerProvider = new a.a.b_2<TutorialController>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public TutorialController b() {  
        return a.a.c_2.a(
            mainComponent.tutorial(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.analyticsTrackerProvider = new a.a.b_2<AnalyticsTracker>() {
      private final MainComponent mainComponent = builder.appComponent;

      @Override
      public AnalyticsTracker b() {  
        return a.a.c_2.a(
            mainComponent.activityRecorder(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The eight providers are passed in the same order as the parameters of
    // BubbleModule2.providePresenter.
    this.bubblePresenterProvider =
        a.a.a_2.a(
            BubbleModule_ProvidePresenterFactory.create(
                builder.bubbleModule,
                bubbleViewProvider,
                bubbleResultContractProvider,
                trashControllerProvider,
                collectedMusicStorageProvider,
                musicVideoSourceProvider,
                watchLaterManagerProvider,
                tutorialControllerProvider,
                analyticsTrackerProvider));
    this.overlayBubbleControllerProvider =
        a.a.a_2.a(
            BubbleModule_ProvideBubbleOverlayControllerFactory.create(
                builder.bubbleModule, applicationProvider));
  }

  @Override
  public BubblePresenter getBubblePresenter() {  
    return bubblePresenterProvider.b();
  }

  @Override
  public OverlayBubbleController getBubbleOverlayController() {  
    return overlayBubbleControllerProvider.b();
  }

  public static final class Builder {
    /**
     * Stays null until build() puts in a default.
     */
    private BubbleModule2 bubbleModule;

    private MainComponent appComponent;

    private Builder() {  
    }

    /**
     * The module is optional and defaults to a new BubbleModule2. A missing appComponent throws
     * IllegalStateException.
     */
    public BubbleComponent build() {  
      if (bubbleModule == null) {
        this.bubbleModule = new BubbleModule2();
      }
      if (appComponent == null) {
        throw new IllegalStateException(MainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBubbleComponent(this);
    }

    /**
     * Must be called before build(), otherwise build() fails.
     */
    public Builder appComponent(MainComponent appComponent) {  
      this.appComponent =
          a.a.c_2.a(appComponent);
      return this;
    }
  }
}
