/*
 * Hands every connectivity broadcast on to NetworkChangeReceiverIntentService's network check.
 */
package com.belberio.android.sdk.end.networkstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each connectivity change, starts the check that tells the network listeners.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so every broadcast this receiver gets starts the same check.
        NetworkChangeReceiverIntentService.startNetworkCheck(context);
    }
}
