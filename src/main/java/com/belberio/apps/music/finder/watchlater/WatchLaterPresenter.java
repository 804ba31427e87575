package com.belberio.apps.music.finder.watchlater;

import java.util.List;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Presenter managing the bindings between view and manager.
 *
 */
class WatchLaterPresenter {

    private final WatchLaterView view;
    private final WatchLaterManager manager;
    private final MusicVideoLibrary library;
    private final WatchLaterManager.WatchLaterListener listener;

    /**
     * Creates a new {@link WatchLaterPresenter} instance.
     *
     * @param view manages the view.
     */
    WatchLaterPresenter(
            WatchLaterView view,
            WatchLaterManager manager,
            MusicVideoLibrary library) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(manager);
        Preconditions.checkNotNull(library);

        this.view = view;
        this.manager = manager;
        this.library = library;
        // One listener instance, so stop() removes the exact object start() added.
        this.listener = createListener();
    }

    /**
     * Starts this presenter by refreshing view.
     */
    void start() {
        manager.addListener(listener);
        refresh();
    }

    /**
     * Stops this presenter.
     */
    void stop() {
        manager.removeListener(listener);
    }

    /**
     * Opens video into the video player app.
     *
     * @param video the video to open into video player app.
     */
    void play(MusicVideo video) {
        view.openVideo(video.getVideoId());
    }

    /**
     * Tells the library to share video.
     *
     * @param video the video to share.
     */
    void shareVideo(MusicVideo video) {
        library.shareVideo(video);
    }

    /**
     * Removes a video from watch later list.
     *
     * @param video the video to remove.
     */
    void removeVideo(MusicVideo video) {
        // When started and the video is present, the manager's change event already refreshes. The
        // list then refreshes twice.
        manager.remove(video);
        refresh();
    }

    private void refresh() {
        view.hideEmptyState();
        view.showLoading();

        List<MusicVideo> videos = manager.getVideos();
        if (videos.isEmpty()) {
            // Watch later list is empty
            // Show empty state
            view.hideLoading();
            view.showEmptyState();
            view.hideVideoList();
        } else {
            view.hideLoading();
            view.hideEmptyState();
            view.showVideos(videos);
        }
    }

    private WatchLaterManager.WatchLaterListener createListener() {
        return new WatchLaterManager.WatchLaterListener() {
            @Override
            public void onChanged() {
                refresh();
            }
        };
    }
}
