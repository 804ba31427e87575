package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.google.gson.annotations.SerializedName;

/**
 * Represent the necessary data that a user will need to display music video top chart result.
 */
public class TopChartVideo extends MusicVideo {

    /**
     * Serialized by Gson under the "va" key.
     */
    @SerializedName("va")
    private final int variation;

    TopChartVideo(String id, String title, String authorName, String thumbnailUrl, String duration,
                  String viewCount, int variation) {
        // The superclass takes duration before thumbnailUrl, the reverse of this constructor's
        // parameter order.
        super(id, title, authorName, duration, thumbnailUrl, viewCount);
        this.variation = variation;
    }

    int getVariation() {
        return variation;
    }

    boolean isNewEntry() {
        // Variation value that marks a new entry.
        return variation == 999999999;
    }
}
