/*
 * Maps the five push kinds of PushHandler.PushListener onto two abstract callbacks, so a subclass
 * only writes the video and store cases. rawString is never passed on, and subtitle is always
 * null.
 */
package com.belberio.android.sdk.end.push;

/**
 * A {@link PushHandler.PushListener} that hands on the link of a push: a video link (categories 1
 * and 4) or an app's package to open in a store (categories 3 and 2, the latter with the store
 * URL in its detail). A text push (category 0) carries no link.
 */
public abstract class PushCallback implements PushHandler.PushListener {

    public abstract void onVideoPush(String title, String message, String subtitle, String urlId, String urlVideo);

    public abstract void onStorePush(String title, String message, String subtitle, String urlId,
                                     String urlPackage, String urlStore);

    @Override
    public void notifyText(String id, String rawString, String title, String alert) {
    }

    @Override
    public void notifyImage(String id, String rawString, String title, String alert, String picture) {
        // The picture is passed on as the video URL.
        onVideoPush(title, alert, null, id, picture);
    }

    @Override
    public void notifyImageLink(String id, String rawString, String title, String alert, String picture, String url) {
        // Here the url is passed on and the picture is dropped.
        onVideoPush(title, alert, null, id, url);
    }

    @Override
    public void notifyTrack(String id, String rawString, String title, String alert, String trackId) {
        // Without a detail, the store URL is null.
        onStorePush(title, alert, null, id, trackId, null);
    }

    @Override
    public void notifyTrackDetail(String id, String rawString, String title, String alert, String trackId, String detailKey) {
        // detailKey is passed on unchanged as the store URL.
        onStorePush(title, alert, null, id, trackId, detailKey);
    }
}
