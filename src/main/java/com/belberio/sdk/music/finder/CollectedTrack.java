/*
 * Holds one collected track's fields: ids, tags, source collector, player package and timestamp.
 * Everything is set once in the constructor and exposed only through getters.
 */
package com.belberio.sdk.music.finder;

/**
 * A track read from a player, as the SDK hands it to its listeners. Gson stores and uploads it
 * through its fields.
 */
public final class CollectedTrack {

    /**
     * Gson uses field names as JSON keys by default. Renaming a field changes the uploaded key,
     * and rows already stored under the old name would no longer fill it.
     */
    private final String uuid;
    private final String title;
    private final String artist;
    private final String album;
    private final String collectorName;
    private final String appPackage;
    private final long timestamp;

    /**
     * Package-private, so only SDK code creates tracks. Apps only receive them.
     */
    CollectedTrack(String uuid, String title, String artist, String album, String collectorName,
                   String appPackage, long timestamp) {
        this.uuid = uuid;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.collectorName = collectorName;
        this.appPackage = appPackage;
        this.timestamp = timestamp;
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

    public long getTimestamp() {
        return timestamp;
    }
}
