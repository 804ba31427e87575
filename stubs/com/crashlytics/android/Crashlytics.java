/*
 * Stand-in for Crashlytics (com.crashlytics.android, not served here): a Fabric kit whose
 * logException writes the exception to the log. Nothing is sent over the network.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    @Override
    protected void onStart(Context context) {
        Log.i(TAG, "Crash reporting to the log for " + context.getPackageName());
    }

    public static void logException(Throwable throwable) {
        // Only writes to the log; the real Crashlytics records a non-fatal report and uploads it.
        Log.e(TAG, "Logged exception", throwable);
    }
}
