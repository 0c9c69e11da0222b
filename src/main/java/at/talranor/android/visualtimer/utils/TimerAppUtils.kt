/*
 * Reads timer preferences from default shared preferences and rebuilds the launcher's dynamic
 * shortcuts from stored timers. Direction and unit are found by comparing stored strings with
 * string resources. The shortcut builder reads the direction, takes the most-used timers from
 * Realm and publishes one shortcut per timer. Each shortcut opens a URI with the visualtimer
 * scheme, the presetId authority and the timer id as its path.
 */
package at.talranor.android.visualtimer.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Log
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.modules.appshortcut.PresetShortcutIconHelper
import at.talranor.android.visualtimer.modules.timer.view.TimerDirection
import io.realm.Realm
import io.realm.Sort

object TimerAppUtils {

    fun getTimerDirection(context: Context): TimerDirection {
        // The first entry of the direction values array is the default when nothing is stored.
        val defaultValue = context.resources.getStringArray(R.array.clock_directions_entry_values)[0]
        val selectedValue = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.pref_key_direction), defaultValue)

        // Only a value equal to the counter-clockwise string gives CounterClockwise; any other
        // stored value counts as clockwise.
        return if (selectedValue == context.getString(R.string.pref_value_direction_ccw)) {
            TimerDirection.CounterClockwise
        } else {
            TimerDirection.Clockwise
        }
    }

    fun getDirectionLabel(context: Context): String {
        return if (getTimerDirection(context) == TimerDirection.Clockwise) {
            context.getString(R.string.label_clockwise)
        } else {
            context.getString(R.string.label_counter_clockwise)
        }
    }

    fun isSecondsUnit(context: Context): Boolean {
        val result = PreferenceManager.getDefaultSharedPreferences(context).getString(
            context.getString(R.string.pref_key_unit),
            context.getString(R.string.pref_default_unit)
        )

        return result == context.resources.getString(R.string.pref_value_unit_secs)
    }

    /**
     * Update app icon long-press menu with quick actions for up to 3 timers.
     */
    fun updateDynamicShortcuts(context: Context) {
        val shortcutManager =
            context.getSystemService(ShortcutManager::class.java)
        val realm = Realm.getDefaultInstance()

        // A snapshot keeps the sorted results fixed while they are iterated, so later Realm
        // changes don't alter the list.
        val timers = realm.where(Timer::class.java)
            .sort("usageCount", Sort.DESCENDING)
            .findAll()
            .createSnapshot()

        val shortcuts: MutableList<ShortcutInfo> = ArrayList(3)

        // At most three shortcuts: five timers give a count of 3, two give 2, and none publish an
        // empty list, which clears earlier dynamic shortcuts.
        val count = Math.min(timers.size, 3)

        val counterClockwise = getTimerDirection(context) == TimerDirection.CounterClockwise


        timers.subList(0, count).forEach { timer ->
            val builder = Uri.Builder()
            builder.scheme("visualtimer")
            builder.authority("presetId")
            builder.appendPath(timer.id)

            // Each icon is drawn from the timer's colour and duration in the current direction.
            val icon = PresetShortcutIconHelper(context, timer.color, timer.duration, counterClockwise).bitmap

            val title =
                if (timer.name.isNotEmpty()) timer.name
                else "Empty  preset"

            val builtShortcut = ShortcutInfo
                .Builder(context, timer.id)
                .setShortLabel(title)
                .setLongLabel(title)
                .setIcon(Icon.createWithAdaptiveBitmap(icon))
                .setIntent(Intent(Intent.ACTION_VIEW, builder.build()))
                .build()

            shortcuts.add(builtShortcut)
        }

        try {
            // Setting dynamicShortcuts replaces the whole set. Failures are logged rather than
            // thrown, and the finally block closes the Realm instance in both cases.
            shortcutManager.dynamicShortcuts = shortcuts
        } catch (e: Exception) {
            Log.e("TimerAppUtils", e.toString())
        } finally {
            realm.close()
        }
    }
}
