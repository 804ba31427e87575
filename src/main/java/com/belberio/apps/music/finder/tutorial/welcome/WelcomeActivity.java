/*
 * Hosts the tutorial's welcome screen. onCreate builds a WelcomeLayout and gives it this activity
 * as navigation listener. onResume asks the layout to refresh the tutorial status, and onDestroy
 * releases it. The layout leaves the screen through openPlayerStore, openMainScreen and openInfo.
 */
package com.belberio.apps.music.finder.tutorial.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belberio.apps.music.finder.dialogs.IncompatiblePlayerDialog;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.main.MainActivity;
import com.belberio.apps.music.finder.music_players.MusicPlayerChooserStarter;

@SuppressWarnings({"ResourceType", "SameParameterValue"})
public class WelcomeActivity extends android.support.v7.app.AppCompatActivity implements WelcomeLayout.NavigationListener {

    private WelcomeLayout layout;

    /**
     * Launches tutorial by starting a welcome activity.
     *
     * @param source source context to launch activity (not {@code null})
     */
    public static void start(Context source) {
        Preconditions.checkNotNull(source);

        Intent intent = new Intent(source, WelcomeActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context. CLEAR_TOP removes activities above an existing welcome instance in that task.
        if (!(source instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        source.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated, so the layout skips the logo
        // animation and shows its content at once.
        final boolean restored = (savedInstanceState != null);
        layout = new WelcomeLayout(this);
        layout.start(restored, this);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs again after returning from the player store, letting the presenter check for newly
        // collected tracks.
        layout.resumeTutorial();
    }

    @Override
    protected void onDestroy() {
        // isChangingConfigurations is true during recreation such as rotation, and the layout
        // passes its negation to the presenter, so the tutorial step is not abandoned then.
        layout.releaseTutorial(isChangingConfigurations());

        super.onDestroy();
    }

    @Override
    public void openPlayerStore() {
        MusicPlayerChooserStarter.start(this, "from-tutorial-welcome-screen");
    }

    @Override
    public void openMainScreen() {
        MainActivity.start(this);
        // Finishing removes the welcome screen so Back from the main screen does not return to it.
        finish();
    }

    @Override
    public void openInfo() {
        IncompatiblePlayerDialog.showIncompatiblePlayerDialog(this);
    }
}
