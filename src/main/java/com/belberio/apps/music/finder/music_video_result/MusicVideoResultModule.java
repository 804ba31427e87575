/*
 * Holds the screen's view contract and the CollectedMusic it shows, and builds presenters from
 * them plus the services passed in. createPresenter always uses the stored source, but it uses the
 * view given as an argument rather than the stored one. getView returns the stored view.
 */
package com.belberio.apps.music.finder.music_video_result;

import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

class MusicVideoResultModule {

    private final MusicVideoResultContract view;

    private final CollectedMusic source;

    MusicVideoResultModule(MusicVideoResultContract view, CollectedMusic source) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(source);

        this.view = view;
        this.source = source;
    }

    MusicVideoResultContract getView() {
        return view;
    }

    /**
     * Each call returns a new presenter, and that presenter registers itself with musicVideoSource
     * in its constructor.
     */
    MusicVideoResultPresenter createPresenter(MusicVideoResultContract view,
                                              MusicVideoSource musicVideoSource, Playlists playlists, MusicVideoLibrary musicVideoLibrary, WatchLaterManager watchLaterManager,
                                              RatingStrategy ratingStrategy) {
        return new MusicVideoResultPresenter(source, view, musicVideoSource, playlists, musicVideoLibrary, watchLaterManager,
                ratingStrategy);
    }

}
