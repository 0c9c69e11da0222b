/*
 * Koin module holding one shared BatteryOptimizationHandler, built with a Context that get()
 * resolves, and one shared AlarmSoundPlayer.
 */
package at.talranor.android.visualtimer.di

import at.talranor.android.visualtimer.modules.alarm.AlarmSoundPlayer
import at.talranor.android.visualtimer.modules.alarm.BatteryOptimizationHandler
import org.koin.dsl.module

val koinModule = module {

    single <BatteryOptimizationHandler> { BatteryOptimizationHandler(get()) }
    single <AlarmSoundPlayer> { AlarmSoundPlayer() }


}
