/*
 * Writes the timer unit and the onboarding flag into the SharedPreferences from Koin, using keys
 * and stored values taken from string resources.
 */
package at.talranor.android.visualtimer.modules.settings

import android.content.Context
import android.content.SharedPreferences

import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.modules.timer.view.TimerUnit

import com.f2prateek.rx.preferences2.RxSharedPreferences

import org.koin.core.component.KoinComponent

class SettingsRepoImpl: SettingsRepo, KoinComponent {

    val context by lazy { getKoin().get<Context>() }

    val rxPreferences by lazy { getKoin().get<RxSharedPreferences>() }
    val sharedPreferences by lazy { getKoin().get<SharedPreferences>() }

    /**
     * Both observables are built at construction, which forces the lazy context and rxPreferences
     * to resolve from Koin at that moment. Each one emits the stored boolean for its key and then
     * every later change.
     */
    private val numericTimeObservable = rxPreferences.getBoolean(context.getString(R.string.settings_numeric_values_key)).asObservable()
    private val otherSettingObservable = rxPreferences.getBoolean(context.getString(R.string.settings_other_key)).asObservable()

    fun saveTimerUnit(timerUnit: TimerUnit) {
        val unitKey = context.getString(R.string.settings_time_unit_key)
        // Minutes maps to the minutes value, and every other unit is stored as the seconds value.
        val valueString = when(timerUnit) {
            TimerUnit.Minutes -> context.getString(R.string.timer_unit_value_minutes)
            else -> context.getString(R.string.timer_unit_value_seconds)
        }
        sharedPreferences.edit().putString(unitKey, valueString).apply()
    }

    /**
     * The onboarding hint counts as seen once the dial is first touched.
     */
    fun setOnboardingSeen() {
        sharedPreferences.edit().putBoolean(context.getString(R.string.settings_onboarding_seen_key), true).apply()
    }

}
