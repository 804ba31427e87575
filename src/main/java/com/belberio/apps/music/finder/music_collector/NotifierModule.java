/*
 * Builds the app's StateNotifier with a connector that checks for a running collector service and
 * can start it.
 */
package com.belberio.apps.music.finder.music_collector;

import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

public class NotifierModule {

    StateNotifier provideNotifier(final MusicFinderApplication application) {
        return new StateNotifier(new StateNotifier.Connector() {
            @Override
            public boolean isConnected() {
                // This uses the same running-service scan the service itself uses.
                return NotificationCollectorService.isServiceRunning(application);
            }

            @Override
            public void connect() {
                // The service starts only when the user has granted this app notification-listener
                // access, which getEnabledListenerPackages reports by package name; otherwise
                // connect does nothing.
                if (isListenerEnabled()) {
                    Intent intent = new Intent(application, NotificationCollectorService.class);
                    application.startService(intent);
                }
            }

            private boolean isListenerEnabled() {
                return NotificationManagerCompat.getEnabledListenerPackages(application)
                        .contains(application.getPackageName());
            }
        });
    }
}
