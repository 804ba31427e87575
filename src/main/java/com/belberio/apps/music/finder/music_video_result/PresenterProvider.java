/*
 * Gives access to a MusicVideoResultPresenter for code that needs one.
 */
package com.belberio.apps.music.finder.music_video_result;

interface PresenterProvider {

    MusicVideoResultPresenter getPresenter();

}
