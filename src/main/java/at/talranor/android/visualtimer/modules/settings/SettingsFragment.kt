/*
 * Shows the app's preference screen and handles the alarm sound choice. A click on the sound
 * preference opens the system ringtone picker; its result is stored as a URI string, and the
 * preference summary is set to that ringtone's title. Sounds outside system settings are checked
 * through the media store. If such a file can't be read and the read permission is denied, Dexter
 * asks for the permission, and the grant callback retries with pickedRingtoneUri. onCreate seeds a
 * default alarm URI and loads the title on an IO thread, while onViewCreated builds the permission
 * listeners that applyRingtoneUri relies on. Every preference change is logged to Firebase
 * Analytics, and some changes also update user properties or the night mode.
 */
package at.talranor.android.visualtimer.modules.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.modules.timer.view.TimerDirection
import at.talranor.android.visualtimer.utils.getThemeMode
import at.talranor.android.visualtimer.utils.TimerAppUtils

import com.google.firebase.analytics.FirebaseAnalytics
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener

import de.psdev.licensesdialog.LicensesDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.koin.android.ext.android.getKoin

class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Resolved from Koin on first use; the click, result, error and change handlers all log
     * through it.
     */
    private val analytics by lazy { getKoin().get<FirebaseAnalytics>() }

    /**
     * Assigned in onCreate from a string resource. Every ringtone read, write and summary lookup
     * uses it, so it must be set before any of them run.
     */
    lateinit var ringtonePreferenceKey: String
    /**
     * The parent view group passed to onCreateView; onViewCreated uses it as the Snackbar anchor
     * and requires it to be non-null.
     */
    private var container: ViewGroup? = null

    /**
     * Both listeners are built in onViewCreated and combined when Dexter asks for the read
     * permission: the snackbar listener reacts to a denial, and permissionListener reapplies the
     * picked URI on grant.
     */
    private lateinit var snackbarPermissionListener: SnackbarOnDeniedPermissionListener
    private lateinit var permissionListener: PermissionListener

    /**
     * Returns true for the sound key and the third-party notices key; any other key goes to the
     * base class. The when branches compare against ringtonePreferenceKey, so it must already be
     * set when a click arrives.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when(preference.key) {
            ringtonePreferenceKey -> {
                // Asks the system picker for alarm sounds and lists both a Default and a Silent
                // entry.
                val ringtoneIntent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)

                val defaultNotificationUri = Settings.System.DEFAULT_NOTIFICATION_URI
                // Null means no preferences are available; an empty string or "none" means the
                // stored choice is silent.
                val pickedUri = preferenceManager.sharedPreferences?.getString(ringtonePreferenceKey, "")

                // The picker's Default entry points at the system notification URI, whereas
                // onCreate seeds the alarm default.
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultNotificationUri)

                // Preselects the current choice. Missing preferences preselect the notification
                // default, an empty value or "none" preselects Silent through a null URI, and any
                // other stored text is parsed back into the Uri it was saved from.
                when {
                    pickedUri == null -> ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, defaultNotificationUri)
                    pickedUri.isEmpty() || pickedUri == "none" -> ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, null as Uri?)
                    else -> ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(pickedUri))
                }
                // The result comes back to onActivityResult, which only accepts this request code
                // 22.
                startActivityForResult(ringtoneIntent, 22)
            }
            // Opens the notices bundled in res/raw, with the app's own license added to the list.
            getString(R.string.settings_third_party_key) -> {
                val context = requireActivity()
                val builder = LicensesDialog.Builder(context)

                builder.setNotices(R.raw.notices)
                builder.setIncludeOwnLicense(true)

                builder.build().show()
            }
            else -> return super.onPreferenceTreeClick(preference)
        }
        // Both handled branches consume the click, so the base class never sees it.
        return true
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)
    }

    /**
     * Ignores the requested divider and always passes a transparent one, so list rows show no
     * visible divider.
     */
    override fun setDivider(divider: Drawable?) {
        super.setDivider(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Forces a zero divider height regardless of the value requested.
     */
    override fun setDividerHeight(height: Int) {
        super.setDividerHeight(0)
    }

    /**
     * Saves a picked URI and shows its title. A URI whose text contains settings/system is saved
     * at once. Any other URI is probed through the media store first. When that file can't be read
     * and the permission is denied, saving waits for the Dexter request, whose grant callback
     * calls this method again. Any exception is swallowed and only logged to analytics.
     */
    private fun applyRingtoneUri(ringtoneUri: Uri?) {
        try {
            if (ringtoneUri.toString().contains("settings/system")) {
                if (ringtoneUri != null) {
                    saveRingtonePreference(ringtoneUri.toString())
                    val ringtoneTitle = getRingtoneTitle(ringtoneUri)

                    val preference = findPreference<Preference>(ringtonePreferenceKey)
                    preference?.summary = ringtoneTitle
                }
            } else {
                val canReadRingtone = canReadRingtoneFile(ringtoneUri)

                // From TIRAMISU on, audio files need READ_MEDIA_AUDIO; older releases check
                // READ_EXTERNAL_STORAGE.
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_AUDIO
                                 else android.Manifest.permission.READ_EXTERNAL_STORAGE

                val permissionDenied = ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_DENIED

                // The permission request runs only when both checks fail. If the file is readable
                // or the permission is already held, the URI is saved directly.
                if (!canReadRingtone && permissionDenied) {
                    Dexter.withActivity(activity)
                            .withPermission(permission)
                            .withListener(CompositePermissionListener(snackbarPermissionListener, permissionListener))
                            .check()
                }
                else if (ringtoneUri != null) {
                    saveRingtonePreference(ringtoneUri.toString())
                    val ringtoneTitle = getRingtoneTitle(ringtoneUri)

                    val preference = findPreference<Preference>(ringtonePreferenceKey)
                    preference?.summary = ringtoneTitle
                }
            }

        } catch (se: Exception) {
            analytics.logEvent("error_ringtone_external", null)
        }
    }

    /**
     * Keeps the last picker result so that the permission grant callback can apply it after Dexter
     * returns.
     */
    private var pickedRingtoneUri: Uri? = null

    /**
     * Subscription for the ringtone-title load started in onCreate; onDestroy disposes it.
     */
    var settingsObserver: Disposable? = null

    /**
     * Handles only request 22 with RESULT_OK and non-null data. Anything else, including a
     * cancelled picker, goes to the base class and changes nothing. A null picked URI means
     * Silent, which is stored as "none" with the none label as summary. If reading the extra
     * throws, the choice also falls back to "none", the error is logged and a short toast is
     * shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 22 && resultCode == Activity.RESULT_OK && data != null) {

            try {
                pickedRingtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                if (pickedRingtoneUri == null) {
                    saveRingtonePreference("none")
                    val preference = findPreference<Preference>(ringtonePreferenceKey)
                    preference?.let {
                        it.summary = it.context.getString(R.string.settings_third_party_none)
                    }
                    return
                }
                applyRingtoneUri(pickedRingtoneUri)
                // Every handled path returns here, so the base class never receives this result.
                return

            } catch (se: Exception) {
                saveRingtonePreference("none")
                val preference = findPreference<Preference>(ringtonePreferenceKey)
                preference?.let {
                    it.summary = it.context.getString(R.string.settings_third_party_none)
                }
                analytics.logEvent("error_ringtone_external", null)
                Toast.makeText(activity, R.string.settings_third_party_error, Toast.LENGTH_SHORT).show()
                return
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(cxt: Context) {
        super.onAttach(cxt)
        // Reports the settings screen to analytics each time the fragment attaches.
        analytics.setCurrentScreen(requireActivity(), "settings", javaClass.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before anything below that reads the ringtone key, including the seeding, the
        // listener registration and the title load.
        ringtonePreferenceKey = getString(R.string.settings_sound_ring_key)
        val themeKey = getString(R.string.settings_theme_key)

        // With nothing stored yet, the alarm default URI is saved so that the title load and the
        // picker start from a real sound.
        val storedRingtone = preferenceManager.sharedPreferences?.getString(ringtonePreferenceKey, "")!!
        if (storedRingtone.isEmpty()) {
            saveRingtonePreference(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString())
        }

        // Registered here and unregistered in onDetach. While registered, this fragment's own
        // saveRingtonePreference writes also reach onSharedPreferenceChanged, where the ringtone
        // key has no branch and only the settings_selection event is logged.
        preferenceManager.preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)

        // Resolves the ringtone title off the main thread and shows it as summary
        val settingsObservable = Observable.defer<String> {
                    // Because of defer, the key is read at subscription time on the IO thread,
                    // after the seeding above has stored a value.
                    val ringtoneUri = preferenceManager.sharedPreferences?.getString(ringtonePreferenceKey, "") ?: ""
                    Observable.just(getRingtoneTitle(Uri.parse(ringtoneUri)))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        settingsObserver = settingsObservable.subscribe { ringtoneTitle ->
            findPreference<Preference>(ringtonePreferenceKey)?.summary = ringtoneTitle
        }

        // The direction summary comes from TimerAppUtils rather than the stored entry, so it is
        // set here and set again on each direction change.
        val directionPreference = findPreference<Preference>(getString(R.string.settings_direction_key))
        directionPreference?.let { it.summary = TimerAppUtils.getDirectionLabel(requireContext()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Kept for onViewCreated, which anchors the permission Snackbar to this view group.
        this.container = container
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending title load, so its callback no longer updates the preference
        // summary.
        settingsObserver!!.dispose()
    }

    override fun onDetach() {
        super.onDetach()
        preferenceManager.preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Each change with non-null arguments logs a settings_selection event that carries the key,
     * and the branches add details. A direction change refreshes the summary and sets
     * timerDirection to the plus label for Clockwise or the minus label otherwise. A theme change
     * reapplies night mode at once. The two boolean switches set user properties to "true" or
     * "false", and a missing value reads as false.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key != null && sharedPreferences != null) {
            val changedPreference = findPreference<Preference>(key)

            val analyticsBundle = Bundle()
            analyticsBundle.putString("settings_selection_name", key)

            when (key) {
                getString(R.string.settings_direction_key) -> {
                    changedPreference?.summary = context?.let { TimerAppUtils.getDirectionLabel(it) }

                    val direction = TimerAppUtils.getTimerDirection(requireContext())
                    val propValue = if(direction == TimerDirection.Clockwise) {
                        requireContext().getString(R.string.timer_direction_plus)
                    } else {
                        requireContext().getString(R.string.timer_direction_minus)
                    }

                    analyticsBundle.putString("settings_sel_direction", propValue)
                    analytics.setUserProperty("timerDirection", propValue)
                }
                getString(R.string.settings_theme_key) -> {
                    AppCompatDelegate.setDefaultNightMode(requireContext().getThemeMode())
                }
                getString(R.string.settings_full_circle_key) -> {
                    val propValue = sharedPreferences.getBoolean(key, false)
                    analytics.setUserProperty("fullCircleCountdown", propValue.toString())
                }
                getString(R.string.settings_numeric_values_key) -> {
                    val propValue = sharedPreferences.getBoolean(key, false)
                    analytics.setUserProperty("numericTime", propValue.toString())
                }
            }

            analytics.logEvent("settings_selection", analyticsBundle)
        }

    }

    /**
     * The listeners are built here because the Snackbar needs the container captured in
     * onCreateView, which runs before this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootView = container!!
        val snackbarMsg = rootView.context.getString(R.string.settings_sound_permission_notice)

        snackbarPermissionListener = SnackbarOnDeniedPermissionListener.Builder
                .with(rootView, snackbarMsg)
                .withOpenSettingsButton(R.string.settings)
                .build()

        // On grant, the stored pickedRingtoneUri is applied again. This time the permission check
        // passes, so applyRingtoneUri saves the URI and shows its title.
        permissionListener = object : BasePermissionListener() {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                applyRingtoneUri(pickedRingtoneUri)
            }
        }

        // Sets the bottom padding to the system bar inset so the last preferences stay clear of
        // the navigation bar; the left, top and right padding stay as they are.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }
    }

    /**
     * Looks up the file path for the URI in the media store DATA column and reports whether that
     * file exists and can be read. A null cursor, an empty result, a missing file or a
     * SecurityException each give false.
     */
    private fun canReadRingtoneFile(pickedUri: Uri?): Boolean {
        val projection = arrayOf(MediaStore.Audio.Media.DATA)

        val context = requireContext()
        val contentResolver = context.contentResolver

        return try {
            val cursor = contentResolver.query(pickedUri!!, projection, null, null, null)

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val filePath = cursor.getString(0)
                    cursor.close()

                    if(File(filePath).exists()) {
                        File(filePath).canRead()
                    } else {
                        false
                    }

                } else {
                    cursor.close()
                    false
                }
            } else {
                false
            }
        } catch (se: SecurityException) {
            false
        }
    }

    /**
     * Returns "" when the fragment has no context. A null URI, the text "none" or a URI that
     * RingtoneManager can't resolve yields the none label; any other URI yields the ringtone's own
     * title. A SecurityException resets the stored choice to the alarm default, logs the error and
     * returns "".
     */
    private fun getRingtoneTitle(ringtoneUri: Uri?): String {
        val context = context ?: return ""

        return try {
            val ringtone = RingtoneManager.getRingtone(context, ringtoneUri)

            if (ringtoneUri == null || ringtoneUri.toString() == "none" || ringtone == null) {
                getString(R.string.settings_third_party_none)
            } else ringtone.getTitle(context)

        } catch (se: SecurityException) {
            saveRingtonePreference(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString())
            analytics.logEvent("error_ringtone_external", null)
            ""
        }
    }

    /**
     * Writes through the preference manager's SharedPreferences with the edit extension, so
     * nothing is saved when they are null. While the fragment is registered, each write also
     * triggers onSharedPreferenceChanged.
     */
    private fun saveRingtonePreference(value: String) {
        val prefs = preferenceManager.sharedPreferences
        prefs?.edit { putString(ringtonePreferenceKey, value) }
    }
}
