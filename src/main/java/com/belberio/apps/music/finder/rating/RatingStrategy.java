/*
 * Decides when to ask for a rating, based on accumulated interest and past showings.
 */
package com.belberio.apps.music.finder.rating;

public interface RatingStrategy {

    boolean shouldDisplay();

    void addInterest(int interest);

    void recordDisplayed();

    void markRated();
}
