package com.belberio.apps.music.finder.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.belberio.android.sdk.end.push.PushHandler;
import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MainActivity;

/**
 * <b><i>EndPushReceiver</i></b> is a {@link BroadcastReceiver} which either cancels the current
 * push notification or shows the notification built by {@link PushHandler}, with a content intent
 * opening {@link MainActivity}.
 */
public class EndPushReceiver extends BroadcastReceiver {

    /**
     * The identifier of the created notification.
     */
    public static final int PUSH_NOTIFICATION_ID = 753;

    /**
     * The intent action set on the intent opening the activity when the user clicks<br/>
     * on the push notification.<br/>
     */
    public static final String INTENT_ACTION_OPEN_PUSH = "push_end_action_open";

    /**
     * The boolean extra asking to cancel the current notification.
     */
    public static final String EXTRA_CANCEL_CURRENT_PUSH = "cancel_current_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive with a null context are ignored.
        if (context != null) {
            handleIntent(context, intent);
        }
    }

    private void handleIntent(Context context, Intent intent) {
        // The extra defaults to false, so an intent without it shows a notification.
        boolean mustCancel = intent.getBooleanExtra(EXTRA_CANCEL_CURRENT_PUSH, false);
        if (mustCancel) {
            // We cancel the notification that was created earlier
            cancelNotification(context);
        } else {
            // We get the builder which holds all notification data
            final NotificationCompat.Builder builder = PushHandler.getInstance().getBuilder();
            // Nothing is shown when PushHandler has no builder.
            if (builder != null) {
                Intent appIntent = new Intent(context, MainActivity.class);
                // A receiver's context is not an Activity, so NEW_TASK is required. SINGLE_TOP
                // with CLEAR_TOP reuses an existing MainActivity instead of stacking a new one.
                appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // We set an action that can be listen by the Activity in order to know where it comes from
                appIntent.setAction(INTENT_ACTION_OPEN_PUSH);

                // We set the content intent
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appIntent, 0);
                builder.setContentIntent(pendingIntent);

                // We finally create the notification
                showNotification(context, builder);
            }
        }
    }

    /**
     * Show and cancel share PUSH_NOTIFICATION_ID, so a new push replaces the shown one rather than
     * adding another.
     */
    private void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(PUSH_NOTIFICATION_ID);
    }

    private void showNotification(Context context, NotificationCompat.Builder builder) {
        // We set the launcher icon on the notification
        builder.setSmallIcon(R.mipmap.ic_launcher);

        //We finally display it
        NotificationManagerCompat.from(context).notify(PUSH_NOTIFICATION_ID, builder.build());
    }
}
