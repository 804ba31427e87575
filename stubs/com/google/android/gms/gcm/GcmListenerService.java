/*
 * Stand-in for Google Play services' GcmListenerService (play-services-gcm, not served here):
 * a Service that hands each GCM message intent it is started with
 * (com.google.android.c2dm.intent.RECEIVE, the sender in the "from" extra, the data in the other
 * extras) to onMessageReceived, then stops when no other start is pending.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            String from = data.getString("from");
            data.remove("from");
            // The stub calls this on the main thread; the real service calls onMessageReceived on
            // a background thread.
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
