/*
 * Runs as the system notification listener: each posted notification is routed by its source
 * package to a collector, which extracts the playing track and hands it on through collect(). It
 * also keeps the app's StateNotifier in step with whether this service appears among the running
 * services, setting it in onCreate and onStartCommand and clearing it in onDestroy. The factory
 * methods pick a collector class per API level. isServiceRunning is shared with the notifier's
 * connector to answer whether the listener is up.
 */
package com.belberio.apps.music.finder.music_collector;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

import java.util.concurrent.TimeUnit;

/*
 * Listens to the notifications of music players and collects the tracks they show.
 */
public class NotificationCollectorService extends NotificationListenerService {

    private static final long CHECK_INTERVAL_MILLIS =
            TimeUnit.MINUTES.toMillis(5);


    @Override
    public void onCreate() {
        super.onCreate();

        // The check scans ActivityManager's running services for this component, and the notifier
        // tells its listeners only when the value changes.
        boolean isCorrectlyStarted = isServiceRunning(this);
        MusicFinderApplication.getAppGraph(this).stateNotifier().setEnabled(isCorrectlyStarted);
        if (!isCorrectlyStarted) {
            Log.e("NotificationCollector", "onCreate !isCorrectlyStarted");
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The state is rechecked on each start request, so an explicit start, such as the one the
        // notifier's connector issues, refreshes the enabled state.
        boolean isCorrectlyStarted = isServiceRunning(this);
        MusicFinderApplication.getAppGraph(this).stateNotifier().setEnabled(isCorrectlyStarted);
        if(!isCorrectlyStarted) {
            Log.e("NotificationCollector", "onStartCommand: !isCorrectlyStarted");

            // Only a start carrying the monitor-check action stops the service when the check
            // fails; other starts leave it alive even then.
            if ("com.belberio.apps.music.finder.music_collector.action.NOTIFICATION_COLLECTOR_MONITOR_CHECK"
                    .equals(intent.getAction())) {
                stopSelf();
            }
        }

        // With START_NOT_STICKY, if the process is killed after this returns, the system does not
        // recreate the service unless new start intents arrive.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before the superclass teardown so listeners hear that collection
        // stopped.
        MusicFinderApplication.getAppGraph(this).stateNotifier().setEnabled(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // The superclass binder is what the system binds to when it delivers notifications, so it
        // is returned unchanged.
        return super.onBind(intent);
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification notification) {
        Notification nativeNotification = notification.getNotification();
        // A post without a Notification object has nothing to read.
        if(nativeNotification == null) {
            return;
        }

        String packageName = notification.getPackageName();
        // Listener callbacks exist from API 18, and the null check also protects the string
        // switch, which would throw on null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && packageName != null) {
            MusicCollector collector = null;
            // The reporter is fetched per notification from the application's object graph.
            ReadErrorReporter errorReporter = MusicFinderApplication.getAppGraph(getApplicationContext())
                    .readErrorReporter();
            // Packages that match no case produce no collector.
            switch (packageName) {
                case "com.gaana":
                    collector = createGaanaCollector(notification, errorReporter);
                    break;

                case "com.musixmatch.android.lyrify":
                    collector = createMusixmatchCollector(notification, errorReporter);
                    break;

                case "com.pandora.android":
                    collector = createPandoraCollector(notification, errorReporter);
                    break;

                case "com.tbig.playerpro":
                    collector = createPlayerProCollector(notification, errorReporter);
                    break;

                case "com.tbig.playerprotrial":
                    collector = createPlayerProTrialCollector(notification, errorReporter);
                    break;

                case "com.rhmsoft.pulsar":
                    collector = createPulsarCollector(notification, errorReporter);
                    break;

                case "com.spotify.music":
                    collector = createSpotifyCollector(notification, errorReporter);
                    break;

                case "com.bsbportal.music":
                    collector = createBsbPortalCollector(notification, errorReporter);
                    break;

                case "media.audioplayer.musicplayer":
                    collector = createMpLeopardCollector(notification, errorReporter);
                    break;

                default:
                    break;
            }

            // Each collector is new and collected once, as the base class's one-shot check
            // requires; whether a track was added is not used here.
            if (collector != null) {
                collector.collect();
            }
        }
    }

    @Override
    public void onNotificationRemoved(final StatusBarNotification notification) {
        // Interface method implementation
    }

    private MusicCollector createGaanaCollector(StatusBarNotification notification,
                                                ReadErrorReporter errorReporter) {
        return new GaanaCollector(this, notification, errorReporter);
    }

    private MusicCollector createMpLeopardCollector(StatusBarNotification notification,
                                                ReadErrorReporter errorReporter) {
        return new MpLeopardCollector(this, notification, errorReporter);
    }

    /**
     * From API 21 the track is read from notification extras, and below it from the expanded
     * layout's views.
     */
    private MusicCollector createMusixmatchCollector(StatusBarNotification notification,
                                                     ReadErrorReporter errorReporter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MusixmatchLollipopCollector(notification, errorReporter);
        } else {
            return new MusixmatchCollector(this, notification, errorReporter);
        }
    }

    private MusicCollector createPandoraCollector(StatusBarNotification notification,
                                                  ReadErrorReporter errorReporter) {
        // From API 21 the named title and artist views of the expanded layout are read, and older
        // releases read the collapsed layout's framework title and text views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new PandoraLollipopCollector(this, notification, errorReporter);
        } else {
            return new PandoraCollector(this, notification, errorReporter);
        }
    }

    private MusicCollector createPlayerProCollector(StatusBarNotification notification,
                                                    ReadErrorReporter errorReporter) {
        return new PlayerProCollector(this, notification, errorReporter);
    }

    private MusicCollector createPlayerProTrialCollector(StatusBarNotification notification,
                                          ReadErrorReporter errorReporter) {
        return new NotificationPlayerProTrialCollector(this, notification, errorReporter);
    }

    private MusicCollector createPulsarCollector(StatusBarNotification notification,
                                          ReadErrorReporter errorReporter) {
        return new NotificationPulsarCollector(this, notification, errorReporter);
    }

    private MusicCollector createSpotifyCollector(StatusBarNotification notification,
                                                  ReadErrorReporter errorReporter) {
        // The newest level is checked first: API 24 and up gets the Nougat class, 23 the
        // Marshmallow class and lower levels the base class, so on API 25 the first test already
        // wins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new NotificationSpotifyNougatCollector(notification, errorReporter);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new NotificationSpotifyMarshmallowCollector(this, notification, errorReporter);

        }
        return new NotificationSpotifyCollector(this, notification, errorReporter);
    }

    private MusicCollector createBsbPortalCollector(StatusBarNotification notification,
                                                    ReadErrorReporter errorReporter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new NotificationWynkLollipopCollector(this, notification, errorReporter);
        } else {
            return new NotificationWynkCollector(this, notification, errorReporter);
        }
    }

    /**
     * Permits to know if the service is running
     * @return true if this service is running.
     */
    static boolean isServiceRunning(Context context) {
        Preconditions.checkNotNull(context);

        // This identifies the service class within the caller's package, the form in which running
        // services report their component.
        ComponentName notificationListenerComponent = new ComponentName(context,
                NotificationCollectorService.class);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so no result cap can hide this one,
        // and a match returns at once.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.equals(notificationListenerComponent)) {
                return true;
            }
        }
        return false;
    }
}
