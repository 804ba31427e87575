/*
 * A dependency-injection factory. Each get() passes the application from its provider to
 * PlaylistsModule.providePlaylists and rejects a null result.
 */
package com.belberio.apps.music.finder.playlist;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds Playlists from PlaylistsModule on each get().
 */
public final class PlaylistsFactory implements Factory<Playlists> {
  private final PlaylistsModule module;
  private final Provider<MusicFinderApplication> applicationProvider;

  public PlaylistsFactory(PlaylistsModule module, Provider<MusicFinderApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Playlists get() {
    // The module builds a new Playlists on every call. A null from the module raises a
    // null-pointer exception with this message.
    return Preconditions.checkNotNull(
        module.providePlaylists(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Playlists> create(
      PlaylistsModule module, Provider<MusicFinderApplication> applicationProvider) {
    return new PlaylistsFactory(module, applicationProvider);
  }
}
