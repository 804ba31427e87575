package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.utils.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represent a state of a genre top chart. Used to store data without loosing information about its own download state.
 */
@SuppressWarnings("WeakerAccess")
class TopChartsState {

    /**
     * STATE_LOADED is the type of a state that carries a downloaded list (see loaded()).
     * In-progress and failed states always carry an empty list.
     */
    static final int STATE_LOADED = 1;
    static final int STATE_IN_PROGRESS = 2;
    static final int STATE_FAILED = -1;

    private final int type;
    private Genre genre;

    private final List<TopChartVideo> videos;

    /**
     * Neither genre nor the list may be null. The list is stored as given, not copied.
     */
    private TopChartsState(int type, Genre genre, List<TopChartVideo> videos) {
        Preconditions.checkNotNull(genre);
        Preconditions.checkNotNull(videos);

        this.type = type;
        this.genre = genre;

        this.videos = videos;
    }

    int getType() {
        return type;
    }

    /**
     * @return A copy of the list.
     */
    List<TopChartVideo> getVideos() {
        // Callers may change the returned list without affecting this state.
        return new ArrayList<>(videos);
    }

    Genre getGenre() {
        return genre;
    }

    static TopChartsState inProgress(Genre genre) {
        return new TopChartsState(STATE_IN_PROGRESS, genre, Collections.<TopChartVideo>emptyList());
    }

    static TopChartsState failed(Genre genre) {
        return new TopChartsState(STATE_FAILED, genre, Collections.<TopChartVideo>emptyList());
    }

    static TopChartsState loaded(Genre genre, List<TopChartVideo> videos) {
        return new TopChartsState(STATE_LOADED, genre, videos);
    }
}
