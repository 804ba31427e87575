/*
 * Warns the user after the bubble has been hidden a number of times without giving a result, and
 * lets them either switch to the engine configuration screen or dismiss the warning. The count
 * travels in an intent extra set by start, which onCreate requires before it inflates the layout
 * and formats the count into the description. Each button records an analytics event and closes
 * the activity.
 */
package com.belberio.apps.music.finder.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video_engine_configuration.MusicVideoEngineConfigurationActivity;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

/**
 * An activity to handle the spam when the bubble is hidden without getting results.
 */
public class BubbleSpamActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Extra key for the hide count; start writes it and checkExtras refuses to continue without
     * it.
     */
    private static final String KEY_NB_HIDE_WITHOUT_INTERACTION = "nb_hide_without_interaction";

    public static void start(@NonNull Context context, int nbHideWithoutInteraction) {
        checkNotNull(context);

        Intent intent = new Intent(context, BubbleSpamActivity.class);
        intent.putExtra(KEY_NB_HIDE_WITHOUT_INTERACTION, nbHideWithoutInteraction);

        // Starting an activity from a non-Activity context, such as a service, requires
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP clears any activities above an existing instance of
        // this activity in the task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Throws before any layout work if the activity was opened without start, so extras is
        // known to be non-null and to hold the count below.
        checkExtras(extras);

        setContentView(R.layout.activity_bubble_spam);

        // update description
        String description = getString(R.string.activity_bubble_spam_description, extras.getInt(KEY_NB_HIDE_WITHOUT_INTERACTION));
        TextView descriptionView = (TextView) findViewById(R.id.activity_bubble_spam_description);
        descriptionView.setText(description);

        View.OnClickListener clickListener = createClickListener();
        findViewById(R.id.activity_bubble_spam_select_mode).setOnClickListener(clickListener);
        findViewById(R.id.activity_bubble_spam_ok).setOnClickListener(clickListener);

        // savedInstanceState is non-null when the activity is recreated, for example after
        // rotation, so the alert is tracked once per display rather than once per onCreate.
        if (savedInstanceState == null) {
            MusicFinderApplication.getAppGraph(BubbleSpamActivity.this).analyticsTracker().trackSpamAlertShown();
        }
    }

    /**
     * Ensure that the extras are ready and containing data.
     *
     * @param bundle The extras to check.
     */
    private void checkExtras(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_NB_HIDE_WITHOUT_INTERACTION)) {
            throw new IllegalStateException("Missing extras. Please use the static start methods");
        }
    }

    /**
     * Both buttons track an event and finish; only select mode first opens the configuration
     * screen. Any other id falls through the switch and does nothing.
     */
    private void onButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.activity_bubble_spam_select_mode: {
                MusicFinderApplication.getAppGraph(BubbleSpamActivity.this).analyticsTracker().trackSpamAlertOtherMode();
                MusicVideoEngineConfigurationActivity.start(this);
                finish();
                break;
            }
            case R.id.activity_bubble_spam_ok: {
                MusicFinderApplication.getAppGraph(BubbleSpamActivity.this).analyticsTracker().trackSpamAlertContinue();
                finish();
                break;
            }
        }
    }

    /**
     * Create the listener that will be called
     * {@link #onButtonClicked(View)} and return it.
     *
     * @return An initialized onClickListener.
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(v);
            }
        };
    }

}
