/*
 * Builds a centered vertical container that inflates the pending layout. At construction it gives
 * the layout's loading indicator the default indicator, so it needs no further setup before being
 * shown.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.loader.AVLoadingIndicatorView;
import com.belberio.apps.music.finder.loader.DefaultIndicatorLoader;

class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.view_music_video_result_pending, this);

        AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) root
                .findViewById(R.id.view_music_video_result_loader);
        // The indicator is assigned here once, and nothing else in this class changes it.
        loadingIndicator.setIndicator(new DefaultIndicatorLoader());

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
    }
}
