/*
 * Sends the user's verdict on a song's matched video; RetrofitReporter implements it with
 * asynchronous network calls.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video.MusicVideo;

interface Reporter {

    void reportRight(CollectedMusic collectedMusic, MusicVideo musicVideo);

    void reportWrong(CollectedMusic collectedMusic, MusicVideo musicVideo);

}
