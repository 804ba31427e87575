/*
 * Posts, replaces or removes one system notification about the music video lookup for a collected
 * song. update cancels the notification when no song is given; otherwise it builds one from the
 * cached result's status and top video. cancel removes the notification. Every post and cancel
 * uses the same notification id, so a new post replaces the previous one instead of adding a
 * second. The tap target and the action buttons are broadcast PendingIntents from
 * MusicVideoNotifierAndroidNotificationReceiver, which carry the song's uuid or the video id.
 */
package com.belberio.apps.music.finder.music_video_notifier;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * {@link MusicVideoNotifier} implementation, using the {@link NotificationManager} as support.
 */
class AndroidMusicVideoNotifier implements MusicVideoNotifier {
    private final NotificationManager notificationManager;
    private final Context context;

    /**
     * Both arguments are checked up front, so a null fails at construction and not later inside
     * getString or notify.
     */
    AndroidMusicVideoNotifier(@NonNull NotificationManager notificationManager,
                              @NonNull Context context) {
        Preconditions.checkNotNull(notificationManager);
        Preconditions.checkNotNull(context);

        this.notificationManager = notificationManager;
        this.context = context;
    }

    @Override
    public boolean update(CachedResult cachedResult,
                          @Nullable CollectedMusic collectedMusic,
                          boolean applicationFlag) {
        boolean notificationShown;
        // With no song there is nothing to show, so any notification still on screen is removed
        // and the caller is told nothing was shown.
        if (collectedMusic == null) {
            notificationManager.cancel(123);
            notificationShown = false;
        } else {
            showNotification(cachedResult, collectedMusic);
            notificationShown = true;
        }
        //return true if notification is shown
        return notificationShown;
    }

    @Override
    public void cancel() {
        notificationManager.cancel(123);
    }

    private void showNotification(CachedResult cachedResult, CollectedMusic collectedMusic) {
        // The top video may be null. It picks the loaded-status title and decides whether a
        // watch-now action is added.
        ScoredMusicVideo bestMusicVideo = cachedResult.getTopVideo();
        String title = collectedMusic.getTitle();
        String artist = collectedMusic.getArtist();
        int status = cachedResult.getStatus();
        String message;
        // TextUtils.isEmpty treats both null and empty as missing. For example, a null artist with
        // title "X" uses the light string, which formats only the title.
        if (TextUtils.isEmpty(artist)) {
            message = context.getString(R.string.music_video_result_notification_content_light, title);
        } else {
            message = context.getString(R.string.music_video_result_notification_content, artist, title);
        }
        String forTitle;
        // A status other than the three below throws, so update fails before anything is posted.
        switch (status) {
            case CachedResult.STATUS_FAILED: {
                forTitle = context.getString(R.string.music_video_result_notification_title_idle);
                break;
            }
            case CachedResult.STATUS_REQUESTED: {
                forTitle = context.getString(R.string.music_video_result_notification_title_pending);
                break;
            }
            case CachedResult.STATUS_LOADED: {
                // A loaded result has two titles, one for when a top video exists and one for when
                // it does not.
                forTitle = bestMusicVideo != null ?
                        context.getString(R.string.music_video_result_notification_title_resolved_with_official) :
                        context.getString(R.string.music_video_result_notification_title_resolved);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported status. Found: " + status);
            }
        }

        // The uuid goes into both the open and content-click intents. The receiver reads it back
        // as the collected-music-id extra to open this song's result screen.
        String uuid = collectedMusic.getUuid();

        PendingIntent openIntent = MusicVideoNotifierAndroidNotificationReceiver
                .getOpenPendingIntent(context, uuid);
        PendingIntent notifClickedIntent = MusicVideoNotifierAndroidNotificationReceiver
                .getNotifClickedPendingIntent(context, uuid);
        PendingIntent infoIntent = MusicVideoNotifierAndroidNotificationReceiver
                .getInfoPendingIntent(context);

        // build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Tapping the body fires the content-click broadcast. The info and open actions are always
        // added, in that order.
        builder.setSmallIcon(R.drawable.ic_music_video_notification)
                .setContentTitle(forTitle)
                .setContentText(message)
                .setContentIntent(notifClickedIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .addAction(R.drawable.ic_notification_action_info,
                        context.getString(R.string.music_video_result_notification_action_info),
                        infoIntent)
                .addAction(R.drawable.ic_action_open_white_32dp,
                        context.getString(R.string.music_video_result_notification_action_open),
                        openIntent);


        // The watch-now action is added only when a top video exists, and it carries that video's
        // id for the receiver to open.
        if (bestMusicVideo != null) {
            PendingIntent watchNowIntent = MusicVideoNotifierAndroidNotificationReceiver
                    .getWatchNowPendingIntent(context, bestMusicVideo.getVideoId());
            builder.addAction(R.drawable.ic_play_arrow_white_24dp,
                    context.getString(R.string.music_video_result_notification_action_watch_now),
                    watchNowIntent);
        }

        // Same id as in cancel and update, so this replaces any notification already shown.
        notificationManager.notify(123, builder.build());
    }
}
