/*
 * Hosts the home screen: three pages (collected music, top charts, watch later) in a ViewPager
 * with tabs, a collapsing app bar, a floating button that opens the top-charts genre picker, an
 * options menu and a bottom area for a notification-permission banner. onCreate first checks the
 * tutorial, and on a first run it routes to a tutorial screen and finishes without building
 * anything. Otherwise it builds a MainComponentImpl from the app graph and this activity's module
 * and takes the presenter from it. Page changes and banner button presses go to the presenter,
 * which calls back through the MainView methods to show or hide the banner and open the permission
 * screen. onDestroy drops the presenter and releases the three page views.
 */
package com.belberio.apps.music.finder.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.collected.CollectedMusicLayout;
import com.belberio.apps.music.finder.dialogs.IncompatiblePlayerDialog;
import com.belberio.apps.music.finder.player.PlayerInfo;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.music_video_engine_configuration.MusicVideoEngineConfigurationActivity;
import com.belberio.apps.music.finder.search.SearchActivity;
import com.belberio.apps.music.finder.settings.SettingsActivity;
import com.belberio.apps.music.finder.top_charts.TopChartsLayout;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.tutorial.notification_permission.NotificationCollectorPermissionActivity;
import com.belberio.apps.music.finder.tutorial.welcome.WelcomeActivity;
import com.belberio.apps.music.finder.updatemessage.UpdateMessageHelper;
import com.belberio.apps.music.finder.watchlater.WatchLaterFrameView;

import java.util.List;

/**
 * Home activity gathering the my music, top charts and watch later pages.
 */
public class MainActivity extends AppCompatActivity implements MainView {

    private AppBarLayout appBarLayout;
    private CollectedMusicLayout myMusicView;
    private TopChartsLayout topChartsView;
    private WatchLaterFrameView watchLaterView;
    private FloatingActionButton floatingActionButton;
    /**
     * Built in onCreate and set to null in onDestroy; it stays null if onCreate returned early on
     * a first run.
     */
    private PresenterHolder activityComponent;
    /**
     * Same lifetime as activityComponent; the banner listener checks it for null to catch
     * callbacks that arrive after onDestroy.
     */
    private MainActivityPresenter presenter;
    private MainComponent appGraph;
    private ViewGroup bottomContainer;
    /**
     * Created on the first showActivationBanner call and reused afterwards, so at most one banner
     * instance exists per activity.
     */
    private NotificationActivationView permissionBanner;

