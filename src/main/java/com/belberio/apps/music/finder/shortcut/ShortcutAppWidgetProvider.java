package com.belberio.apps.music.finder.shortcut;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.engine.MusicVideoEngine;

/**
 * Draws the home-screen shortcut widget, whose single button shows whether the music video engine
 * is outside manual mode and toggles it when tapped. sendUpdateBroadcast asks every placed
 * instance of the widget to redraw. That broadcast reaches onUpdate, which reads the engine's
 * current mode and pushes a fresh RemoteViews to each widget id. It also wires the button to
 * ShortcutReceiver's toggle intent.
 */
public class ShortcutAppWidgetProvider extends AppWidgetProvider {

    static void sendUpdateBroadcast(Context context) {
        ComponentName ourWidget = new ComponentName(context, ShortcutAppWidgetProvider.class);
        // These are the ids of every instance the user has placed. With none placed there is
        // nothing to redraw, so no broadcast is sent.
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ourWidget);

        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }

        // An explicit intent carrying the standard update action and these ids makes
        // AppWidgetProvider dispatch onUpdate for exactly those ids.
        Intent update = new Intent(context, ShortcutAppWidgetProvider.class);
        update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(update);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        MainComponent app = MusicFinderApplication.getAppGraph(context);
        MusicVideoEngine engine = app.musicVideoEngine();

        // Mode 1 is the manual mode.
        boolean enabled = engine.getMode() != 1;

        // The style is chosen once from the mode and shared by every id in this update.
        final int backgroundRes;
        final int color;

        if (enabled) {
            backgroundRes = R.drawable.bg_shortcut_appwidget_info_enable;
            color = ContextCompat.getColor(context, R.color.shortcut_appwidget_color_enable);
        } else {
            backgroundRes = R.drawable.bg_shortcut_appwidget_info_disable;
            color = ContextCompat.getColor(context, R.color.shortcut_appwidget_color_disable);
        }

        for (int appWidgetId : appWidgetIds) {
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.shortcut_appwidget);
            // RemoteViews invokes these view methods by name on the button. The color is applied
            // as a color filter over the chosen background.
            view.setInt(R.id.shortcut_appwidget_btn, "setBackgroundResource", backgroundRes);
            view.setInt(R.id.shortcut_appwidget_btn, "setColorFilter", color);
            // Each redraw attaches the click intent again, because the new RemoteViews replaces
            // the previous one in full.
            view.setOnClickPendingIntent(R.id.shortcut_appwidget_btn, ShortcutReceiver.createTogglePendingIntent(context));

            appWidgetManager.updateAppWidget(appWidgetId, view);
        }
    }
}
