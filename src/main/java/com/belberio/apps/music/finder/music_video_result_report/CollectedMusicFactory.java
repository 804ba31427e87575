package com.belberio.apps.music.finder.music_video_result_report;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;

import dagger.internal.Factory;
import com.belberio.apps.music.finder.i.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the collected music through ReportModule.provideCollectedMusic, using the storage from
 * the app graph.
 */
public final class CollectedMusicFactory implements Factory<CollectedMusic> {
  private final ReportModule module;

  private final Provider<CollectedMusicStorage> repositoryProvider;

  public CollectedMusicFactory(
      ReportModule module, Provider<CollectedMusicStorage> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CollectedMusic get() {
    // The lookup result goes through Preconditions.checkNotNull. The message states that this
    // provider may not yield null.
    return Preconditions.checkNotNull(
        module.provideCollectedMusic(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectedMusic> create(
      ReportModule module, Provider<CollectedMusicStorage> repositoryProvider) {
    return new CollectedMusicFactory(module, repositoryProvider);
  }
}
