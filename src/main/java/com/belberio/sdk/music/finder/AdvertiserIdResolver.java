/*
 * Holds no state and does nothing. The constructor ignores its arguments and resolve() returns at
 * once.
 */
package com.belberio.sdk.music.finder;

import android.app.Application;

/**
 * Would add the advertising id to the app info. That id comes from Google Play services'
 * AdvertisingIdClient (an ad service), which is not on the class path: nothing is resolved.
 */
class AdvertiserIdResolver {

    AdvertiserIdResolver(AppInfo appInfo, Application application) {
    }

    void resolve() {
    }
}
