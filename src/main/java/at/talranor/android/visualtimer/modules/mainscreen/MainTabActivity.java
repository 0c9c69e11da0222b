/*
 * Hosts the main screen: each bottom navigation selection goes to the presenter, which answers
 * through the MainTabView methods that swap the fragment in the content container. Intents
 * carrying the deep-link flag are read in both onCreate and onNewIntent, and each becomes a start
 * by preset id, by duration or by preset name on the presenter. Every tab switch builds a new
 * fragment, reports known screens to analytics and passes timer details as arguments.
 * SelectTimerEvent is received only between onStart and onStop, while the activity is registered
 * with EventBus.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.TimerApplication;
import at.talranor.android.visualtimer.data.Timer;
import at.talranor.android.visualtimer.data.TimerPojo;
import at.talranor.android.visualtimer.events.SelectTimerEvent;
import at.talranor.android.visualtimer.modules.presets.view.PresetListFragment;
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment;
import at.talranor.android.visualtimer.ui.EmptyFragment;
import at.talranor.android.visualtimer.ui.SettingsFragment;
import at.talranor.android.visualtimer.ui.TranslationContributorFragment;
import at.talranor.android.visualtimer.ui.base.TimerActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.internal.config.zzv;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

public class MainTabActivity extends TimerActivity implements MainTabView {

    /**
     * Injected by the app component in onCreate, and null until then.
     */
    @Inject
    FirebaseRemoteConfig remoteConfig;

    @InjectPresenter
    MainTabPresenter presenter;

    @BindView(R.id.activity_main_bottom_navigation)
    BottomNavigationView bottomNavigation;

    /**
     * Set in onCreate before the deep-link handling that can reach showFragment, which uses it for
     * each known tab.
     */
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tabs);
        ButterKnife.bind(this);

        // Must run before the remote config call below, because that call reads remoteConfig.
        TimerApplication.getAppComponent().inject(this);


        bottomNavigation = (BottomNavigationView) findViewById(R.id.activity_main_bottom_navigation);
        // Selections go to the presenter instead of swapping fragments here; returning true lets
        // the bar show the item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                presenter.selectTab(item.getItemId());
                return true;
            }
        });


        analytics = FirebaseAnalytics.getInstance(this);

        // Passing this activity scopes the completion listener to it, so the listener is dropped
        // when the activity stops.
        remoteConfig.a(new zzv(remoteConfig.d))
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.b()) {
                            remoteConfig.b();
                        }
                    }
                });

        // The launching intent is handled here and later intents in onNewIntent, so a deep link
        // works whether the activity is new or already running.
        handleDeepLink(getIntent());

        // set sustained performance mode on API 24+
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The API check comes first, so isSustainedPerformanceModeSupported, which was added in
        // API 24, is never called on older systems; a null PowerManager also skips the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && powerManager != null && powerManager
                .isSustainedPerformanceModeSupported()) {
            getWindow().setSustainedPerformanceMode(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

    private void handleDeepLink(Intent intent) {
        // Only flagged intents are read, and since the flag is itself an extra, getExtras is
        // non-null below. The extras are tried in the order preset id, duration, preset name, and
        // only the first non-empty one is used, so a link with both an id and a name uses the id.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            Bundle deepLinkData = intent.getExtras();
            String presetId = deepLinkData.getString("preset_id");
            String duration = deepLinkData.getString("duration");
            String presetName = deepLinkData.getString("preset_name");

            if (!TextUtils.isEmpty(presetId)) {
                // An id that matches no stored timer starts nothing, since the presenter checks
                // for null.
                presenter.startTimerWithPresetId(presetId);
            } else if (!TextUtils.isEmpty(duration)) {
                // The duration extra is in seconds, so "90" becomes 90000 ms. A value that is not
                // a whole number starts no timer.
                try {
                    presenter.startTimerWithDuration(Long.parseLong(duration) * 1000);
                } catch (NumberFormatException ignored) {
                }
            } else if (!TextUtils.isEmpty(presetName)) {
                presenter.startTimerWithPresetName(presetName);
            }
        }
    }

    /**
     * Builds a new fragment for the tab id and reports the screen to analytics. An unknown id
     * falls to the default branch, which makes an EmptyFragment and reports nothing. The fragment
     * goes into the content container at the end.
     */
    private void showFragment(int fragmentResID, Bundle arguments) {
        Fragment fragment = null;
        switch (fragmentResID) {
            case R.id.action_timer:
                fragment = TimerFragment.newInstance();
                analytics.setCurrentScreen(this, "timer", TimerFragment.class
                        .getName());
                break;
            case R.id.action_presets:
                fragment = PresetListFragment.newInstance();
                analytics.setCurrentScreen(this, "presets",
                                                   PresetListFragment.class.getName());
                break;
            case R.id.action_settings:
                fragment = new SettingsFragment();
                analytics.setCurrentScreen(this, "settings",
                                                   SettingsFragment.class.getName());
                break;
            default:
                fragment = EmptyFragment.newInstance("oops");
                break;
        }

        // Plain tab switches pass Bundle.EMPTY and get no arguments; the timer paths always add at
        // least two keys.
        if (!arguments.isEmpty()) {
            fragment.setArguments(arguments);
        }

        c()
                .a()
                .a(R.id.activity_main_content_container, fragment)
                .b();
    }

    @Override
    public void selectTab(int tabId) {
        showFragment(tabId, Bundle.EMPTY);
    }

    @Override
    public void startTimer(Timer timer) {
        // Always opens the timer tab with autoStart true, whichever tab is showing.
        selectTabWithTimer(R.id.action_timer, timer, true);
    }

    @Override
    public void selectTabWithTimer(int tabId, Timer timer, boolean startPreselectedTimer) {
        // timer must be non-null because its getters are read here. Only id, name and duration are
        // passed on, wrapped in a TimerPojo that putSerializable accepts.
        Bundle bundle = new Bundle();
        bundle
                .putSerializable("timer", new TimerPojo(timer.getId(),
                                                        timer.getName(), timer.getDuration()));
        bundle.putBoolean("autoStart", startPreselectedTimer);
        showFragment(tabId, bundle);
    }

    @Override
    public void startTimerWithDuration(long durationMs) {
        Bundle bundle = new Bundle();
        // Stored in milliseconds, so a deep-link duration of "90" arrives here as 90000.
        bundle.putLong("preselectTime", durationMs);
        bundle.putBoolean("autoStart", true);
        showFragment(R.id.action_timer, bundle);
    }

    @Override
    public void showTranslationContribution() {
        c().a().a(new TranslationContributorFragment(), "translationContribution").b();
    }

    /**
     * Needs main-thread delivery because the navigation menu is changed here. Checking item 0 only
     * updates the bar; the timer fragment itself comes from the presenter call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTimerEvent(SelectTimerEvent selectTimerEvent) {
        // select the first tab
        bottomNavigation.getMenu().getItem(0).setChecked(true);
        // Removing the sticky event keeps it from being delivered again when onStart registers
        // this activity once more.
        EventBus.getDefault().removeStickyEvent(SelectTimerEvent.class);
        presenter.startTimer(selectTimerEvent.timer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only while the activity is started;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
