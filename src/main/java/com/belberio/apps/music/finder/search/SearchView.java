/*
 * Lists the calls SearchPresenter makes on the search screen: results, keyboard, query text, clear
 * button, progress, messages, placeholder, closing, and playback by video or by id.
 */
package com.belberio.apps.music.finder.search;

import com.belberio.apps.music.finder.music_video.MusicVideo;

import java.util.List;

/**
 * The search screen as SearchPresenter drives it.
 */
interface SearchView {

    void showResults(List<MusicVideo> videos);

    void clearResults();

    void hideKeyboard();

    void showKeyboard();

    void setQuery(String query);

    void showClearButton();

    void hideClearButton();

    void showProgress();

    void hideProgress();

    void showMessage(int messageRes);

    void showPlaceholder();

    void hidePlaceholder();

    void close();

    void playMusicVideo(MusicVideo video);

    /**
     * Unlike playMusicVideo, this receives only an id and no video object.
     */
    void playVideoById(String videoId);

    void notifyMusicVideoAdded();
}
