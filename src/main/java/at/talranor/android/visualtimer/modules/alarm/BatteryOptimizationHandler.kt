/*
 * Holds a Context that the Koin module supplies; it declares no behavior itself.
 */
package at.talranor.android.visualtimer.modules.alarm

import android.content.Context

class BatteryOptimizationHandler(val context: Context)
