/*
 * Builds the report screen's presenter from the four resolved dependencies, delegating
 * construction to ReportModule.providePresenter. In the component it is wrapped in a caching
 * provider, so presenter() returns one presenter per component. The collected music and cached
 * result it receives may be null; the presenter's own checks decide what to show.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.collected.CollectedMusic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReportPresenterFactory implements Factory<ReportPresenter> {
  private final ReportModule module;

  private final Provider<ReportView> viewProvider;

  private final Provider<CollectedMusic> collectedMusicProvider;

  private final Provider<CachedResult> cachedResultProvider;

  private final Provider<Reporter> reporterProvider;

  public ReportPresenterFactory(
      ReportModule module,
      Provider<ReportView> viewProvider,
      Provider<CollectedMusic> collectedMusicProvider,
      Provider<CachedResult> cachedResultProvider,
      Provider<Reporter> reporterProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert collectedMusicProvider != null;
    this.collectedMusicProvider = collectedMusicProvider;
    assert cachedResultProvider != null;
    this.cachedResultProvider = cachedResultProvider;
    assert reporterProvider != null;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public ReportPresenter get() {
    // Only the presenter is null-checked here, and providePresenter always returns a new object.
    return Preconditions.checkNotNull(
        module.providePresenter(
            viewProvider.get(),
            collectedMusicProvider.get(),
            cachedResultProvider.get(),
            reporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportPresenter> create(
      ReportModule module,
      Provider<ReportView> viewProvider,
      Provider<CollectedMusic> collectedMusicProvider,
      Provider<CachedResult> cachedResultProvider,
      Provider<Reporter> reporterProvider) {
    return new ReportPresenterFactory(
        module, viewProvider, collectedMusicProvider, cachedResultProvider, reporterProvider);
  }
}
