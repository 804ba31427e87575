package com.belberio.apps.music.finder.top_charts;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Runs a top-chart sync for one genre off the main thread. start packs the genre and an optional
 * forced country code into an explicit intent. IntentService hands each intent, one at a time, to
 * onHandleIntent on its worker thread. That method builds a TopGenreSyncEngine from the app's
 * service, the repository and a preferences file for that genre, then calls tryUpdate.
 */
public class TopChartSyncService extends IntentService {

    private static final String ACTION_SYNC = "TopChartSyncService.Actions.ACTION_SYNC";
    private static final String EXTRA_FORCE_COUNTRY = "TopChartSyncService.Extra.EXTRA_FORCE_COUNTRY";
    private static final String EXTRA_GENRE = "TopChartSyncService.Extra.EXTRA_GENRE";

    /**
     * Start sync for a specific genre.
     *
     * @param context Any useful context.
     * @param genre   Genre to sync.
     */
    static void start(Context context, Genre genre) {
        // No country is forced here, so EXTRA_FORCE_COUNTRY is stored as null and read back as
        // null.
        start(context, null, genre);
    }

    /**
     * Start sync for a specific genre.
     *
     * @param context     Any useful context.
     * @param countryCode Force the country code.
     * @param genre       Genre to sync.
     */
    private static void start(Context context, String countryCode, Genre genre) {
        Preconditions.checkNotNull(context);

        Intent starter = new Intent(context, TopChartSyncService.class);
        starter.setAction(ACTION_SYNC);
        starter.putExtra(EXTRA_FORCE_COUNTRY, countryCode);
        // The genre travels as a Parcelable extra and is read back with getParcelableExtra.
        starter.putExtra(EXTRA_GENRE, genre);

        context.startService(starter);
    }

    public TopChartSyncService() {
        super("TopChartSyncService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no genre, so there is nothing to sync.
        if (intent == null) {
            // Do nothing.
            return;
        }

        String action = intent.getAction();

        // Only the sync action is accepted. Anything else throws on the worker thread.
        if (!ACTION_SYNC.equals(action)) {
            throw new IllegalArgumentException("Unknown action. Found: " + action);
        }

        // Sync.
        String countryCode = intent.getStringExtra(EXTRA_FORCE_COUNTRY);
        // The genre extra must be present, because its key is read below without a null check.
        Genre genre = intent.getParcelableExtra(EXTRA_GENRE);

        MainComponent mainComponent = MusicFinderApplication.getAppGraph(this);
        TopChartService service = mainComponent.topChartService();
        TopChartRepository repository = mainComponent.topChartRepository();
        // Each genre gets its own preferences file, named from the genre key, so sync state for
        // one genre never mixes with another's.
        SharedPreferences preferences = getSharedPreferences("TopGenreSyncEngine.MySyncService_" + genre.getKey(), MODE_PRIVATE);
        TopGenreSyncEngine topGenreSyncEngine = new TopGenreSyncEngine(preferences, service, repository, countryCode, genre);
        topGenreSyncEngine.tryUpdate();
    }
}
