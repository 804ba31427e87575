package com.belberio.apps.music.finder.collected;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the list view in sync with storage by redrawing everything on each add or removal.
 */
class CollectedMusicPresenter implements CollectedMusicStorage.AddListener, CollectedMusicStorage.RemoveListener {

    private final CollectedMusicView listView;
    private final CollectedMusicStorage storage;

    /**
     * Constructor.
     *
     * @param listView the view list to controls
     * @param storage  the collected musics storage
     */
    CollectedMusicPresenter(CollectedMusicView listView, CollectedMusicStorage storage) {
        checkNotNull(listView);
        checkNotNull(storage);

        this.listView = listView;
        this.storage = storage;

        // display initial musics
        updateView();

        // listen to storage
        this.storage.addRemovalListener(this);
        // Registered only after the initial render. Both registrations must be undone by detach,
        // or storage keeps this presenter.
        this.storage.addListener(this);
    }

    /*
     * Override methods
     */

    @Override
    public void onRemoved(CollectedMusic music) {
        updateView();
    }

    @Override
    public void onAdded(CollectedMusic music) {
        updateView();
    }

    /*
     * Package methods
     */

    /**
     * Detach the presenter from the storage.
     */
    void detach() {
        // Call when the view goes away; otherwise storage keeps notifying and referencing this
        // presenter.
        storage.removeListener(this);
        storage.removeRemovalListener(this);
    }

    /**
     * Ask the view to open the video of the music.
     *
     * @param music  the music to open
     * @param target the thumbnail view of the music
     */
    void openVideo(CollectedMusic music, ImageView target) {
        listView.openVideo(music, target);
    }

    /**
     * Remove the music
     * @param music the music to delete
     */
    void removeMusic(CollectedMusic music) {
        // The result is ignored; the view refreshes through onRemoved when something was actually
        // removed.
        storage.remove(music);
    }

    /**
     * Show the music
     * @param music the music to show
     */
    void showMusic(CollectedMusic music) {
        checkNotNull(music);
        listView.showDetails(music);
    }

    /**
     * Ask the view to open the player.
     */
    void openPlayer() {
        listView.openPlayer();
    }

    /**
     * Update the view. Display explanation or all collected musics depending on storage size.
     */
    private void updateView() {
        List<CollectedMusic> musics = storage.getAll();
        // Reverses the copy from getAll so the newest music shows first; storage order is
        // unchanged.
        Collections.reverse(musics);

        if (musics.isEmpty()) {
            listView.hideTracks();
            listView.showExplanation();
        } else {
            listView.showTracks(musics);
            listView.hideExplanation();
        }
    }
}
