/*
 * Creates the bubble's objects from the application: three views, each with its own themed
 * context, the overlay controller with a callback that starts OverlayService, and the presenter
 * that joins them. Each method builds a new object on every call. Any reuse is decided by the
 * caller.
 */
package com.belberio.apps.music.finder.bubble;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Builds the bubble's views, window presenter, overlay controller and presenter from the
 * application.
 */
class BubbleOverlayModule {

    BubbleViewContract provideBubbleView(MusicFinderApplication app) {
        // The application context carries no activity theme. Each view gets its own AppTheme
        // wrapper so themed attributes resolve.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(app, R.style.AppTheme);
        return new BubbleView(themeWrapper);
    }

    /**
     * Despite the method name, the object returned is the result overlay view.
     */
    BubbleResultContract provideBubbleController(MusicFinderApplication app) {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(app, R.style.AppTheme);
        return new BubbleResultView(themeWrapper);
    }

    /**
     * Despite the method name, the object returned is the window presenter, built on the same
     * themed context.
     */
    BubbleWindowPresenter provideBubbleTrash(MusicFinderApplication app) {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(app, R.style.AppTheme);
        return new BubbleWindowPresenter(themeWrapper);
    }

    /**
     * getInstance is called with a new callback on each call of this method.
     */
    OverlayBubbleController provideBubbleOverlayController(MusicFinderApplication app) {
        // The callback keeps the application context, which lives as long as the process.
        final Context context = app.getApplicationContext();
        return OverlayBubbleController.getInstance(new OverlayBubbleController.ShowCallback() {
            @Override
            public void onStartRequested() {
                // OverlayService is started only when the controller requests it, not when the
                // controller is built.
                OverlayService.start(context);
            }
        });
    }

    /**
     * Only passes its arguments on. Mixing up two arguments of the same type in the call would not
     * fail to compile.
     */
    BubblePresenter providePresenter(BubbleViewContract view,
                                     BubbleResultContract overlay,
                                     BubbleWindowPresenter explanationPresenter,
                                     CollectedMusicStorage collectedMusicStorage,
                                     MusicVideoSource musicVideoSource,
                                     WatchLaterManager watchLaterManager,
                                     TutorialController tutorial,
                                     AnalyticsTracker analytics) {
        // Arguments are passed in the order BubblePresenter declares.
        return new BubblePresenter(view, overlay, explanationPresenter,
                collectedMusicStorage, musicVideoSource, watchLaterManager,
                tutorial, analytics);
    }
}
