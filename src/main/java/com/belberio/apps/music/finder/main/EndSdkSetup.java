/*
 * Sets up the end SDK library at startup and turns its push callbacks into view intents. initSdk
 * passes the application and its app name from resources. registerPush hands the SDK a callback
 * that builds a URL for each video or store push and opens it from the application context.
 */
package com.belberio.apps.music.finder.main;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belberio.apps.music.finder.R;

import java.lang.ref.WeakReference;

/**
 * Startup and push-registration calls into the com.belberio.android.sdk.end library.
 */
final class EndSdkSetup {

    static void initSdk(Application application) {
        com.belberio.android.sdk.end.EndManager.getInstance()
                .init(application,
                        false,
                        "SENDER_ID_PLACEHOLDER", application.getString(R.string.app_name),
                        "APP_KEY_PLACEHOLDER_1",
                        "APP_KEY_PLACEHOLDER_2",
                        "APP_KEY_PLACEHOLDER_3",
                        "APP_KEY_PLACEHOLDER_4",
                        null,
                        null);
    }

    static boolean registerPush(Context context) {
        // Only a weak reference is kept, so the callback does not hold the context alive; once it
        // has been collected, openUrl does nothing.
        final WeakReference<Context> appContextRef =
                new WeakReference<>(context.getApplicationContext());

        // Returns whatever dispatchNotification reports for this context.
        return com.belberio.android.sdk.end.push.PushHandler.getInstance().dispatchNotification(context, new com.belberio.android.sdk.end.push.PushCallback() {
            @Override
            public void onVideoPush(String title, String message, String subtitle, String urlId, String urlVideo) {
                // Only the video URL is used; the title, message, subtitle and id are ignored.
                openUrl(urlVideo);
            }

            @Override
            public void onStorePush(String title, String message, String subtitle, String urlId, String urlPackage, String urlStore) {
                // The store URL, when present, replaces the default store-details prefix; either
                // way the package is appended. Example: with urlStore null and urlPackage "a.b",
                // the result is the default prefix followed by "a.b".
                String url = "https://play.google.com/store/apps/details?id=";
                if (urlStore != null) {
                    url = urlStore;
                }
                url = url + urlPackage;
                openUrl(url);
            }

            private void openUrl(String url) {
                Context appContext = appContextRef.get();

                // A push without a link opens nothing.
                if (appContext != null && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Needed because the activity is started from the application context rather
                    // than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        appContext.startActivity(intent);
                    } catch (ActivityNotFoundException noApp) {
                        // No app opens the link's scheme: the push opens nothing.
                    }
                }
            }
        });
    }
}
