/*
 * Dagger factory for CollectedMusicPresenter: each get asks both providers for a view and a
 * storage and passes them to the module's createPresenter.
 */
package com.belberio.apps.music.finder.collected;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CollectedMusicPresenterFactory implements Factory<CollectedMusicPresenter> {
  private final CollectedMusicModule module;
  private final Provider<CollectedMusicView> listViewProvider;
  private final Provider<CollectedMusicStorage> storageProvider;

  public CollectedMusicPresenterFactory(
      CollectedMusicModule module,
      Provider<CollectedMusicView> listViewProvider,
      Provider<CollectedMusicStorage> storageProvider) {
    assert module != null;
    this.module = module;
    assert listViewProvider != null;
    this.listViewProvider = listViewProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  @Override
  public CollectedMusicPresenter get() {
    // Nothing is cached, so every get makes a new presenter; since the presenter shows the tracks
    // and subscribes to the storage in its constructor, each one stays registered until its detach
    // is called.
    return Preconditions.checkNotNull(
        module.createPresenter(listViewProvider.get(), storageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectedMusicPresenter> create(
      CollectedMusicModule module,
      Provider<CollectedMusicView> listViewProvider,
      Provider<CollectedMusicStorage> storageProvider) {
    return new CollectedMusicPresenterFactory(module, listViewProvider, storageProvider);
  }
}
