package com.belberio.apps.music.finder.cache;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

/**
 * Status for a request on music video API
 */
@SuppressWarnings("WeakerAccess")
public class CachedResult {

    /**
     * These values are stored in the cache file under "st"; renumbering them misreads existing
     * files.
     */
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_REQUESTED = 2;
    public static final int STATUS_LOADED = 3;

    /**
     * Status for this query.
     */
    @SerializedName("st")
    private final int status;

    /**
     * Unique key associated to query.
     */
    @SerializedName("d-st")
    private final String queryKey;

    /**
     * List of all videos returned from the API.
     * <p>
     * If status is not <code>STATUS_LOADED</code>,
     * the list is guaranteed to be empty.
     */
    @SerializedName("l")
    private final List<ScoredMusicVideo> allVideos;

    /**
     * Transient, so Gson neither writes nor reads these. They are rebuilt lazily on first access.
     */
    private transient boolean computed = false;
    private transient List<ScoredMusicVideo> filteredVideos;
    private transient ScoredMusicVideo topVideo;

    private CachedResult(int status, String queryKey, List<ScoredMusicVideo> videos) {
        this.status = status;
        this.queryKey = queryKey;
        // Copied, so later changes to the caller's list do not alter this result.
        this.allVideos = new ArrayList<>();

        if (videos != null && !videos.isEmpty()) {
            allVideos.addAll(videos);
        }
    }

    /**
     * @return status flag of this request (see <code>STATUS_XXX</code> flags)
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return A copy of videos returned from API. Result may be empty when status is not <code>STATUS_LOADED</code>.
     */
    public List<ScoredMusicVideo> getAllVideos() {
        return new ArrayList<>(allVideos);
    }

    /**
     * @return A copy of videos to use. Result may be empty when status is not <code>STATUS_LOADED</code>.
     */
    public List<ScoredMusicVideo> getFilteredVideos() {
        // Computed once, then reused; the copy keeps callers from changing the cached list.
        if (!computed) {
            computeFiltered();
            computed = true;
        }
        return new ArrayList<>(filteredVideos);
    }

    /**
     * @return top video returned from API, or <code>null</code> if no video is confident enough.
     */
    public ScoredMusicVideo getTopVideo() {
        if (!computed) {
            computeFiltered();
            computed = true;
        }
        return topVideo;
    }

    /**
     * Key associated to the query of this result.
     */
    String getQueryKey() {
        return queryKey;
    }

    /**
     * @param collectedMusic query to compare given its key.
     * @return <code>true</code> if given collected music produce the same video result than this, according to their keys.
     */
    public boolean matchesQuery(CollectedMusic collectedMusic) {
        if (collectedMusic == null) {
            return false;
        }

        String musicQueryKey = collectedMusic.getKey();
        return this.queryKey.equals(musicQueryKey);
    }

    /**
     * Keeps the first video as top one when its confidence is high enough; the others are the filtered videos.
     */
    private void computeFiltered() {
        topVideo = null;
        filteredVideos = new ArrayList<>();

        if (!allVideos.isEmpty()) {
            filteredVideos.addAll(allVideos);

            ScoredMusicVideo top = allVideos.get(0);
            // The negated test accepts any confidence of 0.6 or more as the top video. For
            // example, 0.8 then 0.5 gives top 0.8 and filtered [0.5]; 0.55 first gives no top and
            // both filtered.
            if (!(top.getConfidence() < 0.6F)) {
                filteredVideos.remove(0);
                topVideo = top;
            }
        }
    }

    static CachedResult createFailed(CollectedMusic music) {
        checkNotNull(music);

        String queryKey = music.getKey();
        return new CachedResult(STATUS_FAILED, queryKey, null);
    }

    static CachedResult createRequested(CollectedMusic music) {
        checkNotNull(music);

        String queryKey = music.getKey();
        return new CachedResult(STATUS_REQUESTED, queryKey, null);
    }

    static CachedResult createLoaded(CollectedMusic music, List<ScoredMusicVideo> videos) {
        checkNotNull(music);

        // Sorts the caller's list in place, and videos must not be null. computeFiltered relies on
        // this order for its first element.
        Collections.sort(videos, ScoredMusicVideo.confidenceComparator);
        String queryKey = music.getKey();

        return new CachedResult(STATUS_LOADED, queryKey, videos);
    }
}
