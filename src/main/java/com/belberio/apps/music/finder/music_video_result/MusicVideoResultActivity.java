/*
 * Shows the video results for one collected song. The song is picked by a uuid extra, or falls
 * back to the most recently collected song. Static helpers build the launch intent and add
 * new-task flags when the caller is not an Activity. onCreate and onNewIntent load the song from
 * storage and hand it to MusicVideoResultView, which builds its own presenter. If no song is found
 * the activity shows a toast and finishes. onDestroy releases the view so its presenter is
 * detached.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.common.ViewHelper;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Activity used to display found music video.
 */
public class MusicVideoResultActivity extends AppCompatActivity {

    private MusicVideoResultView resultView;

    /**
     * createIntent already adds the new-task flags for a non-Activity context. setFlags here
     * replaces all flags on the intent with those same two.
     */
    public static void start(Context context, String collectedMusicUuid) {
        Intent intent = createIntent(context, collectedMusicUuid);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithTransition(Activity activity,
                                           String collectedMusicUuid,
                                           View heroImage) {
        Intent intent = createIntent(activity, collectedMusicUuid);
        Bundle bundle = new Bundle();
        // The shared-element transition is used only on Lollipop and newer, and only when a hero
        // image is given. Otherwise an empty Bundle is passed and the activity starts plainly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && heroImage != null) {
            bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    Pair.create(heroImage, activity.getString(R.string.music_video_result_transition_image)))
                    .toBundle();
        }
        activity.startActivity(intent, bundle);
    }

    /**
     * Both arguments must be non-null. The uuid is stored under the key that loadCollectedMusic
     * reads back. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity at all.
     */
    public static Intent createIntent(Context context, String collectedMusicUuid) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(collectedMusicUuid);
        Intent intent = new Intent(context, MusicVideoResultActivity.class);
        intent.putExtra("MusicVideoResultActivity.Bundle.CollectedMusicUuid", collectedMusicUuid);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * With no uuid extra, loadCollectedMusic falls back to the latest collected song.
     */
    public static Intent createEmptyIntent(Context context) {
        Preconditions.checkNotNull(context);
        Intent intent = new Intent(context, MusicVideoResultActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras may return null, and loadCollectedMusic handles that. When no song is found
        // the layout is never set and resultView stays null, because finish was already called.
        CollectedMusic collectedMusic = loadCollectedMusic(getIntent().getExtras());
        if (collectedMusic != null) {
            setContentView(R.layout.activity_music_video_result);

            setupToolbar();
            resultView = (MusicVideoResultView) findViewById(R.id.activity_music_video_view);
            showResult(collectedMusic);
        }
    }

    @Override
    protected void onDestroy() {
        // resultView is null when onCreate found no song and finished early.
        if (resultView != null) {
            resultView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The existing view is reused. showResult calls setCollectedMusic, which detaches the old
        // presenter and builds one for the new song.
        CollectedMusic collectedMusic = loadCollectedMusic(intent.getExtras());
        if (collectedMusic != null) {
            showResult(collectedMusic);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home: {
                onBackPressed();
                consumed = true;
                break;
            }
            default: {
                consumed = super.onOptionsItemSelected(item);
                break;
            }
        }
        return consumed;
    }

    private CollectedMusic loadCollectedMusic(Bundle bundle) {
        CollectedMusicStorage collectedMusicStorage = MusicFinderApplication.getAppGraph(this).collectedMusicStorage();
        CollectedMusic collectedMusic;
        // There are three cases. With no bundle or no key, the latest song is used. With the key
        // present but holding null, the latest song is also used. Otherwise the song is looked up
        // by uuid. For example, an intent from createEmptyIntent takes the first case.
        if (bundle == null || !bundle.containsKey("MusicVideoResultActivity.Bundle.CollectedMusicUuid")) {
            collectedMusic = collectedMusicStorage.getLatest();
        } else {
            String uuid = bundle.getString("MusicVideoResultActivity.Bundle.CollectedMusicUuid");
            if (uuid != null) {
                collectedMusic = collectedMusicStorage.findByUuid(uuid);
            } else {
                collectedMusic = collectedMusicStorage.getLatest();
            }
        }
        // Either lookup can return null. In that case the user gets a toast, the activity
        // finishes, and callers must still check the returned null.
        if (collectedMusic == null) {
            Toast.makeText(this, R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
            finish();
        }
        return collectedMusic;
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_music_video_toolbar);
        if (toolbar != null) {
            // Zero removes the gap between the navigation icon and the toolbar content.
            toolbar.setContentInsetStartWithNavigation(0);
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The toolbar title is hidden because the song title is shown in the layout's own
            // title view.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle((CharSequence) null);
        }
    }

    /**
     * Needs resultView, so it runs only after the layout has been set in onCreate.
     */
    private void showResult(CollectedMusic collectedMusic) {
        resultView.setCollectedMusic(collectedMusic);
        ((TextView) findViewById(R.id.activity_music_video_result_title)).setText(collectedMusic
                .getTitle());
        TextView textView = (TextView) findViewById(R.id.activity_music_video_result_subtitle);
        String artist = collectedMusic.getArtist();
        String album = collectedMusic.getAlbum();
        boolean hasArtist = !TextUtils.isEmpty(artist);
        boolean hasAlbum = !TextUtils.isEmpty(album);
        // For example, artist "A" with album "B" gives a two-part text "A - B". An album with no
        // artist shows just the album in large bold. With neither, the subtitle view is hidden.
        if (hasArtist || hasAlbum) {
            textView.setVisibility(View.VISIBLE);
            if (!hasArtist) {
                textView.setText(ViewHelper.styleLargeBold(this, album), TextView.BufferType
                        .SPANNABLE);
            } else if (!hasAlbum) {
                textView.setText(ViewHelper.styleLargeBold(this, artist), TextView.BufferType
                        .SPANNABLE);
            } else {
                textView.setText(ViewHelper.styleTwoParts(this, artist, " - " + album, true),
                        TextView.BufferType.SPANNABLE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
