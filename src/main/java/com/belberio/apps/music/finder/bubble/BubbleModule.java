/*
 * Builds the bubble's controller and its notifier, each holding the application context for the
 * anonymous callbacks it creates.
 */
package com.belberio.apps.music.finder.bubble;

import android.content.Context;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifier;

public class BubbleModule {

    BubbleController provideBubbleController(MusicFinderApplication application) {
        final Context context = application.getApplicationContext();

        // The callback runs when the controller is started before any bubble delegate exists, and
        // it starts OverlayService.
        return OverlayBubbleController.getInstance(new OverlayBubbleController.ShowCallback() {
            @Override
            public void onStartRequested() {
                OverlayService.start(context);
            }
        });
    }

    MusicVideoNotifier provideMusicVideoNotifier(MusicFinderApplication application, final BubbleController controller) {
        final Context context = application.getApplicationContext();

        // The monitor reports repeated missed bubbles, and the spam screen is opened with the
        // count that was reached.
        return new BubbleTapMonitor(controller, new BubbleTapMonitor.SpamListener() {
            @Override
            public void onSpamDetected(int count) {
                BubbleSpamActivity.start(context, count);
            }
        });
    }

}
