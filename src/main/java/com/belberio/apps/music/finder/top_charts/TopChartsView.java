/*
 * Display operations of the top charts screen: setting the title, showing or hiding progress,
 * retry and video states, opening a video, confirming watch later, and offering genres.
 */
package com.belberio.apps.music.finder.top_charts;

import java.util.List;

interface TopChartsView {
    void setTitle(int titleResId);

    void showProgress();

    void hideProgress();

    void showRetry();

    void hideRetry();

    void showVideos(List<TopChartVideo> videos);

    void hideVideos();

    void openVideo(String youtubeId);

    void setVideosAnimated(boolean animated);

    void showWatchLaterAdded();

    void showGenres(List<Genre> genres, Genre selectedGenre);
}
