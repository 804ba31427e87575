/*
 * Static entry points that send the user to the app's store listing or open an email to the
 * support address. The three email methods each check the context, pick their own subject string
 * resource and pass the same generated body to IntentHelper.sendEmail. That body starts with a
 * marked block holding AppInfo's report and the EndManager user id, then a marker under which the
 * user writes. The store path builds a VIEW intent for the listing URL and shows a short toast if
 * no activity can handle it.
 */
package com.belberio.apps.music.finder.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.belberio.android.sdk.end.EndManager;
import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.IntentHelper;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 *  FeedbackHelper is responsible of helping the user to give feedback. (Report bug , message technical support...) 
 */
public final class FeedbackHelper {

    public static void openStorePage(final Context context) {
        Preconditions.checkNotNull(context);

        Intent storeIntent = buildStoreIntent(context);
        
        try {
            context.startActivity(storeIntent);
        } catch (final ActivityNotFoundException e) {
            // Reached when nothing on the device can open the URL; the user sees a generic error
            // instead of a crash.
            Toast.makeText(context, R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendIncompatiblePlayerEmail(final Context context) {
        Preconditions.checkNotNull(context);

        final String subject = context.getString(R.string.support_email_incompatible_player_subject);
        IntentHelper.sendEmail(context, context.getString(R.string.support_email_address), subject,
            buildEmailBody(context));
    }
    
    public static void sendBugReportEmail(final Context context) {
        Preconditions.checkNotNull(context);

        final String subject = context.getString(R.string.support_email_bug_subject);
        IntentHelper.sendEmail(context, context.getString(R.string.support_email_address), subject,
                buildEmailBody(context));
    }

    public static void sendSuggestionEmail(final Context context) {
        Preconditions.checkNotNull(context);

        final String subject = context.getString(R.string.support_email_suggestion_subject);
        IntentHelper.sendEmail(context, context.getString(R.string.support_email_address), subject,
                buildEmailBody(context));
    }

    private static String buildEmailBody(final Context context) {
        // Add auto generated informations
        final String storedEndUserId = EndManager.getInstance().getEndUserId();
        // A null id from EndManager is written as "unknown", so the body never contains the text
        // "null".
        final String endUserId;
        if(storedEndUserId == null){
            endUserId = "unknown";
        }else{
            endUserId = storedEndUserId;
        }

        String emailBody = "";
        emailBody += "##########\nAUTO-GENERATED INFORMATION\nThis information helps us with " +
                "your request\n##########\n";
        // AppInfo.describe already ends with a newline, so this extra one leaves a blank line
        // before the id.
        emailBody += AppInfo.describe(context) + "\n";
        emailBody += "end id: " + endUserId + "\n";
        emailBody += "##########\nWRITE YOUR MESSAGE BELOW\n##########\n";

        return emailBody;
    }

    private static Intent buildStoreIntent(final Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.belberio.apps.music.finder"));

        // Starting an activity from a non-activity context, such as the application context, needs
        // NEW_TASK. An Activity can start it in its own task without the flag.
        if (!(context instanceof Activity)) {        
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }
}
