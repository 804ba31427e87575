/*
 * Settings screen that shows a list of entries and carries out what the presenter decides.
 * onCreate sets up the toolbar and list before building the component, because creating the
 * presenter calls showEntries at once. Clicks, back and home go to the presenter, which calls the
 * SettingsView methods here to open screens, emails or URLs. onResume asks the presenter to
 * refresh, so the notification entry can change after the user returns.
 */
package com.belberio.apps.music.finder.settings;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.IntentHelper;
import com.belberio.apps.music.finder.feedback.FeedbackHelper;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.playlist.DiscoverStreamLauncher;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.tutorial.notification_permission.NotificationCollectorPermissionActivity;
import com.belberio.apps.music.finder.tutorial.welcome.WelcomeActivity;

import java.util.List;

public class SettingsActivity extends AppCompatActivity
    implements SettingsAdapter.SettingsListener, SettingsView {

  @Nullable private SettingsComponent component;

  @Nullable private SettingsPresenter presenter;

  private SettingsAdapter adapter;
  private View rootView;

  public static void start(@NonNull Context context) {
    checkNotNull(context);

    Intent intent = new Intent(context, SettingsActivity.class);

    // If we are starting a activity from non-activity Context.
    if (!(context instanceof Activity)) {
      // NEW_TASK is needed to start an activity from a non-Activity context; CLEAR_TOP removes
      // activities above an existing instance in the task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    rootView = findViewById(R.id.activity_settings_root);

    setupToolbar();
    // Must run before the presenter is made: its constructor calls showEntries, which uses the
    // adapter created here.
    setupRecyclerView();

    // Create dependency injection graph
    component = DaggerSettingsComponent.builder()
            .setSettingsModule(new SettingsModule(this))
            .setMainComponent(MusicFinderApplication.getAppGraph(this))
            .build();
    presenter = component.getPresenter();
  }

  @Override
  protected void onDestroy() {
    // Releases the references so the graph and presenter are not held after the activity is
    // destroyed.
    presenter = null;
    component = null;

    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rechecks the installed players on each return to the screen, so the notification entry can
    // be rebuilt.
    presenter.refresh();
  }

  @Override
  public void onItemSelected(@NonNull SettingsEntry entry) {
    presenter.onEntryClick(entry);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final boolean result;

    if (item.getItemId() == android.R.id.home) {
      // The home arrow and back both go through presenter.close, which ends in finishScreen.
      presenter.close();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  @Override
  public void onBackPressed() {
    // super is not called, so leaving the screen is left to the presenter.
    presenter.close();
  }

  @Override
  public void showEntries(List<SettingsEntry> entries) {
    adapter.setItems(entries);
    // setItems replaces the whole list, then every row is redrawn.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void finishScreen() {
    finish();
  }

  @Override
  public void startTutorial() {
    // The tutorial controller picks the branch: skipping opens the welcome screen, and starting
    // opens the notification permission screen in tutorial mode.
    MusicFinderApplication.getAppGraph(this).tutorial().startStep(
        new TutorialController.StepCallback() {
            @Override
            public void onSkipped() {
                WelcomeActivity.start(SettingsActivity.this);
            }

            @Override
            public void onStarted() {
                NotificationCollectorPermissionActivity.startWithTutorial(SettingsActivity.this);
            }
        });

  }

  @Override
  public void openNotificationPermission() {
    NotificationCollectorPermissionActivity.startWithoutTutorial(this);
  }

  @Override
  public void sendBugReport() {
    // Send a bug report if user click to this entry.
    FeedbackHelper.sendBugReportEmail(this);
  }

  @Override
  public void sendSuggestion() {
    // Send an email with suggestion if user click to this entry.
    FeedbackHelper.sendSuggestionEmail(this);
  }

  @Override
  public void sendDiscoverStream() {
    DiscoverStreamLauncher.start(this, null, "from-settings-screen");
  }

  @Override
  public void openUrl(@NonNull String url) {
    IntentHelper.openUrl(this, url);
  }

  private void setupToolbar() {
    Toolbar toolbar = findViewById(R.id.activity_settings_tool_bar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // The action bar may be missing; when present, its up arrow reports android.R.id.home to
      // onOptionsItemSelected.
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  private void setupRecyclerView() {
    RecyclerView recyclerView = findViewById(R.id.activity_settings_recycler_view);
    // A vertical list that is not reversed.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

    adapter = new SettingsAdapter(this);

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
  }
}
