/*
 * Shows a reload button that, when tapped with a listener set, notifies the listener and swaps
 * itself for a progress bar. The progress bar stays until showReloadButton brings the button back.
 * The owner must call setListener first, because without a listener a tap does nothing and the
 * button stays.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belberio.apps.music.finder.R;

class IdleView extends LinearLayout implements View.OnClickListener {
    private View reloadButton;
    private View progressBar;

    @Nullable
    private ReloadListener listener;

    public IdleView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Null is allowed, and it makes taps on the reload button be ignored.
     */
    void setListener(@Nullable ReloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Nothing in this class reverts the progress bar on its own after a tap; only a later
        // showReloadButton call restores the button.
        if (view.getId() == R.id.view_music_video_result_idle_reload_button
                && listener != null) {
            listener.onReload();
            reloadButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.view_music_video_result_idle_reload, this);
        progressBar = findViewById(R.id.view_music_video_result_idle_reload_progress_bar);
        reloadButton = root.findViewById(R.id.view_music_video_result_idle_reload_button);
        reloadButton.setOnClickListener(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    void showReloadButton() {
        reloadButton.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    interface ReloadListener {
        void onReload();
    }
}
