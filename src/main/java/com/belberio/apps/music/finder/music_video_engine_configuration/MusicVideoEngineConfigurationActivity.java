/*
 * Screen where the user picks the music video engine's mode by tapping one of three rows. It
 * builds its component with itself as the ConfigurationView, so the presenter's calls come back
 * into showMode and close. Row clicks go to the presenter, which updates the engine and then calls
 * showMode. onStart calls restoreMode, so the checked radio matches the engine each time the
 * screen becomes visible.
 */
package com.belberio.apps.music.finder.music_video_engine_configuration;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

public class MusicVideoEngineConfigurationActivity extends android.support.v7.app.AppCompatActivity
        implements View.OnClickListener, ConfigurationView
{
    public static void start(Context context)
    {
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }

    /**
     * Outside an Activity there is no task to start in, so NEW_TASK is needed, and CLEAR_TOP
     * reuses an existing instance of this screen. Activity contexts get neither flag.
     */
    public static Intent createIntent(Context context)
    {
        checkNotNull(context);
        Intent intent = new Intent(context,
                MusicVideoEngineConfigurationActivity.class);
        if (!(context instanceof Activity))
        {
            intent.setFlags
                    (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    private ScrollView scrollView;
    private View manualModeView;
    private View autoNotificationView;
    private View autoBubbleView;

    private RadioButton silentModeRadio;
    private RadioButton autoNotificationRadio;
    private RadioButton autoBubbleRadio;

    private ConfigurationPresenter presenter;
    private PresenterProvider component;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and bindViews look up views by id.
        setContentView(R.layout.activity_music_video_engine_configuration);

        setupToolbar();
        bindViews();

        // Passing this activity as the module's view means the presenter calls showMode and close
        // on it.
        component = MusicVideoEngineConfigurationComponent.builder()
                .setAppComponent(MusicFinderApplication.getAppGraph(this))
                .setViewModule(new ConfigurationModule(this))
                .build();
        presenter = component.presenter();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every start, not only on creation, so a mode changed elsewhere shows when the
        // user returns. On a first start in silent mode this reaches scrollToBottom before layout,
        // taking its deferred path.
        presenter.restoreMode();
    }

    @Override
    protected void onDestroy()
    {
        component = null;
        // Drops the component and presenter, which hold this activity as their view.
        presenter = null;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean consumed;
        if (item.getItemId() == android.R.id.home)
        {
            // The toolbar's up arrow goes through the presenter, which ends the screen through
            // close.
            presenter.navigateUp();
            consumed = true;
        }
        else
        {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void showMode(int mode)
    {
        // Modes other than 1, 2 and 3 fall to default and leave the radios as they are.
        switch (mode)
        {
            case 1:
                showSilentMode();
                break;

            case 2:
                showAutoNotificationMode();
                break;

            case 3:
                showAutoBubbleMode();
                break;

            default:
                break;
        }
    }

    @Override
    public void close()
    {
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // The three rows are registered in bindViews, and the clicked view is matched by identity.
        if (v == manualModeView)
        {
            presenter.selectManualMode();
        }
        else if (v == autoNotificationView)
        {
            presenter.selectAutoNotificationMode();
        }
        else if (v == autoBubbleView)
        {
            presenter.selectAutoBubbleMode();
        }
    }

    private void setupToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_music_video_engine_configuration_tool_bar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            // A null title leaves the toolbar with no text, only the up arrow enabled below.
            actionBar.setTitle((CharSequence) null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void bindViews()
    {
        scrollView = (ScrollView) findViewById(R.id.activity_music_video_engine_configuration_scroll_view);
        manualModeView = findViewById(R.id.activity_music_video_engine_configuration_manual_mode);
        autoNotificationView = findViewById(R.id.activity_music_video_engine_configuration_auto_notification_mode);
        autoBubbleView = findViewById(R.id.activity_music_video_engine_configuration_auto_bubble_mode);

        silentModeRadio = (RadioButton) findViewById(R.id.activity_music_video_engine_configuration_silent_mode_radio);
        autoNotificationRadio = (RadioButton) findViewById(R.id.activity_music_video_engine_configuration_auto_notification_mode_radio);
        autoBubbleRadio = (RadioButton) findViewById(R.id.activity_music_video_engine_configuration_auto_bubble_mode_radio);

        manualModeView.setOnClickListener(this);
        autoNotificationView.setOnClickListener(this);
        autoBubbleView.setOnClickListener(this);
    }

    private void showAutoBubbleMode()
    {
        silentModeRadio.setChecked(false);
        autoNotificationRadio.setChecked(false);
        autoBubbleRadio.setChecked(true);

        // Bubble mode scrolls to the top and silent mode to the bottom; notification mode leaves
        // the scroll position unchanged.
        scrollView.smoothScrollTo(0, 0);
    }

    private void showAutoNotificationMode()
    {
        silentModeRadio.setChecked(false);
        autoNotificationRadio.setChecked(true);
        autoBubbleRadio.setChecked(false);
    }

    private void showSilentMode()
    {
        silentModeRadio.setChecked(true);
        autoNotificationRadio.setChecked(false);
        autoBubbleRadio.setChecked(false);

        scrollToBottom();
    }

    private void scrollToBottom()
    {
        // getBottom is the view's bottom edge in its parent and is 0 before the first layout, so a
        // positive value means layout is done. smoothScrollTo clamps to the scrollable range, so a
        // target past the end stops at the bottom.
        int maxScrollY = scrollView.getBottom();
        if (maxScrollY > 0)
        {
            scrollView.smoothScrollTo(0, maxScrollY);
        }
        else
        {
            // Not laid out yet: scroll once the layout is done.
            ViewTreeObserver observer = scrollView.getViewTreeObserver();
            // A dead observer cannot take listeners; in that case no scroll happens.
            if (observer.isAlive())
            {
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // Removed first so the listener runs once and later layouts do not keep
                        // scrolling down.
                        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        scrollView.smoothScrollTo(0, scrollView.getBottom());
                    }
                });
            }
        }
    }
}
