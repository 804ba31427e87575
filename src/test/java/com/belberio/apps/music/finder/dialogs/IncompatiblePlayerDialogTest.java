/*
 * Shows the incompatible-player dialog twice on a plain activity. The negative button must dismiss
 * it without starting anything. The positive button must start an ACTION_SENDTO intent with a
 * mailto URI.
 */
package com.belberio.apps.music.finder.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncompatiblePlayerDialogTest {

    @Test
    public void sendWritesAnEmailWhileCancelOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IncompatiblePlayerDialog.showIncompatiblePlayerDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the click's dismissal and any queued start run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Null means the negative button started nothing. Since the queue is empty here, the
        // intent read after the positive click can only come from that click.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        IncompatiblePlayerDialog.showIncompatiblePlayerDialog(activity);
        Dialog second = ShadowDialog.getLatestDialog();
        ((AlertDialog) second).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
    }
}
