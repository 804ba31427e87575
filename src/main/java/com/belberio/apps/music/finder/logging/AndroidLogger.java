/*
 * Reports errors: a lone Throwable goes to Crashlytics as a logged exception, while a type and
 * message, with or without a Throwable, go to Android's log at error level.
 */
package com.belberio.apps.music.finder.logging;

import android.util.Log;

class AndroidLogger implements Logger {

    @Override
    public void error(Throwable throwable) {
        com.crashlytics.android.Crashlytics.logException(throwable);
    }

    @Override
    public void error(String type, String message, Throwable throwable) {
        Log.e(type, message, throwable);
    }

    @Override
    public void error(String type, String message) {
        Log.e(type, message);
    }
}
