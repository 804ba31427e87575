/*
 * Wires the report screen's object graph: a chain of providers that turns a ReportModule and the
 * app-wide MainComponent into one ReportPresenter. Nothing is built in initialize; the first
 * presenter() call pulls the view, the collected music, its cached result and a reporter through
 * the providers in turn. Most providers are wrapped by DoubleCheck, which keeps the first value,
 * so each component builds each of those objects once and shares it. The three values taken from
 * MainComponent come through plain factories with null checks. A component can only be made
 * through Builder, which needs both inputs.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.main.MainComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DaggerReportComponent implements ReportComponent {
  private Provider<ReportView> viewProvider;

  private Provider<CollectedMusicStorage> repositoryProvider;

  private Provider<CollectedMusic> collectedMusicProvider;

  private Provider<MusicVideoSource> musicVideoSourceProvider;

  private Provider<CachedResult> cachedResultProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ReportService> serviceProvider;

  private Provider<Reporter> reporterProvider;

  private Provider<ReportPresenter> presenterProvider;

  private DaggerReportComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.viewProvider = DoubleCheck.provider(ReportViewFactory.create(builder.module));
    // Not cached itself; it is read only through collectedMusicProvider, so MainComponent is asked
    // for the storage only when the cached collected music is first built.
    this.repositoryProvider =
        new Factory<CollectedMusicStorage>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public CollectedMusicStorage get() {
            // A null from MainComponent throws NullPointerException with this message here,
            // instead of failing later inside the module.
            return Preconditions.checkNotNull(
                mainComponent.collectedMusicStorage(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Shared by cachedResultProvider and presenterProvider; the caching makes both receive the
    // same instance from a single storage lookup.
    this.collectedMusicProvider =
        DoubleCheck.provider(
            CollectedMusicFactory.create(builder.module, repositoryProvider));
    this.musicVideoSourceProvider =
        new Factory<MusicVideoSource>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public MusicVideoSource get() {
            return Preconditions.checkNotNull(
                mainComponent.musicVideoSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Depends on collectedMusicProvider, so resolving the cached result also resolves the
    // collected music first.
    this.cachedResultProvider =
        DoubleCheck.provider(
            ReportInteractorFactory.create(
                builder.module, collectedMusicProvider, musicVideoSourceProvider));
    this.retrofitProvider =
        new Factory<Retrofit>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                mainComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.serviceProvider =
        DoubleCheck.provider(ReportServiceFactory.create(builder.module, retrofitProvider));
    this.reporterProvider =
        DoubleCheck.provider(ReporterFactory.create(builder.module, serviceProvider));
    // Built last because the factory captures the four providers by value; each must already be
    // assigned above, or a null would be stored for good.
    this.presenterProvider =
        DoubleCheck.provider(
            ReportPresenterFactory.create(
                builder.module,
                viewProvider,
                collectedMusicProvider,
                cachedResultProvider,
                reporterProvider));
  }

  @Override
  public ReportPresenter presenter() {
    return presenterProvider.get();
  }

  /**
   * Collects the two required inputs; build() checks the module first, then the main component,
   * and throws IllegalStateException naming the missing type.
   */
  public static final class Builder {
    private ReportModule module;

    private MainComponent mainComponent;

    private Builder() {}

    public ReportComponent build() {
      if (module == null) {
        throw new IllegalStateException(ReportModule.class.getCanonicalName() + " must be set");
      }
      if (mainComponent == null) {
        throw new IllegalStateException(MainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportComponent(this);
    }

    public Builder module(ReportModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder mainComponent(MainComponent mainComponent) {
      this.mainComponent = Preconditions.checkNotNull(mainComponent);
      return this;
    }
  }
}
