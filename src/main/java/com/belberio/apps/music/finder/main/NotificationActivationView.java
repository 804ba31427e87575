/*
 * Shows the notification-activation banner as a card. The constructor inflates the layout and
 * routes the three buttons to onClick. The setter copies the player list and picks colour, text
 * and icon by how many players it holds. Each click passes that list to the listener, which must
 * be set before any click. Detaching cancels a pending icon load.
 */
package com.belberio.apps.music.finder.main;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.player.MusicPlayers;
import com.belberio.apps.music.finder.player.PlayerInfo;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivationView extends CardView
        implements View.OnClickListener, NotificationActivationContract {

    // ------##-- ATTRIBUTES --##------

    private ImageView iconView;
    private TextView descriptionView;
    /**
     * A copy handed to the listener on each click; later changes to the caller's list do not reach
     * it.
     */
    private List<PlayerInfo> players;
    private Listener listener;

    // ------##-- CONSTRUCTORS --##------

    public NotificationActivationView(Context context) {
        super(context);

        // Created before any setter runs, so an early click passes an empty list rather than null.
        players = new ArrayList<>();

        initViews(context);
    }

    // ------##-- LIFECYCLE --##------

    @Override
    protected void onDetachedFromWindow() {
        // Cancels any pending icon load into this card's icon before detaching.
        MusicPlayers.cancelIconLoad(iconView);

        super.onDetachedFromWindow();
    }

    // ------##-- IMPLEMENTS CLICK LISTENER --##------

    @Override
    public void onClick(View view) {
        // setListener must be called before the first click, or this throws.
        if (listener == null) {
            throw new NullPointerException("The notificationActivationViewListener is null. " +
                    "Call the method setListener() to use this view.");
        }

        switch (view.getId()) {
            case R.id.view_notification_activation_not_now: {
                listener.onNotNow(players);
                break;
            }

            case R.id.view_notification_activation_enable: {
                listener.onEnable(players);
                break;
            }

            case R.id.view_notification_activation_never: {
                listener.onNever(players);
                break;
            }

            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

    // ------##-- SETTINGS --##------

    public void setAppPackageThatNeedPermissionActivation(List<PlayerInfo> packages) {
        /**
         * Save the app package
         */
        this.players.clear();
        this.players.addAll(packages);

        /**
         * Update the view depending on the number of packages (1, 2 or any other count)
         */
        Context context = getContext();

        // Example: one player gives its own colour, its title in the description and its icon; two
        // give the primary colour, both titles and the note icon; zero or three or more fall to
        // the default text.
        switch (packages.size()) {
            case 1:
                PlayerInfo player = packages.get(0);

                // ContextCompat resolves the player's colour resource against this context.
                setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, player.getColorRes()));

                descriptionView.setText(
                        context.getString(
                                R.string.view_notification_activation_description,
                                context.getString(player.getTitleRes())
                        )
                );

                MusicPlayers.loadIcon(player, iconView);

                break;

            case 2:
                setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(context,
                        R.color.colorPrimary));

                descriptionView.setText(context.getString(R.string.view_notification_activation_description_two,
                        context.getString(packages.get(0).getTitleRes()),
                        context.getString(packages.get(1).getTitleRes())));

                iconView.setImageResource(R.drawable.ic_note_white_26dp);

                break;

            default:
                setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary));

                descriptionView.setText(R.string.view_notification_activation_description_default);

                iconView.setImageResource(R.drawable.ic_note_white_26dp);
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // ------##-- VIEWS --##------

    private void initViews(Context context) {
        // With this card as the root, the layout is attached into the card, and the returned view
        // is the card itself.
        View view = inflate(context, R.layout.view_notification_activation, this);

        view.findViewById(R.id.view_notification_activation_enable)
                .setOnClickListener(this);
        view.findViewById(R.id.view_notification_activation_not_now)
                .setOnClickListener(this);
        view.findViewById(R.id.view_notification_activation_never)
                .setOnClickListener(this);

        iconView = (ImageView) view.findViewById(R.id.view_notification_activation_icon);
        descriptionView = (TextView) view.findViewById(R.id.view_notification_activation_description);

        int defaultSizeSpace = getResources().getDimensionPixelSize(R.dimen.default_space_half);

        // Half the default spacing on all four sides.
        setContentPadding(defaultSizeSpace, defaultSizeSpace, defaultSizeSpace, defaultSizeSpace);
    }

}
