/*
 * Holds one collected track as an immutable record that Gson can write to and read from JSON,
 * built either directly or from an SDK CollectedTrack. Two notions of identity sit side by side:
 * isSameMusic compares uuids only, while getKey joins artist, album, title, app package and
 * collector name so that separate captures of the same song can be matched.
 */
package com.belberio.apps.music.finder.collected;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import com.belberio.sdk.music.finder.CollectedTrack;
import com.google.gson.annotations.SerializedName;

public class CollectedMusic {

    /**
     * The short JSON names are the stored format; changing any of them stops previously saved
     * lists from filling that field on load, while the Java field names can be renamed freely.
     */
    @SerializedName("id")
    private final String uuid;

    @SerializedName("ti")
    private final String title;

    @SerializedName("ar")
    private final String artist;

    @SerializedName("al")
    private final String album;

    @SerializedName("cn")
    private final String collectorName;

    @SerializedName("app")
    private final String appPackage;

    @SerializedName("ts")
    private final long timestamp;

    // cached key
    private transient String cachedKey;

    public static CollectedMusic fromSdkMusic(CollectedTrack track) {
        checkNotNull(track);
        return new CollectedMusic(
                track.getUuid(),
                track.getTitle(),
                track.getArtist(),
                track.getAlbum(),
                track.getCollectorName(),
                track.getAppPackage(),
                track.getTimestamp());
    }


    /**
     * Fields are stored as given without any checks; isSameMusic needs a non-null uuid on the
     * instance it is called on.
     */
    public CollectedMusic(String uuid, String title, String artist, String album, String collectorName, String appPackage, long timestamp) {
        this.uuid = uuid;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.appPackage = appPackage;
        this.collectorName = collectorName;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "CollectedMusic{" +
                "uuid='" + uuid + '\'' +
                ", title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", album='" + album + '\'' +
                ", collectorName='" + collectorName + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    public boolean isSameMusic(CollectedMusic other) {
        boolean isSame;
        if (other == null) {
            isSame = false;
        } else if (other == this) {
            isSame = true;
        } else {
            // Only uuids decide here, so two captures of one song with different uuids are not the
            // same music; getKey is the way to match those.
            isSame = uuid.equals(other.getUuid());
        }

        return isSame;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /**
     * @return the timestamp when the music has been found
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return the key associated to the music. This key is used to know if two musics are the same, but with different uuid. You should use
     * {@link #isSameMusic(CollectedMusic)} to know if two musics are exactly the same.
     */
    public String getKey() {
        // Built once and kept in the transient cachedKey, which Gson skips; every field it reads
        // is final, so the cached value never goes stale.
        if (cachedKey == null) {
            cachedKey = buildKey(this);
        }
        return cachedKey;
    }

    private static String buildKey(CollectedMusic music) {
        checkNotNull(music);
        // Null fields become the text "null" in the key: artist "A" with no album gives
        // ":ar:A:al:null:ti:..." and so on.
        return ":ar:" + music.getArtist() + ":al:" + music.getAlbum() + ":ti:" + music.getTitle() + ":ap:" + music.getAppPackage() + ":cn:" + music.getCollectorName();
    }
}
