/*
 * Checks the rating strategy against its shared preferences. Interest is added in units, and the
 * card becomes due once interest since the last display passes the next threshold. Recording a
 * display resets that count, and after three displays or a rating the card is never due again.
 * Building fresh instances on the same preferences shows the state is kept in the preferences
 * rather than in an instance.
 */
package com.belberio.apps.music.finder.rating;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RatingStrategyImplTest {

    /**
     * These are the same preferences the strategy uses, so every instance built on them shares one
     * state.
     */
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("RatingStrategy.Preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void showsPastEachThresholdSinceTheLastDisplayThenStopsAfterThree() {
        RatingStrategyImpl strategy = new RatingStrategyImpl(preferences);
        // In the first round, adding 12 only reaches the threshold, and one more unit (13) passes
        // it. Each later round counts again from the last display.
        int[] thresholds = {12, 30, 66};
        for (int threshold : thresholds) {
            strategy.addInterest(threshold);
            assertFalse(strategy.shouldDisplay());
            strategy.addInterest(1);
            assertTrue(strategy.shouldDisplay());
            strategy.recordDisplayed();
            assertFalse(strategy.shouldDisplay());
        }
        // After the third display, even a very large interest brings nothing back.
        strategy.addInterest(100000);
        assertFalse(strategy.shouldDisplay());
    }

    @Test
    public void stateOutlivesTheInstanceAndRatingStopsTheDisplay() {
        RatingStrategyImpl strategy = new RatingStrategyImpl(preferences);
        strategy.addInterest(13);
        // 13 is past the first threshold of 12, and a new instance reads it from the preferences.
        assertTrue(new RatingStrategyImpl(preferences).shouldDisplay());

        strategy.markRated();
        assertFalse(strategy.shouldDisplay());
        // A rating on one instance is seen by a newly built one too.
        assertFalse(new RatingStrategyImpl(preferences).shouldDisplay());
    }
}
