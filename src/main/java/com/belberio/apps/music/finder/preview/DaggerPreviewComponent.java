/*
 * Builds the preview presenter from a PreviewModule and the app's MainComponent. The builder needs
 * both inputs before build() succeeds. initialize() then chains three providers: the view comes
 * from the module, the rating strategy is fetched from the app component, and the presenter is
 * made by the module from those two. The view and presenter providers are wrapped in DoubleCheck,
 * so getPresenter() returns one shared presenter per component instance.
 */
package com.belberio.apps.music.finder.preview;

import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.rating.RatingStrategy;

/**
 * Wires the preview presenter from a PreviewModule and the app's MainComponent. The RatingStrategy
 * comes from the app component's ratingStrategy().
 */
public final class DaggerPreviewComponent implements PreviewComponent {
  /**
   * Wrapped in DoubleCheck, so module.provideView() runs at most once per component.
   */
  private javax.inject.Provider<PreviewView> previewViewProvider;
  /**
   * Not cached: each get() asks the app component's ratingStrategy() again.
   */
  private javax.inject.Provider<RatingStrategy> ratingStrategyProvider;
  private javax.inject.Provider<PreviewPresenter> presenterProvider;

  private DaggerPreviewComponent(DaggerPreviewComponentBuilder builder) {
    // Only checked when the JVM runs with assertions enabled.
    assert builder != null;
    initialize(builder);
  }

  public static DaggerPreviewComponentBuilder builder() {
    return new DaggerPreviewComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DaggerPreviewComponentBuilder builder) {
    this.previewViewProvider =
        dagger.internal.DoubleCheck.provider(PreviewViewFactory.create(builder.previewModule));

    this.ratingStrategyProvider =
        new dagger.internal.Factory<RatingStrategy>() {
          private final MainComponent appComponent = builder.appComponent;

          @Override
          public RatingStrategy get() {
            // A null from ratingStrategy() fails here with a NullPointerException carrying this
            // message.
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.ratingStrategy(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must be assigned after the two providers above, which it receives. The first get() builds
    // the presenter, and its constructor registers a listener on the player.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(PreviewPresenterFactory.create(builder.previewModule, previewViewProvider, ratingStrategyProvider));
  }

  @Override
  public PreviewPresenter getPresenter() {
    return presenterProvider.get();
  }

  public static final class DaggerPreviewComponentBuilder {
    private PreviewModule previewModule;

    private MainComponent appComponent;

    private DaggerPreviewComponentBuilder() {}

    /**
     * Fails with IllegalStateException naming whichever of the two inputs is still unset.
     */
    public PreviewComponent build() {
      if (previewModule == null) {
        throw new IllegalStateException(PreviewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(MainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPreviewComponent(this);
    }

    public DaggerPreviewComponentBuilder setPreviewModule(PreviewModule previewModule) {
      this.previewModule = dagger.internal.Preconditions.checkNotNull(previewModule);
      return this;
    }

    public DaggerPreviewComponentBuilder setAppComponent(MainComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
