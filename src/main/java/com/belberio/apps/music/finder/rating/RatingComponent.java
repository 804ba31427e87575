/*
 * Dependency graph interface exposing the presenter that RatingView requests each time it is
 * attached.
 */
package com.belberio.apps.music.finder.rating;

import android.support.annotation.NonNull;

interface RatingComponent {

    @NonNull RatingPresenter getPresenter();
}
