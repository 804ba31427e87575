/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager for its active NetworkInfo.
 */
package com.belberio.android.sdk.end.networkstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Some utils methods for checking the network.
 */
public final class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        NullChecks.checkNotNull(context);
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, so the result is false.
            return networkInfo != null && networkInfo.isConnected();
        }
        // When no ConnectivityManager is returned, the network is reported as available, not
        // unavailable.
        return true;
    }
}
