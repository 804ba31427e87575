/*
 * Defines a fixed set of seven chart genres, each pairing a display string resource with a lookup
 * key, and lets them travel between Android components as Parcelable objects. GENRES holds them in
 * display order and is the only table that findByKey and requireKey search, so a new genre must be
 * added both as a constant and to the static list. A Parcel stores the resource id and then the
 * key, and reading it back checks the key against GENRES before a new instance is built.
 */
package com.belberio.apps.music.finder.top_charts;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.music.finder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Genre implements Parcelable {

    static final Genre ALL = new Genre(R.string.view_top_genre_name_all, "top-charts-all");
    static final Genre HIP_HOP = new Genre(R.string.view_top_genre_name_hip_hop, "hip-hop");
    static final Genre ROCK = new Genre(R.string.view_top_genre_name_rock, "rock");
    static final Genre METAL = new Genre(R.string.view_top_genre_name_metal, "metal");
    static final Genre ELECTRO = new Genre(R.string.view_top_genre_name_electro, "electro");
    static final Genre REGGAE = new Genre(R.string.view_top_genre_name_reggae, "reggae");
    static final Genre POP = new Genre(R.string.view_top_genre_name_pop, "pop");

    /**
     * Unmodifiable, with ALL first; GenreListView gives position 0 both grid columns.
     */
    static final List<Genre> GENRES;

    static {
        List<Genre> genres = new ArrayList<>();
        genres.add(ALL);
        genres.add(HIP_HOP);
        genres.add(ROCK);
        genres.add(METAL);
        genres.add(ELECTRO);
        genres.add(REGGAE);
        genres.add(POP);
        GENRES = Collections.unmodifiableList(genres);
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    /**
     * Scans GENRES by key. The key must be non-null because equals is called on it, and an unknown
     * key throws IllegalStateException.
     */
    static Genre findByKey(String key) {
        for (final Genre genre : GENRES) {
            if (key.equals(genre.key)) {
                return genre;
            }
        }

        throw new IllegalStateException("Wrong genreKey String: genreKey == "+key);
    }

    private static String requireKey(String genreKeyCandidate) {
        for (final Genre genre : GENRES) {
            if (genre.key.equals(genreKeyCandidate)) {
                return genre.key;
            }
        }

        throw new IllegalStateException(
                "Wrong genreKeyCandidate String: genreKeyCandidate == "+genreKeyCandidate);
    }

    private final int nameResId;
    private final String key;

    private Genre(int nameResId, String key) {
        this.nameResId = nameResId;
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nameResId);
        dest.writeString(key);
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getKey() {
        return key;
    }

    /**
     * Reads in the order writeToParcel wrote. The result is a new object rather than one of the
     * constants, so use findByKey when the constant itself is needed.
     */
    private Genre(Parcel in) {
        this(in.readInt(), requireKey(in.readString()));
    }
}
