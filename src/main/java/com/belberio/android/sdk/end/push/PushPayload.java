/*
 * Serves as the Gson target for the push JSON: each field is filled from the short key in its
 * SerializedName. Fields absent from the JSON keep their defaults, which is null for the strings
 * and -1 for the category. DefaultPushHandler reads them through the getters to choose and fill a
 * notification.
 */
package com.belberio.android.sdk.end.push;

import com.google.gson.annotations.SerializedName;

class PushPayload {

    @SerializedName("k")
    private int category = -1;
    @SerializedName("id")
    private String id;
    @SerializedName("alert")
    private String alert;
    @SerializedName("title")
    private String title;
    /**
     * Inside the payload, "p" holds the image, while the outer bundle uses the same key for the
     * whole JSON string.
     */
    @SerializedName("p")
    private String image;
    @SerializedName("u")
    private String link;
    @SerializedName("s")
    private String track;
    @SerializedName("d")
    private String detail;
    @SerializedName("i")
    private String extra;

    public int getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getAlert() {
        return alert;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTrack() {
        return track;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtra() {
        return extra;
    }
}
