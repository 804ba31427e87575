package com.belberio.android.sdk.end.push;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

/**
 * PUsh notifications processor. A singleton that allows to process the push payload.
 */
public abstract class PushHandler {

    private static PushHandler instance;

    /**
     * The instance is always a DefaultPushHandler. It keeps the last processed message, so
     * getBuilder and dispatchNotification refer to the most recent processMessage call.
     */
    public static PushHandler getInstance() {
        if (instance == null) {
            instance = new DefaultPushHandler();
        }
        return instance;
    }

    /**
     * Structured callback that you can implement and use to handle the various kind of Push
     * notifications.
     */
    public static interface PushListener {

        /**
         * rawString is the unparsed JSON payload. id and title can be null when the payload lacks
         * them.
         */
        void notifyText(String id, String rawString, String title, String alert);

        void notifyImage(String id, String rawString, String title, String alert, String picture);

        void notifyImageLink(String id, String rawString, String title,
                             String alert, String picture, String url);

        void notifyTrack(String id, String rawString, String title, String alert, String trackId);

        void notifyTrackDetail(String id, String rawString, String title,
                               String alert, String trackId, String detailKey);
    }

    /**
     * In the default handler this returns 0 when a notification builder was prepared, -2 for a
     * cancel request (category 7), and -1 when the message is not handled.
     */
    abstract int processMessage(Context context, String from, Bundle message);

    /**
     * If the (@link #processMessage) returns 0 then the payload might be notified.
     *
     * @return the android NotificationCompat builder associated with the processed push payload
     */
    public abstract NotificationCompat.Builder getBuilder();

    /**
     * If the (@link #processMessage) returns 0 then the payload might be notified. Call this
     * method to dispatch the right type among: <p/>
     * - PushListener.notifyText<br/>
     * - PushListener.notifyImage<br/>
     * - PushListener.notifyImageLink<br/>
     * - PushListener.notifyTrack<br/>
     * - PushListener.notifyTrackDetail<br/>
     *
     * @return true if notifiable, false for error
     */
    public abstract boolean dispatchNotification(Context context, PushListener listener);
}
