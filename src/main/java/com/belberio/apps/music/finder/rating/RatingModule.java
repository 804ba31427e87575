/*
 * Builds the presenter for one rating card. It binds the source string given at construction and a
 * callback that opens the store page through the application. Because RatingPresenter's
 * constructor records a display, each call to providePresenter counts as one showing of the
 * prompt.
 */
package com.belberio.apps.music.finder.rating;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.feedback.FeedbackHelper;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

class RatingModule {

    private final String source;

    RatingModule(@NonNull String source) {
        this.source = source;
    }

    @NonNull RatingPresenter providePresenter(@NonNull final MusicFinderApplication application,
                                              @NonNull RatingStrategy strategy,
                                              @NonNull AnalyticsTracker analytics) {
        // The application is captured as the context for opening the store page, so the callback
        // does not depend on the view's lifetime.
        RatingPresenter.Callback callback = new RatingPresenter.Callback() {
            @Override
            public void onAccepted() {
                FeedbackHelper.openStorePage(application);
            }
        };

        return new RatingPresenter(strategy, analytics, callback, source);
    }
}
