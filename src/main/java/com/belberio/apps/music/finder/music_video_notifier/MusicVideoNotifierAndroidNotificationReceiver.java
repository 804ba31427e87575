package com.belberio.apps.music.finder.music_video_notifier;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.main.MainActivity;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video_engine_configuration.MusicVideoEngineConfigurationActivity;
import com.belberio.apps.music.finder.music_video_result.MusicVideoResultActivity;
import com.belberio.apps.music.finder.sharing.VideoSharer;
import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * Broadcast receiver for {@link AndroidMusicVideoNotifier}
 */
public class MusicVideoNotifierAndroidNotificationReceiver extends BroadcastReceiver {

    /**
     * FLAG_UPDATE_CURRENT with request code 0 means each action keeps one PendingIntent. A later
     * call for the same action replaces its extras instead of creating a second one. This intent
     * carries no extras.
     */
    @NonNull
    static PendingIntent getInfoPendingIntent(@NonNull Context context) {
        return PendingIntent.getBroadcast(context,
                0,
                createActionIntent(context,
                        "com.belberio.apps.music.finder.music_video_notifier.Actions.ACTION_INFO_CLICKED"),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @NonNull
    static PendingIntent getWatchNowPendingIntent(@NonNull Context context, @NonNull String videoId) {
        Intent intent = createActionIntent(context,
                "com.belberio.apps.music.finder.music_video_notifier.Actions.ACTION_WATCH_NOW");
        // The key must match the one read in onReceive for ACTION_WATCH_NOW.
        intent.putExtra("youtube-video-id", videoId);
        return PendingIntent.getBroadcast(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @NonNull
    static PendingIntent getNotifClickedPendingIntent(@NonNull Context context, @NonNull String collectedMusicId) {
        Intent intent = createActionIntent(context,
                "com.belberio.apps.music.finder.music_video_notifier.Actions.ACTION_NOTIF_CLICKED");
        // The key must match the one read in openResultActivity.
        intent.putExtra("collected-music-id", collectedMusicId);
        return PendingIntent.getBroadcast(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @NonNull
    static PendingIntent getOpenPendingIntent(@NonNull Context context, @NonNull String collectedMusicId) {
        Intent intent = createActionIntent(context,
                "com.belberio.apps.music.finder.music_video_notifier.Actions.ACTION_OPEN_CLICKED");
        // The action differs from the content click, so this PendingIntent and the content one
        // stay separate even though both use request code 0.
        intent.putExtra("collected-music-id", collectedMusicId);
        return PendingIntent.getBroadcast(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The explicit component routes the broadcast only to this receiver. The action string is what
     * onReceive switches on.
     */
    @NonNull
    private static Intent createActionIntent(Context context, String action) {
        Intent intent = new Intent(context, MusicVideoNotifierAndroidNotificationReceiver.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AnalyticsTracker tracker = MusicFinderApplication.getAppGraph(context).analyticsTracker();
        String action = intent.getAction();
        // A string switch on a null action throws NullPointerException. Intents from
        // createActionIntent always carry an action.
        switch (action) {
            // click on the open action of the music-video result notification
            case "com.belberio.apps.music.finder.music_video_notifier.Actions.ACTION_OPEN_CLICKED": {
                // dismiss tutorial (if needed)
                dismissTutorial(context);
                // track open click
                tracker.trackNotificationModeOpen();
                // close notification bar
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                // open the music video result screen
                openResultActivity(context, intent);
                break;
            }
            // click on the music-video result notification content
            case "com.belberio.apps.music.finder.music_video_notifier.Actions.ACTION_NOTIF_CLICKED": {
                // dismiss tutorial (if needed)
                dismissTutorial(context);
                // track notification content click
                tracker.trackNotificationModeContent();
                // do not close the notification bar
                // open the music video result screen
                openResultActivity(context, intent);
                break;
            }
            // click on the info action on the music-video result notification
            case "com.belberio.apps.music.finder.music_video_notifier.Actions.ACTION_INFO_CLICKED": {
                // dismiss tutorial (if needed)
                dismissTutorial(context);
                // track info click
                tracker.trackNotificationModeInfo();
                // close the notification bar
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                // open the music video engine configuration screen
                MusicVideoEngineConfigurationActivity.start(context);
                break;
            }
            // click on the watch-now action on the music-video result notification
            case "com.belberio.apps.music.finder.music_video_notifier.Actions.ACTION_WATCH_NOW": {
                // dismiss tutorial (if needed)
                dismissTutorial(context);
                // Comes from getWatchNowPendingIntent. Unlike the other branches, no tracker call
                // is made here.
                String videoId = intent.getStringExtra("youtube-video-id");
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                VideoSharer.openVideo(context, videoId, "from-auto-notification");
                break;
            }
            // Unknown actions are not thrown. The exception is only passed to Crashlytics.logException.
            default: {
                com.crashlytics.android.Crashlytics.logException(new IllegalArgumentException("Unsupported action receiver. " +
                        "Found: " + action));
                break;
            }
        }
    }

    /**
     * Advances the tutorial only while it is at STEP_DISMISS. Clicks at any other step leave it
     * unchanged.
     */
    private void dismissTutorial(Context context) {
        TutorialController tutorialController = MusicFinderApplication.getAppGraph(context).tutorial();
        if (tutorialController.getCurrentStep() == TutorialController.STEP_DISMISS) {
            tutorialController.completeStep();
        }
    }

    private void openResultActivity(@NonNull Context context, @NonNull Intent sourceIntent) {
        // extract music id
        String musicId = sourceIntent.getStringExtra("collected-music-id");
        // Only the open and content-click intents carry this extra, so the info and watch-now
        // actions must never reach this method.
        if (musicId == null) {
            throw new IllegalArgumentException("Missing collected music id extra");
        }
        // open activity with new task
        Intent mainIntent = new Intent(context, MainActivity.class);
        Intent resultIntent = MusicVideoResultActivity.createIntent(context, musicId);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivities(new Intent[]{mainIntent, resultIntent});
    }
}
