package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Shows the top chart of the selected genre and keeps that choice stored.
 */
class TopChartPresenter implements TopChartRepository.TopChartListener {

    private final TopChartRepository repository;
    private final TopChartsView cache;
    private final MusicVideoLibrary playbackController;
    private final WatchLaterManager analytics;
    private final SelectedGenreSaver selectedGenreStore;
    private Genre genre;

    TopChartPresenter(TopChartRepository repository, TopChartsView cache, MusicVideoLibrary playbackController, WatchLaterManager analytics,
                      SelectedGenreSaver selectedGenreStore) {
        Preconditions.checkNotNull(repository);
        Preconditions.checkNotNull(cache);
        Preconditions.checkNotNull(playbackController);
        Preconditions.checkNotNull(analytics);
        Preconditions.checkNotNull(selectedGenreStore);

        this.repository = repository;
        this.cache = cache;
        this.playbackController = playbackController;
        this.analytics = analytics;
        this.selectedGenreStore = selectedGenreStore;

        String savedGenreKey = selectedGenreStore.getSavedGenreKey();
        // With no saved key, Genre.ALL is shown.
        genre = savedGenreKey == null ? Genre.ALL : Genre.findByKey(savedGenreKey);
        // The repository learns the genre before any chart is loaded.
        repository.setSelectedGenre(genre);
    }

    @Override
    public void onChartUpdated(TopChartsState state) {
        applyState(state);
    }

    /**
     * Start listening to the repository and show the current state.
     */
    void start() {
        // Listening starts before the current state is shown.
        repository.addListener(this);
        applyState(repository.loadChart(genre));
    }

    /**
     * Stop listening to the repository.
     */
    void stop() {
        repository.removeListener(this);
    }

    /**
     * Refresh the current top.
     */
    void refresh() {
        // Reload current genre.
        repository.setSelectedGenre(genre);
        // Setting the genre again comes before loading, so the repository reloads for it.
        applyState(repository.loadChart(genre));
    }

    /**
     * Called when the user clicked on an item.
     *
     * @param video Clicked video.
     */
    void onItemClicked(TopChartVideo video) {
        cache.openVideo(video.getVideoId());
    }

    /**
     * Called when the user decided to watch this video.
     *
     * @param repositoryVideo Video to play
     */
    void playVideo(MusicVideo repositoryVideo) {
        playbackController.addMusicVideo(repositoryVideo);
    }

    /**
     * Called when a video is added to watch later.
     *
     * @param video Added video.
     */
    void onVideoAdded(MusicVideo video) {
        analytics.add(video, "from-top-charts");
        cache.showWatchLaterAdded();
    }

    /**
     * Show the genres with the current genre selected.
     */
    void resetGenre() {
        cache.showGenres(Genre.GENRES, genre);
    }

    /**
     * Called when a new genre is selected.
     *
     * @param sellected New selected item.
     */
    void selectGenre(Genre sellected) {
        // Computed before genre is replaced; reselecting the shown genre does not animate.
        boolean canAnimate = !sellected.equals(genre);
        genre = sellected;
        // Saved at once, so the next presenter starts on this genre.
        selectedGenreStore.saveGenreKey(genre.getKey());

        repository.setSelectedGenre(genre);
        TopChartsState state = repository.loadChart(genre);

        render(sellected, state);

        if (canAnimate) {
            // Type 1 means the videos are ready.
            cache.setVideosAnimated(state.getType() == 1);
        }
    }

    private void applyState(TopChartsState state) {
        render(genre, state);
    }

    private void render(Genre selected, TopChartsState value) {
        // Listener updates for genres other than the selected one are dropped here.
        if (!selected.getKey().equals(value.getGenre().getKey())) {
            // State from another genre. Ignores it.
            return;
        }

        int code = value.getType();
        // Codes: -1 error, 2 in progress, 1 ready; any other code throws.
        switch (code) {
            case -1:
                // Error.
                cache.showRetry();
                cache.hideProgress();
                cache.hideVideos();
                break;

            case 2:
                // In progress.
                cache.showProgress();
                cache.hideRetry();
                cache.hideVideos();
                break;

            case 1:
                // Ready.
                cache.hideProgress();
                cache.hideRetry();
                cache.showVideos(value.getGenres());
                // The title changes only once videos are ready.
                cache.setTitle(selected.getNameResId());
                break;

            default:
                throw new IllegalArgumentException("Unsupported top state code. Found: " + code);
        }
    }

}
