package com.belberio.apps.music.finder.music_video_result_report;

import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusic;

import dagger.internal.Factory;
import com.belberio.apps.music.finder.i.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the CachedResult for this screen's music from the music video source.
 */
public final class ReportInteractorFactory implements Factory<CachedResult> {
  private final ReportModule module;

  private final Provider<CollectedMusic> collectedMusicProvider;

  private final Provider<MusicVideoSource> musicVideoProvider;

  public ReportInteractorFactory(
      ReportModule module,
      Provider<CollectedMusic> collectedMusicProvider,
      Provider<MusicVideoSource> musicVideoProvider) {
    assert module != null;
    this.module = module;
    assert collectedMusicProvider != null;
    this.collectedMusicProvider = collectedMusicProvider;
    assert musicVideoProvider != null;
    this.musicVideoProvider = musicVideoProvider;
  }

  @Override
  public CachedResult get() {
    // Resolves the collected music first. The result of getVideoResult then goes through
    // Preconditions.checkNotNull with the non-null message.
    return Preconditions.checkNotNull(
        module.provideInteractor(collectedMusicProvider.get(), musicVideoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CachedResult> create(
      ReportModule module,
      Provider<CollectedMusic> collectedMusicProvider,
      Provider<MusicVideoSource> musicVideoProvider) {
    return new ReportInteractorFactory(module, collectedMusicProvider, musicVideoProvider);
  }
}
