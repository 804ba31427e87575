/*
 * Callbacks from the result overlay for video choices, dismissal, the home key, header clicks and
 * opening the main screen; BubbleResultView calls them.
 */
package com.belberio.apps.music.finder.bubble;

import com.belberio.apps.music.finder.music_video.MusicVideo;

interface BubbleResultPresenter {

    void onOfficialVideoWatchNowClicked(MusicVideo musicVideo);

    void onOfficialVideoWatchLaterClicked(MusicVideo musicVideo);

    void onOtherVideoSelected(MusicVideo musicVideo);

    void dismiss();

    void onHomeKeyPressed();

    void openMainScreen();

    void onHeaderClicked();
}
