package com.belberio.apps.music.finder.bubble;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;

import com.belberio.apps.music.finder.R;

/**
 * BubbleExplanationView is in charge to draw an explanation to the user about the bubble view.
 */

public class BubbleExplanationView extends CardView {

    // region Constructor
    public BubbleExplanationView(Context context) {
        super(context);
        init(context);
    }
    // endregion

    // region Private Methods
    private void init(Context context) {
        Resources resources = context.getResources();

        // Inflates the layout directly into this card, so the card is the parent of the layout's
        // views.
        LayoutInflater.from(context).inflate(R.layout.view_bubble_explanation, this);

        applyElevation(resources);
        applyCornerRadius(resources);
    }

    private void applyCornerRadius(Resources resources) {
        // Radius and elevation are read as whole pixels; getDimensionPixelSize rounds the
        // dimension.
        setRadius(resources.getDimensionPixelSize(R.dimen.bubble_explanation_radius));
    }

    private void applyElevation(Resources resources) {
        setCardElevation(resources.getDimensionPixelSize(R.dimen.bubble_explanation_elevation));
    }
    // endregion
}
