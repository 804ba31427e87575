/*
 * Builds the list's closing row, which sets a help icon and a fixed string into a shared row
 * layout. It is padded and sized like a target row. init runs from the constructor and must
 * inflate first, because the icon and label lookups search the inflated children. onMeasure then
 * forces the stored height whatever the parent asks.
 */
package com.belberio.apps.music.finder.music_players;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.ViewHelper;

/**
 * Custom view representing the last view in {@link MusicPlayerTargetChooserActivity}
 * which will open dialog explaining why some applications are not working with this app.
 */
public class MusicPlayerFooterView extends FrameLayout {

    /**
     * Row height in pixels, read in init before any measure pass.
     */
    private int viewHeight;

    public MusicPlayerFooterView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY overrides the parent's height spec, so even a WRAP_CONTENT param yields
        // viewHeight; width passes through unchanged.
        int customHeightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, customHeightMeasureSpec);
    }

    private void init(Context context) {
        // Must precede setFooterIcon and setFooterLabel, whose findViewById calls find nothing
        // until the children exist.
        inflateLayout(context);

        Resources resources = context.getResources();
        viewHeight = resources.getDimensionPixelSize(R.dimen.mp_target_activity_view_height);
        setPaddings(resources);
        // Set as foreground so the pressed-state drawable draws over the inflated content.
        setForeground(ViewHelper.getSelectableItemBackground(context));
        setFooterIcon();
        setFooterLabel();
    }

    private void setFooterLabel() {
        TextView label = (TextView) findViewById(R.id.target_activity_view_label);
        label.setText(R.string.music_players_footer);
    }

    public void setFooterIcon() {
        ImageView icon = (ImageView) findViewById(R.id.target_activity_view_icon);
        icon.setImageResource(R.drawable.ic_help_round_primary_24dp);
    }

    private void setPaddings(Resources res) {
        int verticalPadding = res.getDimensionPixelSize(R.dimen.mp_target_activity_padding_vertical);
        int horizontalPadding = res.getDimensionPixelSize(R.dimen.mp_target_activity_padding_horizontal);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated views directly as children of this
        // FrameLayout.
        inflater.inflate(R.layout.target_music_player_activity_view, this);
    }
}
