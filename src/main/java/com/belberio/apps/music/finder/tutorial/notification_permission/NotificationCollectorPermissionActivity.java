/*
 * Activity that shows which installed players need notification listener access and lets the user
 * open the system settings or skip. It builds its component from the launching intent's extra and
 * hands clicks and its final destroy to the presenter, which calls back through the view methods.
 * showPermissions picks one of three layouts based on how many players are installed. showRequest
 * opens the listener settings with request code 2, and finishFlow and showSettings finish that
 * code before closing. The static methods start the screen with or without the full tutorial, and
 * check whether a player's package still needs the permission.
 */
package com.belberio.apps.music.finder.tutorial.notification_permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.IntentHelper;
import com.belberio.apps.music.finder.player.MusicPlayers;
import com.belberio.apps.music.finder.player.PlayerInfo;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.tutorial.welcome.WelcomeActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class NotificationCollectorPermissionActivity extends android.support.v7.app.AppCompatActivity
        implements View.OnClickListener, NotificationPermissionView {

    /**
     * A required boolean extra: onCreate throws when it is absent, even if its value would be
     * false. Only the two start methods set it.
     */
    private static final String EXTRA_START_FULL_TUTORIAL = "NotificationCollectorPermissionActivity.extra.EXTRA_START_FULL_TUTORIAL";

    private ImageView illustrationView;
    private TextView subtitleView;
    private TextView disclaimerView;

    private TextView enableButton;
    private TextView ignoreButton;

    private Target iconTarget;

    private NotificationPermissionComponent tutorialComponent;
    private NotificationPermissionPresenter presenter;

    public static void startWithTutorial(Context context) {
        Preconditions.checkNotNull(context);

        final Intent intent = new Intent(context, NotificationCollectorPermissionActivity.class);
        // A context that is not an Activity has no task for the new screen to join, and Android
        // requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(EXTRA_START_FULL_TUTORIAL, true);

        context.startActivity(intent);
    }

    public static void startWithoutTutorial(Context context) {
        Preconditions.checkNotNull(context);

        final Intent intent = new Intent(context, NotificationCollectorPermissionActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(EXTRA_START_FULL_TUTORIAL, false);

        context.startActivity(intent);
    }

    /**
     * Check if the given package belongs to one of the known players while the music collector is not connected.
     *
     * @param context    Any context relative to the application.
     * @param packageName The package of the player to check.
     * @return {@code true} if the collector is not connected on API 18 or later and the package matches a known player.
     */
    public static boolean needsNotificationPermission(Context context, String packageName) {
        // Notification listener services exist only from API 18 (JELLY_BEAN_MR2). Below that, or
        // when the collector is already connected, the answer is false without looking at the
        // package.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || MusicFinderApplication.getAppGraph(context).stateNotifier().isConnected()) {
            return false;
        }

        // A linear scan with exact, case-sensitive matching. A null packageName never matches,
        // because equals(null) is false.
        for (int i = 0, size = MusicPlayers.all.size(); i < size; i++) {
            if (MusicPlayers.all.get(i).getPackageName().equals(packageName)) {
                // found matching player
                return true;
            }
        }

        return false;
    }

    public NotificationCollectorPermissionActivity() {
        // Picasso keeps only a weak reference to a Target, so holding it in a field keeps it alive
        // while an icon loads. onDestroy cancels this same target.
        iconTarget = createIconTarget();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_permission);

        illustrationView = (ImageView) findViewById(R.id.activity_notification_illustration);

        subtitleView = (TextView) findViewById(R.id.view_tutorial_notification_permission_subtitle);

        enableButton = (TextView) findViewById(R.id.activity_notification_permission_button);
        ignoreButton = (TextView) findViewById(R.id.activity_notification_permission_ignore);

        disclaimerView = (TextView) findViewById(R.id.view_tutorial_notification_permission_disclaimer);

        enableButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();

        // containsKey fails only when the extra was never put, not when its value is false.
        if (!extras.containsKey(EXTRA_START_FULL_TUTORIAL)) {
            throw new IllegalStateException("Extra missing.");
        }

        // The component is built per activity instance. After a configuration change, onCreate
        // runs again and creates a new presenter.
        tutorialComponent = DaggerNotificationPermissionComponent.builder()
                .mainComponent(MusicFinderApplication.getAppGraph(this))
                .activityModule(new NotificationPermissionModule(
                        this,
                        extras.getBoolean(EXTRA_START_FULL_TUTORIAL))
                )
                .build();

        presenter = tutorialComponent.presenter();
    }

    @Override
    protected void onDestroy() {
        // The flag is true only when the activity is going away for good rather than being
        // recreated, so the presenter can tell a real exit from a configuration change.
        presenter.onDismiss(!isChangingConfigurations());
        // Cancels any icon load still pending, so the target no longer writes into this destroyed
        // activity's view.
        MusicPlayers.cancelTargetLoad(this, iconTarget);

        tutorialComponent = null;
        presenter = null;

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view fall through with no action.
        switch (v.getId()) {
            case R.id.activity_notification_permission_button:
                presenter.begin();
                break;
            case R.id.activity_notification_permission_ignore:
                presenter.skip();
                break;
        }
    }

    @Override
    public void showPermissions(List<PlayerInfo> enabled, List<PlayerInfo> installed) {
        // The permission result can be checked by checking if some music player are enabled
        final boolean granted = !enabled.isEmpty();
        final int installedSize = installed.size();

        // Zero installed players is rejected. One player gets its own name, colour and icon, and
        // two players get both names. Three or more get generic texts; for example, a list of size
        // 3 goes to bindDefault.
        if (installedSize <= 0) {
            throw new IllegalStateException("Show NotificationCollectorPermissionActivity without installed player");
        } else if (installedSize == 1) {
            bindSinglePlayer(granted, installed.get(0));
        } else if (installedSize == 2) {
            bindTwoPlayers(
                    granted,
                    getString(installed.get(0).getTitleRes()),
                    getString(installed.get(1).getTitleRes())
            );
        } else {
            bindDefault(granted);
        }
    }

    @Override
    public void showRequest() {
        // Request code 2 is the same code that finishFlow and showSettings pass to finishActivity.
        IntentHelper.openNotificationListenerSettings(this, 2);
    }

    @Override
    public void finishFlow() {
        // finish the request started with code 2
        finishActivity(2);
        finish();
    }

    @Override
    public void showSettings() {
        finishActivity(2);
        // The welcome screen is started before this activity finishes, so the user moves on to it
        // instead of returning to the previous screen.
        WelcomeActivity.start(this);
        finish();
    }

    private void bindSinglePlayer(boolean granted, PlayerInfo player) {
        String playerName = getString(player.getTitleRes());

        int playerColor = android.support.v4.content.ContextCompat.getColor(this, player.getColorRes());
        // Tints the enable button with the player's colour; the other two layouts use the accent
        // background instead.
        applyTint(playerColor);

        // reset the image not to get the last player icon
        illustrationView.setImageDrawable(null);
        // The load runs asynchronously. The target later sets the bitmap, or the error drawable if
        // loading fails.
        MusicPlayers.loadTarget(player, this, iconTarget);

        subtitleView.setText(
                getString(R.string.view_tutorial_notification_permission_subtitle, playerName)
        );

        // The button text is chosen by granted, and the player name is passed as a format
        // argument. The same pattern repeats for the ignore button and the disclaimer.
        enableButton.setText(getString(
                granted ? R.string.view_tutorial_notification_permission_button_enable : R.string.view_tutorial_notification_permission_button_disable,
                playerName)
        );

        if (granted) {
            ignoreButton.setText(
                    getString(R.string.view_tutorial_notification_permission_ignore_enable, playerName)
            );
        } else {
            ignoreButton.setText(R.string.view_tutorial_notification_permission_ignore_disable);
        }

        disclaimerView.setText(
                getString(R.string.view_tutorial_notification_permission_disclaimer, playerName)
        );
    }

    private void bindTwoPlayers(boolean granted, String player1, String player2) {
        // With two players there is no single colour or icon, so the generic note icon and the
        // accent background are used.
        illustrationView.setImageResource(R.drawable.ic_note_white_26dp);
        applyAccentBackground();

        subtitleView.setText(getString(R.string.view_tutorial_notification_permission_subtitle_two, player1, player2));

        enableButton.setText(getString(
                granted ? R.string.view_tutorial_notification_permission_button_enable_two : R.string.view_tutorial_notification_permission_button_disable_two,
                player1, player2)
        );

        if (granted) {
            ignoreButton.setText(getString(
                    R.string.view_tutorial_notification_permission_ignore_enable_two, player1, player2)
            );
        } else {
            ignoreButton.setText(R.string.view_tutorial_notification_permission_ignore_disable);
        }

        disclaimerView.setText(
                getString(R.string.view_tutorial_notification_permission_disclaimer_two, player1, player2)
        );
    }

    private void bindDefault(boolean granted) {
        illustrationView.setImageResource(R.drawable.ic_note_white_26dp);
        applyAccentBackground();

        // Users have the choice of more than 2 music players
        subtitleView.setText(R.string.view_tutorial_notification_permission_subtitle_default);

        // These generic texts take no format arguments, unlike the one-player and two-player
        // layouts.
        enableButton.setText(granted ? R.string.view_tutorial_notification_permission_button_enable_default
                : R.string.view_tutorial_notification_permission_button_disable_default);

        if (granted) {
            ignoreButton.setText(R.string.view_tutorial_notification_permission_ignore_enable_default);
        } else {
            ignoreButton.setText(R.string.view_tutorial_notification_permission_ignore_disable);
        }

        disclaimerView.setText(R.string.view_tutorial_notification_permission_disclaimer_default);
    }

    private void applyAccentBackground() {
        Drawable enableBackground = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.accent_bt_bg);
        enableButton.setBackground(enableBackground);
    }

    private void applyTint(int tint) {
        Drawable background = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.tintable_bt_bg);
        // mutate gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource. MULTIPLY multiplies each colour channel by the
        // tint.
        background.mutate().setColorFilter(tint, PorterDuff.Mode.MULTIPLY);

        enableButton.setBackground(background);
    }

    private Target createIconTarget() {
        return new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap is wrapped with the activity's resources, so it is scaled for the
                // screen density.
                showIcon(new BitmapDrawable(getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // errorDrawable may be null when no error image was set; the illustration is then
                // left empty.
                showIcon(errorDrawable);
            }

            // Nothing to do here: bindSinglePlayer already cleared the illustration before
            // starting the load.
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            private void showIcon(Drawable icon) {
                illustrationView.setImageDrawable(icon);
            }
        };
    }
}
