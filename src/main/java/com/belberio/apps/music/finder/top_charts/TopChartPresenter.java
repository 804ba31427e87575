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
    private final TopChartsView view;
    private final MusicVideoLibrary library;
    private final WatchLaterManager watchLaterManager;
    private final SelectedGenreSaver selectedGenreStore;
    private Genre genre;

    TopChartPresenter(TopChartRepository repository, TopChartsView view, MusicVideoLibrary library, WatchLaterManager watchLaterManager,
                      SelectedGenreSaver selectedGenreStore) {
        Preconditions.checkNotNull(repository);
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(library);
        Preconditions.checkNotNull(watchLaterManager);
        Preconditions.checkNotNull(selectedGenreStore);

        this.repository = repository;
        this.view = view;
        this.library = library;
        this.watchLaterManager = watchLaterManager;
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
        view.openVideo(video.getVideoId());
    }

    /**
     * Called when the user decided to share this video.
     *
     * @param video Video to share
     */
    void shareVideo(MusicVideo video) {
        library.shareVideo(video);
    }

    /**
     * Called when a video is added to watch later.
     *
     * @param video Added video.
     */
    void addToWatchLater(MusicVideo video) {
        watchLaterManager.add(video, "from-top-charts");
        view.showWatchLaterAdded();
    }

    /**
     * Show the genres with the current genre selected.
     */
    void showGenrePicker() {
        view.showGenres(Genre.GENRES, genre);
    }

    /**
     * Called when a new genre is selected.
     *
     * @param selected New selected item.
     */
    void selectGenre(Genre selected) {
        // Computed before genre is replaced; reselecting the shown genre does not animate.
        boolean canAnimate = !selected.equals(genre);
        genre = selected;
        // Saved at once, so the next presenter starts on this genre.
        selectedGenreStore.saveGenreKey(genre.getKey());

        repository.setSelectedGenre(genre);
        TopChartsState state = repository.loadChart(genre);

        render(selected, state);

        if (canAnimate) {
            view.setVideosAnimated(state.getType() == TopChartsState.STATE_LOADED);
        }
    }

    private void applyState(TopChartsState state) {
        render(genre, state);
    }

    private void render(Genre selected, TopChartsState state) {
        // Listener updates for genres other than the selected one are dropped here.
        if (!selected.getKey().equals(state.getGenre().getKey())) {
            // State from another genre. Ignores it.
            return;
        }

        int code = state.getType();
        // Any other type throws.
        switch (code) {
            case TopChartsState.STATE_FAILED:
                // Error.
                view.showRetry();
                view.hideProgress();
                view.hideVideos();
                break;

            case TopChartsState.STATE_IN_PROGRESS:
                // In progress.
                view.showProgress();
                view.hideRetry();
                view.hideVideos();
                break;

            case TopChartsState.STATE_LOADED:
                // Ready.
                view.hideProgress();
                view.hideRetry();
                view.showVideos(state.getVideos());
                // The title changes only once videos are ready.
                view.setTitle(selected.getNameResId());
                break;

            default:
                throw new IllegalArgumentException("Unsupported top state code. Found: " + code);
        }
    }

}
