/*
 * Persists the rating-prompt state in SharedPreferences and decides from it whether to show the
 * prompt. Each mutator updates its in-memory field and writes it back with apply, so the
 * constructor's reads are the only loads. Interest accumulates through addInterest.
 * recordDisplayed snapshots the current interest and counts a showing, and markRated turns the
 * prompt off for good.
 */
package com.belberio.apps.music.finder.rating;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.utils.Preconditions;

class RatingStrategyImpl implements RatingStrategy {

    /**
     * Indexed by timesDisplayed: the first prompt needs more than 12 interest, the second more
     * than 30 gained since the first, and the third more than 66.
     */
    static final int[] thresholds = {12, 30, 66};

    private final SharedPreferences preferences;

    private int lastDisplayedInterest;
    private int userInterest;
    private boolean rated;

    private int timesDisplayed;

    RatingStrategyImpl(@NonNull SharedPreferences preferences) {
        Preconditions.checkNotNull(preferences);

        this.preferences = preferences;
        this.userInterest = preferences.getInt(Keys.KEY_USER_INTEREST, 0);
        // -1 means the prompt has never been shown, which makes shouldDisplay compare total
        // interest instead of the gain since the last showing.
        this.lastDisplayedInterest = preferences.getInt(Keys.KEY_USER_INTEREST_LAST_DISPLAY, -1);
        this.rated = preferences.getBoolean(Keys.KEY_USER_RATED, false);
        this.timesDisplayed = preferences.getInt(Keys.KEY_NB_TIMES_DISPLAYED, 0);
    }

    @Override
    public boolean shouldDisplay() {
        boolean show = true;
        if (rated) {
            // user already rated
            show = false;
        } else {
            int interestThreshold = currentThreshold();

            // For example, with no prior showing the threshold is 12: interest 12 returns false
            // and 13 returns true. If the prompt was shown at 13, the threshold becomes 30, so
            // interest must exceed 43.
            if (lastDisplayedInterest < 0) {
                // user have never been asked
                if (userInterest <= interestThreshold) {
                    show = false;
                }
            } else {
                // user already asked
                if ((userInterest - lastDisplayedInterest) <= interestThreshold) {
                    show = false;
                }
            }
        }
        return show;
    }

    @Override
    public void recordDisplayed() {
        // Storing the current interest makes the next decision count only interest gained after
        // this showing.
        lastDisplayedInterest = userInterest;
        timesDisplayed++;

        preferences.edit()
                .putInt(Keys.KEY_USER_INTEREST_LAST_DISPLAY, lastDisplayedInterest)
                .putInt(Keys.KEY_NB_TIMES_DISPLAYED, timesDisplayed)
                .apply();
    }

    @Override
    public void markRated() {
        rated = true;
        preferences.edit()
                .putBoolean(Keys.KEY_USER_RATED, rated)
                .apply();
    }

    @Override
    public void addInterest(int interest) {
        userInterest += interest;
        preferences.edit()
                .putInt(Keys.KEY_USER_INTEREST, userInterest)
                .apply();
    }

    // PRIVATE METHODS

    private int currentThreshold() {
        // After three showings the threshold is Integer.MAX_VALUE, which no difference can exceed,
        // so the prompt is never shown again.
        return timesDisplayed > (thresholds.length - 1) ? Integer.MAX_VALUE : thresholds[timesDisplayed];
    }

    // KEYS

    private interface Keys {
        String KEY_USER_INTEREST = "RatingStrategy.Keys.KEY_USER_INTEREST";
        String KEY_USER_INTEREST_LAST_DISPLAY = "RatingStrategy.Keys.KEY_USER_INTEREST_LAST_DISPLAY";
        String KEY_USER_RATED = "RatingStrategy.Keys.KEY_USER_RATED";
        String KEY_NB_TIMES_DISPLAYED = "RatingStrategy.Keys.KEY_NB_TIMES_DISPLAYED";
    }
}
