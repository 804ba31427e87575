package com.belberio.apps.music.finder.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.utils.Preconditions;

public final class IntentHelper {

    public static void openUrl(Context context, String url) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(url);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        try {
            // A non-activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (!(context instanceof Activity)) {
                // In case context doesn't have an activity context
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shows a toast when no installed app handles the URL, rather than letting the
            // exception escape.
            Toast.makeText(context, R.string.no_application_found_for_that_action, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Open android settings that let you give access to all installed notification listeners.
     *
     * @param activity    the activity that will receive the result.
     * @param requestCode the code used when activity gets its result back.
     */
    public static void openNotificationListenerSettings(Activity activity, int requestCode) {
        // A missing settings screen throws ActivityNotFoundException here, uncaught.
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void sendEmail(Context context, String email, String subject, String bodyMessage) {
        // Each part is encoded before it goes into the mail template, so spaces, '&' or '?' in the
        // subject or body cannot break the URI.
        Uri uri = Uri.parse(context.getString(R.string.mail_to_uri, Uri.encode(email), Uri.encode(subject), Uri.encode(bodyMessage)));

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);

        try {
            if (!(context instanceof Activity)) {
                // In case context doesn't have an activity context
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_application_found_for_that_action, Toast.LENGTH_SHORT).show();
        }
    }

}
