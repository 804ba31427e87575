/*
 * Parses a push message's "p" extra as JSON into a PushPayload, tracks receipt and errors through
 * EventTracker, and builds a NotificationCompat.Builder in processMessage. dispatchNotification
 * then routes the same stored payload to one PushListener callback chosen by category. The two
 * calls share the fields from, payload and rawString, so processMessage must run first for
 * dispatchNotification to do anything. A successful dispatch and most error paths clear these
 * fields. processMessage returns 0 when a notification was built, -2 for category 7 and -1
 * otherwise.
 */
package com.belberio.android.sdk.end.push;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belberio.android.sdk.end.events.EventTracker;
import com.belberio.android.sdk.end.networkstatus.NullChecks;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class DefaultPushHandler extends PushHandler {

    /**
     * Set only by buildNotification and left alone by clearState, so it can outlive the payload it
     * was built from.
     */
    private NotificationCompat.Builder builder;
    private String from;
    private PushPayload payload;
    private String rawString;

    /**
     * Returns true only after exactly one listener callback has been made and an "opened" event
     * tracked, and it clears the shared state at that point.
     */
    @Override
    public boolean dispatchNotification(Context context, PushListener listener) {
        NullChecks.checkNotNull(context);
        NullChecks.checkNotNull(listener);

        // The fields are empty when processMessage has not run, has rejected the message, or a
        // previous dispatch has cleared them, so a second dispatch for the same message returns
        // false.
        if (payload == null || from == null || rawString == null) {
            return false;
        }

        String alert = payload.getAlert();
        if (alert == null) { // No alert in the payload
            EventTracker.getInstance().track(rawString,
                    "error", buildErrorParams("empty_message"), System.currentTimeMillis(), true);
            return false;
        }

        // Each known category needs its own field: 0 needs only the alert; 1 needs the image "p"
        // and passes the optional link "u"; 4 passes the link "u" as the picture; 2 needs the
        // track "s" and passes the detail "d"; 3 passes the extra "i" as the trackId argument.
        switch (payload.getCategory()) {
            case 0:
                EventTracker.getInstance().track(rawString,
                        "opened", (String) null, System.currentTimeMillis(), true);
                listener.notifyText(payload.getId(), rawString, payload.getTitle(), alert);
                clearState();
                return true;
            case 1:
                String url = payload.getImage();
                if (url != null) {
                    EventTracker.getInstance().track(rawString,
                            "opened", (String) null, System.currentTimeMillis(), true);
                    listener.notifyImageLink(payload.getId(), rawString, payload.getTitle(), alert, url, payload.getLink());
                    clearState();
                    return true;
                }
                // Breaking out leads to the "parsing_failed" event below without clearing state,
                // unlike the default branch.
                break;
            case 4:
                url = payload.getLink();
                if (url != null) {
                    EventTracker.getInstance().track(rawString,
                            "opened", (String) null, System.currentTimeMillis(), true);
                    listener.notifyImage(payload.getId(), rawString, payload.getTitle(), alert, url);
                    clearState();
                    return true;
                }
                break;
            case 2:
                String trackId = payload.getTrack();
                if (trackId != null) {
                    EventTracker.getInstance().track(rawString,
                            "opened", (String) null, System.currentTimeMillis(), true);
                    listener.notifyTrackDetail(payload.getId(), rawString, payload.getTitle(), alert, trackId, payload.getDetail());
                    clearState();
                    return true;
                }
                break;
            case 3:
                String packageName = payload.getExtra();
                if (packageName != null) {
                    EventTracker.getInstance().track(rawString,
                            "opened", (String) null, System.currentTimeMillis(), true);
                    listener.notifyTrack(payload.getId(), rawString, payload.getTitle(), alert, packageName);
                    clearState();
                    return true;
                }
                break;
            default:
                // Unknown category: report it with its payload, clear state and don't notify
                EventTracker.getInstance().track(rawString,
                        "error", buildErrorParams("parsing_failed"), System.currentTimeMillis(), true);
                clearState();
                return false;
        }

        // Reached only when a known category lacks its required field, and the stored payload is
        // kept.
        EventTracker.getInstance().track(rawString,
                "error", buildErrorParams("parsing_failed"), System.currentTimeMillis(), true);
        return false;
    }

    @Override
    int processMessage(Context context, String from, Bundle message) {
        // from is overwritten even when the message is rejected further down.
        this.from = from;

        // The whole payload travels as one JSON string under the bundle key "p"; without it the
        // message is not one this handler reads.
        rawString = message.getString("p");
        if (rawString == null) {
            return -1;
        }

        // Gson returns null for empty input, which takes the branch below; malformed JSON makes it
        // throw, and that is not caught here.
        payload = new Gson().fromJson(rawString, PushPayload.class);
        if (payload == null) {
            // We were unable to parse the payload
            EventTracker.getInstance().track(rawString,
                    "error", buildErrorParams("extraction_failed"), System.currentTimeMillis(), true);
            clearState();
            return -1;
        }

        // PushPayload defaults the category to -1 when the "k" key is absent, so the check below
        // means no category was sent.
        int category = payload.getCategory();

        if (category == -1) {
            // No category assigned it does not make sense to continue
            EventTracker.getInstance().track(rawString,
                    "error", buildErrorParams("no_category_set"), System.currentTimeMillis(), true);
            clearState();
            return -1;
        }
        // Category 7 returns before the alert check, builds no notification and leaves state set;
        // MyGcmListenerService turns -2 into a cancel flag.
        if (category == 7) {
            return -2;
        }

        // The "received" event is tracked before the alert check, so a payload with an id but no
        // alert is tracked as received and then rejected with -1.
        if (payload.getId() != null) {
            // The payload has an id: track it as received
            EventTracker.getInstance().track(rawString,
                    "received", (String) null, System.currentTimeMillis(), true);
        }

        String alert = payload.getAlert();
        if (alert == null) {
            clearState();
            return -1;
        }

        switch (category) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                String contentTitle = payload.getTitle();
                // A null or empty title falls back to the app's label.
                if (TextUtils.isEmpty(contentTitle)) {
                    contentTitle = AppInfoHelper.getAppName(context);
                }
                buildNotification(context, contentTitle, alert);
                break;
            // Any other category, for example 5, returns -1 with the parsed state still set.
            default:
                return -1;
        }

        return 0;
    }

    @NonNull
    private Map<String, String> buildErrorParams(String message) {
        Map<String, String> params = new HashMap<>();
        params.put("error_message", message);
        return params;
    }

    /**
     * Returns the builder from the last message that reached buildNotification, or null if none
     * has. clearState does not reset it.
     */
    @Override
    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    private void buildNotification(Context context, String title, String alert) {
        // For example, the title "Radio" and the alert "New song" give the ticker "Radio: New
        // song".
        String text = String.format(Locale.getDefault(), "%s: %s", title, alert);

        // The large icon is decoded from the launcher icon resource. DEFAULT_ALL turns on the
        // default sound, vibration and lights, BigTextStyle shows the full alert when expanded,
        // and auto-cancel removes the notification when tapped.
        builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(alert)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppInfoHelper.getAppIcon(context)))
                .setTicker(text)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
                .setAutoCancel(true);
    }

    private void clearState() {
        payload = null;
        rawString = null;
        from = null;
    }

}