    /**
     * Starts {@link MainActivity}.
     *
     * @param context the context {@link Context}.
     */
    public static void start(final Context context) {
        Preconditions.checkNotNull(context);

        Intent intent = new Intent(context, MainActivity.class);

        // Outside an Activity the intent needs NEW_TASK; CLEAR_TOP also brings an existing
        // MainActivity in that task to the front by finishing the activities above it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getAppGraph throws IllegalStateException if the application has not built its graph yet.
        appGraph = MusicFinderApplication.getAppGraph(this);
        TutorialController tutorialController = appGraph.tutorial();
        if (tutorialController.isFirstRun()) {
            routeToStartScreen(tutorialController);
            // Finishing after routing keeps the home screen from staying beneath the tutorial. The
            // early return skips setContentView and all field setup, leaving the views and
            // presenter null, which is why onDestroy null-checks them.
            finish();
            return;
        }

        // The builder needs both the app graph and this module, or build() throws
        // IllegalStateException.
        activityComponent = MainComponentImpl.builder()
                .setAppGraph(MusicFinderApplication.getAppGraph(this))
                .setModule(new MainActivityModule(this))
                .build();

        // The component caches its presenter, so further presenter() calls on this component
        // return this same instance.
        presenter = activityComponent.presenter();

        setContentView(R.layout.activity_main);

        bottomContainer =
                (ViewGroup) findViewById(R.id.activity_main_bottom_vertical_linear_layout);

        // The three page views are built once here and kept for the activity's lifetime; the
        // adapter below only adds them to the pager and removes them from it, never creating new
        // ones.
        myMusicView = new CollectedMusicLayout(this);

        topChartsView = new TopChartsLayout(this);
        // The listener reads the appBarLayout field when it runs; the field is assigned a few
        // lines below.
        topChartsView.setTopChartViewListener(new TopChartsLayout.TopChartViewListener() {
            @Override
            public void onVideosShown() {
                appBarLayout.setExpanded(true);
            }
        });

        watchLaterView = new WatchLaterFrameView(this);

        appBarLayout = (AppBarLayout) findViewById(R.id.activity_main_app_bar_layout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.activity_main_view_pager);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.activity_main_fab);
        // The button is shown only on the top charts page; onPageSelected hides it on the other
        // two.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                topChartsView.showGenrePicker();
            }
        });

        // Pages are fixed: position 0 is my music, 1 is top charts and 2 is watch later, and any
        // other position throws. instantiateItem returns the view itself as the page key, so
        // isViewFromObject can compare by identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                final FrameLayout view;
                if (position == 0) {
                    container.addView(myMusicView);
                    view = myMusicView;
                } else if (position == 1) {
                    container.addView(topChartsView);
                    view = topChartsView;
                } else if (position == 2) {
                    container.addView(watchLaterView);
                    view = watchLaterView;
                } else {
                    throw new IllegalArgumentException("Unsupported position. Found: " + position);
                }
                return view;
            }

            @Override
            public void destroyItem(final ViewGroup container, final int position, final Object view) {
                // Only detaches the cached view instead of discarding it, so returning to the page
                // re-adds the same view with its state.
                if (position == 0) {
                    container.removeView(myMusicView);
                } else if (position == 1) {
                    container.removeView(topChartsView);
                } else if (position == 2) {
                    container.removeView(watchLaterView);
                } else {
                    throw new IllegalArgumentException("Unsupported position. Found: " + position);
                }
            }

            @Override
            public CharSequence getPageTitle(final int position) {
                final String title;
                if (position == 0) {
                    title = getString(R.string.main_tab_title_my_music);
                } else if (position == 1) {
                    title = getString(R.string.main_tab_title_top_charts);
                } else if (position == 2) {
                    title = getString(R.string.main_tab_title_watch_later);
                } else {
                    throw new IllegalArgumentException("Unsupported position. Found: " + position);
                }
                return title;
            }

            @Override
            public int getCount() {
                // Must match the three positions handled above; raising it without adding a branch
                // makes instantiateItem and getPageTitle throw.
                return 3;
            }

            @Override
            public boolean isViewFromObject(final View view, final Object object) {
                return object == view;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Every page change re-expands the app bar so the tabs are visible on the new
                // page.
                appBarLayout.setExpanded(true, true);
                if (position == 0) {
                    floatingActionButton.hide();
                    presenter.onMyMusicPageSelected();
                } else if (position == 1) {
                    floatingActionButton.show();
                    presenter.onTopChartsPageSelected();
                } else if (position == 2) {
                    floatingActionButton.hide();
                    presenter.onWatchLaterPageSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.activity_main_view_tab_layout);
        // setupWithViewPager makes one tab per adapter page, titled by getPageTitle. The extra
        // listener moves the pager on selection and handles reselection.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
                appBarLayout.setExpanded(true, true);
                final int currentPosition = viewPager.getCurrentItem();
                // Reselecting the current tab takes that page back to its start: the two list
                // pages scroll to the top, and top charts calls setVideosAnimated(true) instead.
                if (tab.getPosition() == currentPosition) {
                    if (currentPosition == 0) {
                        myMusicView.scrollToTop();
                    } else if (currentPosition == 1) {
                        topChartsView.setVideosAnimated(true);
                    } else if (currentPosition == 2) {
                        watchLaterView.scrollToTop();
                    }
                }
            }
        });

        final View shadowView = findViewById(R.id.activity_main_shadow);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative as it collapses,
                // e.g. -56 after it has scrolled 56 px up, so the shadow follows the bar's bottom
                // edge.
                shadowView.setTranslationY(verticalOffset);
            }
        });

        final Toolbar toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        // The toolbar becomes the action bar only when the inflated layout contains it.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // A null bundle means a fresh launch rather than a recreation after a configuration change
        // or process death; the presenter gets this flag.
        boolean isFirstCreation = savedInstanceState == null;
        presenter.onFlowChanged(isFirstCreation);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, not only the first, so the push registration and the update-message
        // check repeat each time the activity becomes visible.
        if (!EndSdkSetup.registerPush(this)) {
            UpdateMessageHelper.showIfNeeded(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        final int itemId = item.getItemId();

        // Each handled item opens its screen or dialog and returns true to consume the event;
        // other ids fall through to the superclass.
        if (itemId == R.id.menu_main_item_engine_configuration) {
            MusicVideoEngineConfigurationActivity.start(this);
            result = true;
        } else if (itemId == R.id.menu_main_item_search) {
            SearchActivity.start(this);
            result = true;
        } else if (itemId == R.id.menu_main_item_settings) {
            SettingsActivity.start(this);
            result = true;
        } else if (itemId == R.id.menu_main_item_report_incompatible_player) {
            IncompatiblePlayerDialog.showIncompatiblePlayerDialog(this);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        // Nulling the presenter makes a late banner callback throw a descriptive
        // NullPointerException instead of reaching the presenter of a destroyed activity.
        activityComponent = null;
        presenter = null;
        appGraph = null;

        // The page views are null when onCreate returned early on a first run, hence these checks.
        if (myMusicView != null) {
            myMusicView.detach();
        }

        if (topChartsView != null) {
            topChartsView.destroyPresenter();
        }

        if (watchLaterView != null) {
            watchLaterView.release();
        }

        super.onDestroy();
    }

    @Override
    public void openNotificationPermission() {
        NotificationCollectorPermissionActivity.startWithoutTutorial(this);
    }

    @Override
    public void showActivationBanner(final List<PlayerInfo> players) {
        // The banner is created once and reused; its players and listener are replaced on each
        // call.
        if (permissionBanner == null) {
            permissionBanner = new NotificationActivationView(this);
        }

        permissionBanner.setAppPackageThatNeedPermissionActivation(players);
        permissionBanner.setListener(createPermissionListener());

        LinearLayout.LayoutParams linearLayoutParams = createBannerLayoutParams();

        // addView throws if the banner is still attached, so hideActivationBanner must run before
        // this is called again.
        bottomContainer.addView(permissionBanner, linearLayoutParams);
    }

    @Override
    public void hideActivationBanner() {
        // Removing a banner that is not attached leaves the container unchanged.
        bottomContainer.removeView(permissionBanner);
    }

    private LinearLayout.LayoutParams createBannerLayoutParams() {
        // default_space is applied on the left, right and bottom with none on top, so the banner
        // sits inset from the sides and the bottom edge; for example 16 px on each of those three
        // sides if the dimension resolves to 16 px.
        final int spaceMargin = getResources().getDimensionPixelSize(R.dimen.default_space);
        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(
                spaceMargin, 0,
                spaceMargin,
                spaceMargin
        );
        return linearLayoutParams;
    }

    private void routeToStartScreen(TutorialController tutorialController) {
        final int currentStep = tutorialController.getCurrentStep();
        // STEP_PENDING goes to the permission screen and STEP_DISMISS to the welcome screen. Any
        // other step asks the controller to start one, and its callback picks the screen.
        if (currentStep == TutorialController.STEP_PENDING) {
            NotificationCollectorPermissionActivity.startWithTutorial(this);
        } else if (currentStep == TutorialController.STEP_DISMISS) {
            WelcomeActivity.start(this);
        } else {
            // These callbacks may run after onCreate has called finish(); they still use this
            // activity as the context to start the next screen.
            tutorialController.startStep(new TutorialController.StepCallback() {
                @Override
                public void onSkipped() {
                    WelcomeActivity.start(MainActivity.this);
                }

                @Override
                public void onStarted() {
                    NotificationCollectorPermissionActivity.startWithTutorial(MainActivity.this);
                }
            });
        }
    }

    /**
     * Forwards each banner button, with the players the banner was shown for, to the presenter.
     * Each method throws if the presenter is gone, i.e. after onDestroy.
     */
    private NotificationActivationContract.Listener createPermissionListener() {
        return new NotificationActivationContract.Listener() {

            @Override
            public void onEnable(final List<PlayerInfo> players) {
                if (presenter == null) {
                    throw new NullPointerException("onEnableClicked() called after this activity onDestroy().");
                }
                presenter.onEnable(players);
            }

            @Override
            public void onNotNow(final List<PlayerInfo> players) {
                if (presenter == null) {
                    throw new NullPointerException("onNotNowClicked() called after this activity onDestroy().");
                }
                presenter.onNotNow(players);
            }

            @Override
            public void onNever(final List<PlayerInfo> players) {
                if (presenter == null) {
                    throw new NullPointerException("onNeverClicked() called after this activity onDestroy().");
                }
                presenter.onNever(players);
            }
        };
    }
}
