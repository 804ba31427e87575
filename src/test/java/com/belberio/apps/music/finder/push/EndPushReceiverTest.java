/*
 * Feeds push payloads to the push listener service as message intents and checks the result. A
 * kind 1 message posts a notification, and tapping it opens the main activity, which then views
 * the message's link. A kind 7 message removes that notification. The second test shows that no
 * view intent appears for a payload without a link or with a link that no activity handles.
 * `receive()` starts the service and idles the main looper, so the notification work is done
 * before any check.
 */
package com.belberio.apps.music.finder.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belberio.apps.music.finder.main.MainActivityTest;
import com.belberio.android.sdk.end.push.MyGcmListenerService;
import com.belberio.apps.music.finder.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EndPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushIsNotifiedOpensItsVideoFromMainActivityAndCategory7CancelsIt() {
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The JSON payload travels in the "p" extra, and its "u" holds the link opened later.
        receive("{\"k\":1,\"id\":\"42\",\"title\":\"New\",\"alert\":\"Watch it\",\"p\":\"img\","
                + "\"u\":\"https://video.example/watch?v=42\"}");

        Notification notification = notifications.getNotification(EndPushReceiver.PUSH_NOTIFICATION_ID);
        assertEquals("Watch it", notification.extras.getString(Notification.EXTRA_TEXT));
        // The pending intent's saved intent is the one a tap on the notification would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(EndPushReceiver.INTENT_ACTION_OPEN_PUSH, open.getAction());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // Both tests complete the tutorial before starting the main activity for a push.
        MainActivityTest.completeTutorial();
        Robolectric.buildActivity(MainActivity.class, open).setup();
        Intent view = shadowOf(app).getNextStartedActivity();
        // The main activity may start other screens first, so starts are skipped until a view
        // intent appears. If none comes, `view` ends up null and the next line throws.
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
            view = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("https://video.example/watch?v=42", view.getDataString());

        receive("{\"k\":7}");
        // The kind 7 payload carries no id, yet it clears the notification under the shared id.
        assertNull(notifications.getNotification(EndPushReceiver.PUSH_NOTIFICATION_ID));
    }

    @Test
    public void aPushWithoutALinkOrWithALinkNoAppOpensOpensNothing() {
        MainActivityTest.completeTutorial();
        // With activity checks on, the shadow only starts intents that resolve, so an unhandled
        // link cannot produce a view start.
        shadowOf(app).checkActivities(true);
        // The empty string leaves the payload without "u". The second entry adds a link whose
        // scheme nothing handles.
        for (String link : new String[] {"", ",\"u\":\"nothing-opens:42\""}) {
            receive("{\"k\":1,\"id\":\"43\",\"title\":\"New\",\"alert\":\"Watch it\",\"p\":\"img\"" + link + "}");
            // The activity starts with no intent, so any view start would have to come from the
            // push just received.
            Robolectric.buildActivity(MainActivity.class).setup();
            Intent started;
            // Every queued start is drained, and the test fails on any view intent.
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
            }
        }
    }

    private void receive(String payload) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender")
                .putExtra("p", payload);
        // `startCommand` with flags 0 and start id 1 delivers the message intent to the service
        // after creation.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
