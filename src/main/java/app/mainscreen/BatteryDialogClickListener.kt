/*
 * Handles button clicks on the battery optimization dialog that MainStateObserver builds. A choice
 * of 0 stores a postponement flag in shared preferences, and any other value opens the system
 * request to exempt this app from battery optimization.
 */
package app.mainscreen

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.settings.SettingsRepoImpl

class BatteryDialogClickListener(
    private val activity: MainActivity,
    private val choice: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dispatches on the value passed to the constructor; the which parameter of onClick is
        // ignored.
        when (choice) {
            // Negative button: postpone the battery optimization request
            0 -> (activity.mainViewModel.settingsRepo as SettingsRepoImpl).sharedPreferences.edit()
                .putBoolean("battery_optimization_postponed", true).apply()
            else -> {
                // The URI has the form package:<name>, where the name comes from the battery
                // optimization handler's context, so the system prompt names that package.
                val packageName = activity.batteryOptimizationHandler.context.packageName
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:$packageName")
                activity.startActivity(intent)
            }
        }
    }
}
