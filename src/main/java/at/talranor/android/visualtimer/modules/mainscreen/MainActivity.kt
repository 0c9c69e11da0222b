/*
 * Hosts the main timer screen: it inflates the data-bound layout, puts the timer fragment in its
 * container and wires the view models' LiveData to observers that update labels, buttons and
 * immersive mode. Intents that arrive at creation, or later through onNewIntent, go through
 * handleDeepLink, which can start a timer from a stored preset or from a duration in seconds.
 * updateImmersiveMode and the shared handler work with the delayed hideOverlayRunnable to bring
 * the system bars and the overlay back and hide them again. The bottom app bar's menu opens the
 * preset list or settings. On resume, the timer service is asked for its status while the app is
 * in the foreground.
 */
package at.talranor.android.visualtimer.modules.mainscreen

import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.mainscreen.MainStateObserver
import app.mainscreen.MainTouchListener
import app.mainscreen.UiVisibilityListener
import app.ui.DeferredRunnable
import androidx.databinding.DataBindingUtil
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.databinding.ActivityMainBinding
import at.talranor.android.visualtimer.modules.alarm.BatteryOptimizationHandler
import at.talranor.android.visualtimer.modules.presets.PresetListFragment
import at.talranor.android.visualtimer.modules.rating.RatingViewModel
import at.talranor.android.visualtimer.modules.settings.SettingsFragment
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment
import at.talranor.android.visualtimer.modules.timer.view.TimerRepoImpl
import at.talranor.android.visualtimer.modules.timer.view.TimerUnit
import at.talranor.android.visualtimer.modules.timer.view.TimerViewModel
import at.talranor.android.visualtimer.modules.translationcontribution.TranslationContributionViewModel
import at.talranor.android.visualtimer.modules.translationcontribution.TranslationContributorFragment
import at.talranor.android.visualtimer.modules.update.AppStatus
import at.talranor.android.visualtimer.modules.update.UpdateManager
import at.talranor.android.visualtimer.observe
import at.talranor.android.visualtimer.ui.SingleFragmentActivity
import at.talranor.android.visualtimer.ui.SystemBarsCompat
import at.talranor.android.visualtimer.ui.base.TimerActivity
import at.talranor.android.visualtimer.visibility
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.single.BasePermissionListener
import io.realm.Realm
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : TimerActivity() {

    var ambientEnabled = false

    /**
     * Assigned in onCreate by DataBindingUtil; any method that reads it, such as
     * updateImmersiveMode or updateUnitLabels, must run after that or it throws.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Holds the menu item with id actionDismiss once onCreateOptionsMenu has run, and stays null
     * before that.
     */
    var settingsMenuItem: MenuItem? = null

    // Injections
    private val analytics: FirebaseAnalytics by inject()

    val batteryOptimizationHandler: BatteryOptimizationHandler by inject()

    /**
     * Serves as the layout's binding variable and as the target of every timer start made from a
     * deep link.
     */
    private val timerViewModel: TimerViewModel by viewModel()
    private val translationViewModel: TranslationContributionViewModel by viewModel()
    val ratingViewModel: RatingViewModel by viewModel()
    private val remoteConfig: FirebaseRemoteConfig by inject()
    /**
     * Obtained with inject rather than viewModel, so it comes from the Koin container and not from
     * this activity's ViewModelStore.
     */
    val mainViewModel: MainViewModel by inject()

    // Functional
    val handler = Handler()
    /**
     * Enters immersive mode when the delay set in updateImmersiveMode runs out: the bars hide and
     * the overlay takes the next touch.
     */
    val hideOverlayRunnable = DeferredRunnable(1, this)

    companion object Animation {
        // Default for the two preference reads in initLanguageContribution, where a stored 0 means
        // the prompt was never shown or no timer was started.
        const val INITIAL_STATE = 0

        // Slides targetView horizontally over 150 ms. A shown view moves to translation 0, and a
        // hidden one moves to twice the root width, going left when fromRight is true. For
        // example, with a root 1080 px wide, hiding with fromRight gives translationX -2160, and
        // showing brings it back to 0. Visibility is set before the animation starts.
        internal fun animateSlide(root: View, targetView: View, show: Boolean, fromRight: Boolean) {
            val duration = 150L
            val x: Float = when (show) {
                true -> 0f
                false -> root.width.toFloat() * 2
            }

            targetView.visibility(show)
            targetView.animate()
                .translationX(if (fromRight) -x else x)
                .setDuration(duration)
                .setInterpolator(FastOutLinearInInterpolator())
        }
    }

    /**
     * Always brings the system bars back first, then clears any pending hideOverlayRunnable so
     * that at most one delayed hide is queued. With show true, the bars stay visible for 3000 ms
     * before the runnable fires. With show false, the overlay is hidden and nothing is
     * rescheduled.
     */
    fun updateImmersiveMode(show: Boolean) {
        with(window) {
            SystemBarsCompat.showSystemBars(this, binding.root)
        }

        handler.removeCallbacks(hideOverlayRunnable)
        if (show) {
            handler.removeCallbacks(hideOverlayRunnable)
            handler.postDelayed(hideOverlayRunnable, 3000)
        } else {
            binding.clickOverlay.visibility(false)
        }
    }

    /**
     * Checks one source in a fixed order: preset_id, else initialDuration, else preset_name, so an
     * intent that carries several uses only the first non-empty one. Each branch records its
     * analytics event whether or not a timer was actually started, for example when no preset
     * matches.
     */
    fun handleDeepLink(intent: Intent) = with(intent) {
        // Intents without this flag are ignored, so a normal launch never starts a timer.
        // A launcher shortcut (visualtimer://presetId/<id>) names its preset in the path.
        if (data?.scheme == "visualtimer") {
            // The flag and id are written into this same intent, so the extras check below picks
            // them up for URL launches too.
            putExtra("is_deep_link_flag", true).putExtra("preset_id", data!!.lastPathSegment)
        }
        if (getBooleanExtra("is_deep_link_flag", false)) {
            // Non-null here because the flag read just above came from these extras.
            val extras = intent.extras!!

            val presetId = extras.getString("preset_id")
            val initialDuration = extras.getString("initialDuration")
            val presetName = extras.getString("preset_name")

            if (!TextUtils.isEmpty(presetId)) {
                val viewModel = timerViewModel

                // A Realm instance is opened only for this lookup and closed right after it. The
                // found preset's duration is passed to startTimer before close, while the object
                // is still valid.
                val realm = Realm.getDefaultInstance()
                realm.where(Timer::class.java).also { queryBuilder ->
                    queryBuilder.equalTo("id", presetId!!)
                }.findFirst()?.also { preset: Timer ->
                    viewModel.startTimer(
                        preset.duration,
                        null,
                        null,
                        presetId!!
                    )
                }
                realm.close()

                viewModel.tracker.eventWasTracked("preset_id_deeplink")
            } else if (!TextUtils.isEmpty(initialDuration)) {
                val viewModel = timerViewModel

                // The extra is read as whole seconds and converted to milliseconds, so "90" starts
                // a 90000 ms timer; a value that is not a whole number starts none.
                initialDuration!!.toLongOrNull()?.let { seconds -> viewModel.startTimer(
                    duration = seconds * 1000,
                    sound = null,
                    background = null,
                    presetId = null
                ) }

                viewModel.tracker.eventWasTracked("duration_deeplink")
            } else if (!TextUtils.isEmpty(presetName)) {
                val viewModel = timerViewModel

                // Same lookup as the id branch but by name. findFirst takes the first match if
                // names repeat, and the preset's own id is passed on as presetId.
                val realm = Realm.getDefaultInstance()
                realm.where(Timer::class.java).also { queryBuilder ->
                    queryBuilder.equalTo("name", presetName!!)
                }.findFirst()?.also { preset: Timer ->
                    viewModel.startTimer(
                        preset.duration,
                        null,
                        null,
                        preset.id
                    )
                }
                realm.close()

                viewModel.tracker.eventWasTracked("preset_name_deeplink")
            }
        }
    }

    /**
     * Any unit other than Minutes falls back to the seconds strings, for both the unit label and
     * the duration title.
     */
    fun updateUnitLabels(timerUnit: TimerUnit) {
        val timeLabelText = when (timerUnit) {
            TimerUnit.Minutes -> R.string.timerUnitMinutes
            else -> R.string.timerUnitSeconds
        }.let { getString(it) }

        val durationTitleText = when (timerUnit) {
            TimerUnit.Minutes -> R.string.actionTimerDurationTitle_minutes
            else -> R.string.actionTimerDurationTitle_seconds
        }.let { getString(it) }


        binding.label = timeLabelText
        binding.secondaryButtons.durationTitleTextView.text = durationTitleText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        // Runs only on a fresh start. After recreation the fragment manager restores
        // timer_fragment itself, and replacing it again would swap in a new fragment in its place.
        if (savedInstanceState == null) {
            with(supportFragmentManager.beginTransaction()) {
                replace(R.id.timerScreenContainer, TimerFragment(), "timer_fragment")
                commit()
            }
        }

        // Makes the bottom app bar the action bar, so the menu from onCreateOptionsMenu and the
        // home item handled in onOptionsItemSelected appear on it.
        setSupportActionBar(binding.bottomAppBar)

        binding.viewModel = timerViewModel

        // Settings and the dial's duration set the unit labels; the countdown state drives the
        // prompts after a finished timer, the buttons and immersive mode.
        observe(timerViewModel.settingsLiveData, MainStateObserver(this, 0))
        observe(mainViewModel.timerState, MainStateObserver(this, 1))
        observe(timerViewModel.uiState, MainStateObserver(this, 2))
        observe(mainViewModel.viewState, MainStateObserver(this, 3))

        // Handles the launching intent; later intents sent to a running instance arrive through
        // onNewIntent.
        handleDeepLink(intent)

        fetchRemoteConfigValues()
        initLanguageContribution()

        // touching the overlay restarts the delay before it is hidden again
        binding.clickOverlay.setOnTouchListener(MainTouchListener(this))

        setupNotificationPermissionHandling()

        // re-enter immersive mode when the system bars come back
        window.decorView.setOnSystemUiVisibilityChangeListener(UiVisibilityListener(this))

        // checking which version we are in
        val appStatus = UpdateManager(this).getAppStatus()
        // A dialog is shown after a migration, a fresh install or an update, and a normal launch
        // shows nothing. The positive button has an empty handler, so it only dismisses the
        // dialog.
        when (appStatus) {
            AppStatus.MIGRATION, AppStatus.NEW_INSTALL, AppStatus.UPDATE -> {
                MaterialAlertDialogBuilder(this).run {
                    setTitle(getString(R.string.update_dialog_title))
                    setMessage(getString(R.string.update_dialog_body))
                    setPositiveButton(getString(R.string.ok_got_it)) { _, _ -> }
                    show()
                }
            }
            AppStatus.NORMAL_LAUNCH -> {
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.actions_default, menu)
        settingsMenuItem = menu.findItem(R.id.actionDismiss)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home item opens the preset list as a dialog fragment, and the actionDismiss item
        // opens SettingsFragment inside a SingleFragmentActivity. Both cases still fall through to
        // the superclass, whose result is returned.
        if (item.itemId == android.R.id.home) {
            PresetListFragment().also { fragment: PresetListFragment ->
                fragment.show(supportFragmentManager, fragment.tag)
            }
        } else if (item.itemId == R.id.actionDismiss) {
            startActivity(SingleFragmentActivity.createIntent(
                context = this,
                activityTitle = getString(R.string.settingsActivityTitle),
                fragmentClass = SettingsFragment::class.java,
                calledFrom = null))
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // if the app is in the foreground
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = activityManager.runningAppProcesses

        // Only the first entry of runningAppProcesses is checked. An importance at or below
        // IMPORTANCE_FOREGROUND counts as foreground, because smaller numbers rank higher. When
        // the check passes, the timer service is sent action_request_status to report its current
        // state.
        if (runningProcesses != null && runningProcesses[0].importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            val repo = timerViewModel.timerRepo as TimerRepoImpl

            repo.sendServiceAction("action_request_status", false)
        }
    }

    private fun fetchRemoteConfigValues() {
        // fetchAndActivate runs asynchronously and its result is not awaited here.
        // initLanguageContribution, called right after in onCreate, therefore reads whatever
        // values are active at that moment.
        remoteConfig.fetchAndActivate()
    }

    /**
     * Shows the translation prompt at most once, because a nonzero languageContributionShownAt
     * ends it early. Otherwise it needs timerStartedCount above 0 and the remote flag set to true.
     * For example, a count of 3 with the flag true adds the fragment and stores the current time,
     * so later launches return early. With the flag false nothing is stored, and the check repeats
     * on the next launch.
     */
    private fun initLanguageContribution() = with(translationViewModel) {
        val languageContributionShownAt = preferences.getLong("languageContributionShownAt", INITIAL_STATE.toLong())
        val timerStartedCount = preferences.getLong("timerStartedCount", INITIAL_STATE.toLong())

        if (languageContributionShownAt != INITIAL_STATE.toLong()) {
            return@with
        } else if (timerStartedCount > INITIAL_STATE.toLong()) {

            if (remoteConfig.getBoolean("should_show_translation_contribution")) {
                supportFragmentManager.beginTransaction().run {
                    add(TranslationContributorFragment(), "translationContribution")

                    // commitAllowingStateLoss lets the transaction go through even after state was
                    // saved; the addition may then be missing after a restore.
                    commitAllowingStateLoss()
                }

                preferences.edit()
                    .putLong("languageContributionShownAt", System.currentTimeMillis())
                    .apply()
            }
        }
    }

    private fun setupNotificationPermissionHandling() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the request. BasePermissionListener is passed as is, so the outcome is not
        // acted on here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val dexter = Dexter.withContext(this)
                .withPermission(Manifest.permission.POST_NOTIFICATIONS)
            dexter.withListener(BasePermissionListener()).check()
        }
    }
}
