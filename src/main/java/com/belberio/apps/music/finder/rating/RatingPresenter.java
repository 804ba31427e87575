/*
 * Turns the user's answer on a rating card into side effects. Constructing a presenter already
 * logs a popup display and advances the strategy's display count, so one presenter per attachment
 * counts each attachment. A positive answer runs the callback, logs the answer and marks the app
 * rated, which keeps shouldDisplay false from then on. A negative answer only logs, so the
 * strategy can ask again once interest grows.
 */
package com.belberio.apps.music.finder.rating;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.utils.Preconditions;

class RatingPresenter {

    // strategy
    private final RatingStrategy strategy;
    //analytics
    private final AnalyticsTracker analytics;
    private final Callback callback;

    private final String source;

    // CONSTRUCTOR

    RatingPresenter(@NonNull RatingStrategy strategy, @NonNull AnalyticsTracker analytics,
                    @NonNull Callback callback, @NonNull String source) {
        Preconditions.checkNotNull(strategy);
        Preconditions.checkNotNull(analytics);
        Preconditions.checkNotNull(callback);


        this.strategy = strategy;
        this.analytics = analytics;
        this.callback = callback;
        this.source = source;

        analytics.trackRatePopupDisplayed(source);
        strategy.recordDisplayed();
    }

    // PUBLIC METHODS

    void onPositiveRating() {
        callback.onAccepted();
        analytics.trackRatePopupPositive(source);
        strategy.markRated();
    }

    void onNegativeRating() {
        analytics.trackRatePopupNegative(source);
    }

    // CALLBACK

    interface Callback {
        void onAccepted();
    }
}
