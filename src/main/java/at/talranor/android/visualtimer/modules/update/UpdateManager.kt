package at.talranor.android.visualtimer.modules.update

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.pm.PackageInfoCompat
import androidx.preference.PreferenceManager
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity

/**
 * Version state is kept in its own private preferences file, apart from the default preferences.
 */
internal class UpdateManager(activity: MainActivity) {
    private val prefs: SharedPreferences =
        activity.getSharedPreferences("app_version_prefs", Context.MODE_PRIVATE)

    private val defaultPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)

    private val currentVersion: Long =
        PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0))

    /**
     * Compares the stored version with the app's own and stores the current one, so a status other
     * than NORMAL_LAUNCH is reported once. Without a stored version, a timer started before means
     * an install from a version that did not store it yet.
     */
    fun getAppStatus(): AppStatus {
        val storedVersion = prefs.getLong("version_code", -1L)
        prefs.edit().putLong("version_code", currentVersion).apply()
        return when {
            storedVersion == -1L && defaultPrefs.contains("timerStartedCount") -> AppStatus.MIGRATION
            storedVersion == -1L -> AppStatus.NEW_INSTALL
            storedVersion != currentVersion -> AppStatus.UPDATE
            else -> AppStatus.NORMAL_LAUNCH
        }
    }
}
