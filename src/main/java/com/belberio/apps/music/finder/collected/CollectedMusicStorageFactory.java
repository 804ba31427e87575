/*
 * Dagger factory for CollectedMusicStorage that passes the provided application to the module's
 * provideStorage.
 */
package com.belberio.apps.music.finder.collected;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CollectedMusicStorageFactory implements Factory<CollectedMusicStorage> {
  private final CollectedMusicStorageModule module;
  private final Provider<MusicFinderApplication> applicationProvider;

  public CollectedMusicStorageFactory(
      CollectedMusicStorageModule module,
      Provider<MusicFinderApplication> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CollectedMusicStorage get() {
    // No instance is kept, so each get builds a new storage over the same preferences file;
    // separate instances hold separate in-memory lists and listener sets and only share what they
    // have saved.
    return Preconditions.checkNotNull(
        module.provideStorage(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectedMusicStorage> create(
      CollectedMusicStorageModule module,
      Provider<MusicFinderApplication> applicationProvider) {
    return new CollectedMusicStorageFactory(module, applicationProvider);
  }
}
