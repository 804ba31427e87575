/*
 * Receives push messages, hands each one to the PushHandler singleton and broadcasts the outcome.
 * A result of -1 rebroadcasts the original extras under a separate action, so other receivers can
 * handle messages this SDK does not take. Any other result sends the push action with a flag
 * saying whether to cancel the current notification.
 */
package com.belberio.android.sdk.end.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        if (from != null && data != null) {
            Context context = getApplicationContext();

            PushHandler pushHandler = PushHandler.getInstance();
            int result = pushHandler.processMessage(context, from, data);

            // Both 0 and -2 land here, and the cancel flag is true only for -2.
            if (result != -1) {
                // Tells the app whether the current notification should be cancelled.
                Intent notifIntent = new Intent();
                notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notifIntent.setAction("com.belberio.android.end.push");
                notifIntent.putExtra("cancel_current_notification", result == -2);
                context.sendBroadcast(notifIntent);
            } else {
                Intent notifIntent = new Intent();
                notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notifIntent.setAction("com.belberio.android.end.push.PUSH_NON_END");
                // The original bundle is forwarded so receivers see the message exactly as it
                // arrived.
                notifIntent.putExtras(data);
                context.sendBroadcast(notifIntent);
            }
        }
    }
}
