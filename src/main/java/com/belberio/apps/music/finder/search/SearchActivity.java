/*
 * Search screen that acts as the SearchView for SearchPresenter. onCreate builds a
 * DaggerSearchComponent with this activity as the view and keeps its presenter. It forwards user
 * input to the presenter: text edits, the keyboard search action, the clear button, row actions
 * and the up button. The presenter in turn calls the show and hide methods here to switch between
 * the results list, progress indicator, message or placeholder, clear button and keyboard.
 * onDestroy stops the presenter and drops both it and the component.
 */
package com.belberio.apps.music.finder.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.MusicVideoRowView;
import com.belberio.apps.music.finder.playlist.DiscoverStreamLauncher;
import com.belberio.apps.music.finder.sharing.VideoSharer;
import com.belberio.apps.music.finder.utils.Preconditions;

import java.util.List;

public class SearchActivity extends android.support.v7.app.AppCompatActivity
        implements SearchView {

    /*-----------------------------------------------------------------------*/
    /* Attributes                                                            */
    /*-----------------------------------------------------------------------*/

    private SearchComponent component;
    private SearchPresenter presenter;

    private RecyclerView resultsList;
    private SearchResultsAdapter adapter;

    private TextView emptyView;
    private View progressView;
    private EditText inputText;
    private ImageView clearButton;

    /**
     * Created when the activity is constructed, before onCreate. It reads presenter only at click
     * time, through onClearClicked.
     */
    private final View.OnClickListener clickListener = createClickListener();

    /*-----------------------------------------------------------------------*/
    /* Static methods                                                        */
    /*-----------------------------------------------------------------------*/

    /**
     * Starts a search activity
     *
     * @param context the context to use.
     */
    public static void start(Context context) {
        Preconditions.checkNotNull(context);

        Intent intent = new Intent(context, SearchActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP drops any activities above an existing search screen
        // in that task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /*-----------------------------------------------------------------------*/
    /* Override                                                              */
    /*-----------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the setUp methods look up views by id.
        setContentView(R.layout.activity_search);

        // inject
        component = DaggerSearchComponent.builder()
                .mainComponent(MusicFinderApplication.getAppGraph(this))
                .searchModule(new SearchModule(this))
                .build();
        // The presenter must exist before setUpInput registers the TextWatcher, because the
        // watcher calls it on every edit.
        presenter = component.getPresenter();

        // setup
        setUpToolbar();
        setUpList();
        setUpInput();
        setUpClearButton();
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the references are cleared, so that it can release what
        // it holds while it is still reachable.
        presenter.stop();

        presenter = null;
        component = null;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home (up) button goes to the presenter; every other item gets default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            presenter.onUpPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /*-----------------------------------------------------------------------*/
    /* Implementation                                                        */
    /*-----------------------------------------------------------------------*/

    @Override
    public void showResults(List<MusicVideo> videos) {
        // Hides the progress view itself, so callers do not need a separate hideProgress.
        progressView.setVisibility(View.INVISIBLE);
        resultsList.setVisibility(View.VISIBLE);
        adapter.setResults(videos);
    }

    @Override
    public void clearResults() {
        // GONE removes the list from layout, while showMessage and showPlaceholder use INVISIBLE,
        // which keeps its space.
        resultsList.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Does nothing when no view has focus, because there is then no window token to hide
            // from.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Like hideKeyboard, this needs a focused view and does nothing without one.
            imm.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void setQuery(String query) {
        // setText fires the TextWatcher, so setting a query here also reaches
        // presenter.onQueryChanged.
        inputText.setText(query);
    }

    @Override
    public void showClearButton() {
        clearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearButton() {
        // INVISIBLE keeps the button's layout space while hidden.
        clearButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMessage(int messageRes) {
        // messageRes is a string resource id. The message replaces the list visually while the
        // list keeps its layout space.
        emptyView.setText(messageRes);
        emptyView.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPlaceholder() {
        // The placeholder is the same empty view with blank text, covering the list area.
        emptyView.setText("");
        emptyView.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hidePlaceholder() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void playMusicVideo(MusicVideo video) {
        // "from-search" is passed to the launcher as the source label for this screen.
        DiscoverStreamLauncher.start(this, video, "from-search");
    }

    @Override
    public void playVideoById(String videoId) {
        VideoSharer.openVideo(this, videoId, "from-search");
    }

    @Override
    public void notifyMusicVideoAdded() {
        Toast.makeText(this, R.string.activity_search_watch_later_added, Toast.LENGTH_SHORT)
                .show();
    }

    /*-----------------------------------------------------------------------*/
    /* Methods                                                               */
    /*-----------------------------------------------------------------------*/

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_search_tool_bar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setUpList() {
        resultsList = (RecyclerView) findViewById(R.id.activity_search_list);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Disabling change animations makes in-place row updates redraw without the default
        // crossfade.
        itemAnimator.setSupportsChangeAnimations(false);
        resultsList.setItemAnimator(itemAnimator);

        emptyView = (TextView) findViewById(R.id.activity_search_empty_view);
        progressView = findViewById(R.id.activity_search_progress);

        adapter = new SearchResultsAdapter(this, createRowListener());
        resultsList.setLayoutManager(new LinearLayoutManager(this));
        resultsList.setAdapter(adapter);
    }

    private void setUpInput() {
        inputText = (EditText) findViewById(R.id.activity_search_input_text);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit, including text set through setQuery, with the full current
                // text.
                presenter.onQueryChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });

        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled;

                // Only the keyboard's search action runs a search. Other actions return false so
                // the default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = inputText.getText().toString();
                    presenter.search(query);
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            }
        });
    }

    private void setUpClearButton() {
        clearButton = (ImageView) findViewById(R.id.activity_search_clear_action);
        clearButton.setOnClickListener(clickListener);
    }

    private void onClearClicked(View clearButton) {
        // Only clicks on this activity's own clear button reset the presenter.
        if (clearButton == this.clearButton) {
            this.presenter.reset();
        }
    }

    /**
     * Each row action is forwarded with its video. The row view argument is not used.
     */
    private MusicVideoRowView.OnRowActionListener createRowListener() {
        return new MusicVideoRowView.OnRowActionListener() {
            @Override
            public void onWatchLater(MusicVideoRowView videoRowView, MusicVideo video) {
                presenter.addToWatchLater(video);
            }

            @Override
            public void onShare(MusicVideoRowView videoRowView, MusicVideo video) {
                presenter.shareVideo(video);
            }

            @Override
            public void onMainRowClick(MusicVideoRowView videoRowView, MusicVideo video) {
                presenter.playVideo(video);
            }
        };
    }

    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearClicked(v);
            }
        };
    }
}
