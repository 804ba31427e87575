/*
 * Starts this IntentService with a private action string, and on the service's worker thread asks
 * the NetworkChangeNotifier singleton to walk its listeners and drop those whose shouldRemove
 * returns true. startNetworkCheck is the way in, and intents that are null or carry any other
 * action are ignored.
 */
package com.belberio.android.sdk.end.networkstatus;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiverIntentService extends IntentService {
    static void startNetworkCheck(Context context) {
        Intent intent = new Intent(context, NetworkChangeReceiverIntentService.class);
        intent.setAction(Actions.ACTION_IS_NETWORK);
        context.startService(intent);
    }

    public NetworkChangeReceiverIntentService() {
        super("NetworkChangeReceiverIntentService");
    }

    @Override
    /**
     * This function is called from the IntentService thread on Android.
     */
    protected void onHandleIntent(Intent intent) {
        // The action check keeps the listener walk tied to intents built by startNetworkCheck.
        if (intent != null && Actions.ACTION_IS_NETWORK.equals(intent.getAction())) {
            NetworkChangeNotifier.getInstance().notifyListeners();
        }
    }

    private interface Actions {
        String ACTION_IS_NETWORK = "NetworkChangeReceiverIntentService.Actions.ACTION_IS_NETWORK";
    }
}
