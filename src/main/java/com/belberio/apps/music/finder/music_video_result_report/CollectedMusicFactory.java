/*
 * Supplies the report screen's CollectedMusic by handing the storage from the app-wide component
 * to ReportModule, which looks the song up by the uuid the module holds. DaggerReportComponent
 * wraps this factory in a caching provider, so the lookup runs at most once per component.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CollectedMusicFactory implements Factory<CollectedMusic> {
  private final ReportModule module;

  private final Provider<CollectedMusicStorage> repositoryProvider;

  public CollectedMusicFactory(
      ReportModule module, Provider<CollectedMusicStorage> repositoryProvider) {
    // The assert checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as it is.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CollectedMusic get() {
    // Nullable: an unknown uuid yields null, and the presenter then shows its error.
    return module.provideCollectedMusic(repositoryProvider.get());
  }

  public static Factory<CollectedMusic> create(
      ReportModule module, Provider<CollectedMusicStorage> repositoryProvider) {
    return new CollectedMusicFactory(module, repositoryProvider);
  }
}
