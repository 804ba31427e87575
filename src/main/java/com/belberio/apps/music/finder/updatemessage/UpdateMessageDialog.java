package com.belberio.apps.music.finder.updatemessage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.feedback.FeedbackHelper;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * A simple dialog telling the user what's new in the application.
 *
 */
public class UpdateMessageDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Creates a new instance of {@link UpdateMessageDialog}.
     *
     * @return a new instance of {@link UpdateMessageDialog}.
     */
    static UpdateMessageDialog newInstance() {
        return new UpdateMessageDialog();
    }

    /**
     * Shows a {@link UpdateMessageDialog} to the user.
     *
     * @param activity the activity.
     */
    static void show(android.support.v7.app.AppCompatActivity activity) {
        // The update-shown event is recorded after show(...) returns.
        AnalyticsTracker analyticsTracker = MusicFinderApplication.getAppGraph(activity).analyticsTracker();
        newInstance().show(activity.getSupportFragmentManager(), null); // show me!
        analyticsTracker.trackUpdateShown();

    }

    @SuppressLint("InflateParams") // It's a dialog! No parent!
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons route to this fragment's onClick, which rejects any other id.
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.view_whats_new_update_message_dialog, null);

        dialogView.findViewById(R.id.view_update_message_dialog_ok).setOnClickListener(this);
        dialogView.findViewById(R.id.view_update_message_dialog_rate).setOnClickListener(this);

        return new AlertDialog.Builder(context, R.style.AppTheme_Dialog_Update)
                .setView(dialogView)
                .create();
    }

    /**
     * Ok only calls dismiss(). Rate records the rate event, opens the store page, then calls dismiss().
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.view_update_message_dialog_ok: {
                dismiss();
                break;
            }
            case R.id.view_update_message_dialog_rate: {
                MusicFinderApplication.getAppGraph(getContext()).analyticsTracker().trackRateFromUpdate();
                FeedbackHelper.openStorePage(getContext());
                dismiss();
                break;
            }
            default:
                // Reached only if another view is given this listener.
                throw new IllegalArgumentException("Unsupported view clicked. Found: " + id);
        }
    }
}
