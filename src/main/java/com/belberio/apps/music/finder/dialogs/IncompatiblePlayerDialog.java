/*
 * Shows a dark-themed dialog explaining that the player is incompatible. The positive button
 * starts a feedback email through FeedbackHelper, and the negative button only closes the dialog.
 * The same themed context inflates the content, builds the dialog and is passed on to the email
 * helper.
 */
package com.belberio.apps.music.finder.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.feedback.FeedbackHelper;

public final class IncompatiblePlayerDialog {

    public static void showIncompatiblePlayerDialog(Context context) {

        // Wrapping the caller's context applies the dark theme to both the inflated layout and the
        // dialog.
        final ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.AppTheme_Dark);
        // No parent is given because the dialog attaches the view itself.
        View dialogContent = LayoutInflater.from(themedContext).inflate(R.layout.dialog_incompatible_player, null);

        new android.support.v7.app.AlertDialog.Builder(themedContext)
                .setTitle(themedContext.getString(R.string.dialog_incompatible_player_title))
                .setView(dialogContent)
                .setPositiveButton(R.string.dialog_incompatible_player_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Receives the themed wrapper, which still gives access to the caller's
                        // context for starting the email.
                        FeedbackHelper.sendIncompatiblePlayerEmail(themedContext);
                    }
                })
                .setNegativeButton(R.string.dialog_incompatible_player_negative_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing to do, the dialog is simply dismissed.
                    }
                })
                .show();
    }
}
