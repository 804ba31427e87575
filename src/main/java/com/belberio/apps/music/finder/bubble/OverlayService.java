/*
 * Runs the floating bubble as a foreground service driven by two intent actions. Start attaches
 * the presenter to the overlay controller and shows a persistent notification; stop removes the
 * notification and ends the service. onCreate builds the dependency graph and registers the
 * service as a listener on the presenter, so a presenter status of 3 also stops it. onDestroy
 * undoes this setup and releases the presenter. Binding is refused, so callers use start and
 * createStopIntent instead.
 */
package com.belberio.apps.music.finder.bubble;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MainActivity;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video_engine_configuration.MusicVideoEngineConfigurationActivity;
import com.belberio.apps.music.finder.music_video_result.MusicVideoResultActivity;

/**
 * Service that displays the bubble over all the system.
 */
public class OverlayService extends Service implements BubbleController.BubbleCountListener {

    /**
     * Actions handled by onStartCommand; any other action makes it throw.
     */
    private static final String OVERLAY_SERVICE_START_ACTION = "action_start_overlay_service";
    private static final String OVERLAY_SERVICE_STOP_ACTION = "action_stop_overlay_service";

    /**
     * Id for the notification that is linked to this service.
     */
    private static final int NOTIFICATION_ID = 10;
    private NotificationManager notificationManager;

    private BubblePresenter presenter;
    private OverlayBubbleController overlayController;

    private Notification notification;

    /**
     * Holds the graph for the life of the service; it is cleared in onDestroy.
     */
    private BubbleComponent component;

    /**
     * Start the overlay service.
     *
     * @param context A context that will allow to start this service.
     */
    static void start(Context context) {
        Intent intent = new Intent(context, OverlayService.class);
        intent.setAction(OVERLAY_SERVICE_START_ACTION);
        context.startService(intent);
    }

    /**
     * Create an intent that will stop this overlay
     *
     * @param context a context.
     * @return The intent to stop the overlay.
     */
    static Intent createStopIntent(Context context) {
        Intent intent = new Intent(context, OverlayService.class);
        intent.setAction(OVERLAY_SERVICE_STOP_ACTION);

        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        MainComponent parent = MusicFinderApplication.getAppGraph(this);
        component = DaggerBubbleComponent.builder().appComponent(parent).build();
        presenter = component.getBubblePresenter();
        overlayController = component.getBubbleOverlayController();

        // Registers for onStatusChanged; the listener is removed again in onDestroy before the
        // presenter is stopped.
        presenter.addListener(this);
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter from the overlay controller before stopping and releasing it, so
        // the controller no longer holds a released presenter. presenter is then set to null, the
        // state startOverlay checks for.
        overlayController.clearDelegate(presenter);
        presenter.removeListener(this);

        presenter.stop();
        presenter.release();
        component = null;
        presenter = null;

        if (null != notificationManager) {
            notificationManager.cancel(NOTIFICATION_ID);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // A null intent is ignored; only non-null intents are dispatched by their action.
        if (null != intent) {
            String action = intent.getAction();

            switch (action) {
                case OVERLAY_SERVICE_START_ACTION: {
                    startOverlay();
                    break;
                }
                case OVERLAY_SERVICE_STOP_ACTION: {
                    stopOverlay();
                    break;
                }
                default: {
                    throw new IllegalArgumentException("Unsupported action. Found " + action);
                }
            }
        }

        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed; it runs again only when start is called.
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is controlled only through start commands, so binding is rejected.
        throw new UnsupportedOperationException("Cannot bind to this service.");
    }

    @NonNull
    @SuppressLint("NewApi")
    private static Notification createNotification(Context context) {
        // The content intent opens a back stack of MainActivity with the empty result screen on
        // top, so pressing back from the result returns to the main screen.
        final Intent openAppIntent = new Intent(context, MainActivity.class);
        final Intent collectResultIntent = MusicVideoResultActivity.createEmptyIntent(context);

        PendingIntent mainPendingIntent =
                TaskStackBuilder.create(context).addNextIntent(openAppIntent).addNextIntent(collectResultIntent)
                        .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // The quit action sends the stop action back to this service, where onStartCommand handles
        // it through stopOverlay.
        PendingIntent quitPendingIntent =
                PendingIntent.getService(context, 0, createStopIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);

        // The info action opens the engine configuration screen.
        Intent engineConfigIntent = MusicVideoEngineConfigurationActivity.createIntent(context);
        PendingIntent infoPendingIntent = PendingIntent.getActivity(context, 0, engineConfigIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        int colorPrimary = android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary);
        return new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.bubble_notification_title))
                .setContentText(context.getString(R.string.bubble_notification_subtitle))
                .setSmallIcon(R.drawable.ic_bubble_notification)
                .setContentIntent(mainPendingIntent)
                .addAction(R.drawable.ic_notification_action_info,
                        context.getString(R.string.bubble_notification_action_info),
                        infoPendingIntent)
                .addAction(R.drawable.ic_action_open_white_32dp,
                        context.getString(R.string.bubble_notification_action_open),
                        mainPendingIntent)
                .addAction(R.drawable.ic_notification_quit_white_24dp,
                        context.getString(R.string.bubble_notification_action_quit),
                        quitPendingIntent)
                .setColor(colorPrimary)
                .build();
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 3: the presenter stopped (bubble dropped on the trash); the service stops too.
        if (status == 3) {
            stopOverlay();
        }
    }


    /**
     * Logic to manage the overlay when started.
     */
    private void startOverlay() {
        // Without overlay permission nothing is attached and the service does not enter the
        // foreground. Below Android M, requestPermission does nothing.
        if (!OverlayPermission.canDrawOverlays(getApplicationContext())) {
            requestPermission();
        } else {
            if (null == presenter) {
                throw new NullPointerException("startInternal without presenter.");
            } else {
                overlayController.setDelegate(presenter);
            }

            // The notification is built on the first successful start and reused on later start
            // commands.
            if (null == notification) {
                notification = createNotification(this);
            }

            // Foreground status keeps the service alive while the bubble is shown; onDestroy
            // cancels the same id.
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Logic to manage the overlay when stopped.
     */
    private void stopOverlay() {
        // Passing true removes the notification along with foreground status; stopSelf then leads
        // to onDestroy and the teardown there.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Request the overlay permission on Android M and above.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BubblePermissionActivity.start(getApplicationContext());
        }
    }
}
