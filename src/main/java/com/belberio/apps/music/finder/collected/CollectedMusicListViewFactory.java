/*
 * Dagger factory that hands out the list view held by a CollectedMusicModule.
 */
package com.belberio.apps.music.finder.collected;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CollectedMusicListViewFactory implements Factory<CollectedMusicView> {
  private final CollectedMusicModule module;

  public CollectedMusicListViewFactory(CollectedMusicModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CollectedMusicView get() {
    // Each get returns the same view the module was built with, and fails with the given message
    // if that view is null.
    return Preconditions.checkNotNull(
        module.getListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectedMusicView> create(CollectedMusicModule module) {
    return new CollectedMusicListViewFactory(module);
  }
}
