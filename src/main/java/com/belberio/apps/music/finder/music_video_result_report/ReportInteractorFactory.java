/*
 * Supplies the CachedResult for the report screen: it resolves the collected music and the
 * app-wide MusicVideoSource and lets ReportModule look up the stored video result for that music.
 * The collected music provider it receives is the cached one, so it reuses the very instance the
 * presenter later gets.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusic;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportInteractorFactory implements Factory<CachedResult> {
  private final ReportModule module;

  private final Provider<CollectedMusic> collectedMusicProvider;

  private final Provider<MusicVideoSource> musicVideoSourceProvider;

  public ReportInteractorFactory(
      ReportModule module,
      Provider<CollectedMusic> collectedMusicProvider,
      Provider<MusicVideoSource> musicVideoSourceProvider) {
    assert module != null;
    this.module = module;
    assert collectedMusicProvider != null;
    this.collectedMusicProvider = collectedMusicProvider;
    assert musicVideoSourceProvider != null;
    this.musicVideoSourceProvider = musicVideoSourceProvider;
  }

  /**
   * Not null-checked, so whatever provideCachedResult returns, null included, is cached by the
   * component and handed on.
   */
  @Override
  public CachedResult get() {
    // Resolves the collected music first. Nullable: no music gives no result.
    return module.provideCachedResult(collectedMusicProvider.get(), musicVideoSourceProvider.get());
  }

  public static Factory<CachedResult> create(
      ReportModule module,
      Provider<CollectedMusic> collectedMusicProvider,
      Provider<MusicVideoSource> musicVideoSourceProvider) {
    return new ReportInteractorFactory(module, collectedMusicProvider, musicVideoSourceProvider);
  }
}
