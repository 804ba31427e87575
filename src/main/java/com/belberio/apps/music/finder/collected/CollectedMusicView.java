/*
 * Screen operations the collected-music presenter drives: toggling the track list and the
 * explanation, showing a track's details, and opening a player or a video.
 */
package com.belberio.apps.music.finder.collected;

import android.widget.ImageView;

import java.util.List;

public interface CollectedMusicView {
    void showTracks(List<CollectedMusic> music);

    void hideTracks();

    void showExplanation();

    void hideExplanation();

    void showDetails(CollectedMusic music);

    void openPlayer();

    void openVideo(CollectedMusic music, ImageView responsibleView);
}
