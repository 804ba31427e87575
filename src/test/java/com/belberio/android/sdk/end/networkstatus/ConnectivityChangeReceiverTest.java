/*
 * Checks that a connectivity broadcast starts exactly one NetworkChangeReceiverIntentService. When
 * that service handles the intent, it calls the registered listener's shouldRemove. A listener
 * that returns true is called on the first handling and not on the second.
 */
package com.belberio.android.sdk.end.networkstatus;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangeReceiverTest {

    @Test
    public void aConnectivityChangeChecksTheNetworkForTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the receiver before the started
        // services are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(NetworkChangeReceiverIntentService.class.getName(), check.getComponent().getClassName());
        // One check per change: the receiver is registered once, by the notifier.
        assertNull(shadowOf(app).peekNextStartedService());

        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        final int[] told = new int[1];
        NetworkChangeNotifier.getInstance().addListener(new NetworkStateListener() {
            @Override
            public boolean shouldRemove() {
                told[0]++;
                return true;
            }
        });
        NetworkChangeReceiverIntentService service =
                Robolectric.buildService(NetworkChangeReceiverIntentService.class, check).create().get();
        service.onHandleIntent(check);
        service.onHandleIntent(check);
        // One call across two handlings shows that returning true removed the listener.
        assertEquals(1, told[0]);
    }
}
