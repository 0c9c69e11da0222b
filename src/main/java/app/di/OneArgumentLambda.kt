/*
 * Dispatches a one-argument call on caseIndex to one of several small bodies. Case 0 registers the
 * app's dependency definitions into a Koin Module passed as the argument and returns Unit. The
 * other cases compute a value from the argument. Each case casts the argument to the type it
 * expects, so an argument of another type throws ClassCastException. The definitions are built
 * when a component is first requested, so the get() calls inside them run at that time and not
 * while the module is declared.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import at.talranor.android.visualtimer.modules.alarm.BatteryOptimizationHandler
import at.talranor.android.visualtimer.modules.mainscreen.MainViewModel
import at.talranor.android.visualtimer.modules.presets.PresetViewModel
import at.talranor.android.visualtimer.modules.rating.RatingViewModel
import at.talranor.android.visualtimer.modules.settings.SettingsRepo
import at.talranor.android.visualtimer.modules.settings.SettingsRepoImpl
import at.talranor.android.visualtimer.modules.timer.TimerRepo
import at.talranor.android.visualtimer.modules.timer.view.TimerRepoImpl
import at.talranor.android.visualtimer.modules.timer.view.TimerViewModel
import at.talranor.android.visualtimer.modules.translationcontribution.TranslationContributionViewModel
import at.talranor.android.visualtimer.tracking.AnalyticsTracker
import at.talranor.android.visualtimer.tracking.TrackerImpl

import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import io.realm.Realm

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * One-argument lambda bodies selected by [caseIndex]: 0 declares the app's Koin module,
 * the other cases are small helpers (negation, sequence iteration, identity, null test
 * and an odd-tick test).
 */
class OneArgumentLambda(
    val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                (value as Module).apply {
                    // single keeps one instance per Koin container, created on first request.
                    // Binding it to the TimerRepo interface lets consumers ask for TimerRepo
                    // rather than the implementation.
                    single<TimerRepo> {
                        TimerRepoImpl()
                    }

                    single<SettingsRepo> {
                        SettingsRepoImpl()
                    }

                    // Each get() resolves a constructor argument by its expected type at creation
                    // time, so TimerViewModel needs three matching definitions to exist when it is
                    // first requested; the order of declarations here does not matter.
                    viewModel<TimerViewModel> { TimerViewModel(get(), get(), get()) }
                    viewModel<RatingViewModel> { RatingViewModel() }
                    viewModel<TranslationContributionViewModel> { TranslationContributionViewModel() }
                    viewModel<PresetViewModel> { PresetViewModel(get()) }
                    viewModel<MainViewModel> { MainViewModel(get(), get()) }

                    // androidContext() works only when the container was started with an Android
                    // Context; otherwise it throws.
                    single {
                        FirebaseAnalytics.getInstance(androidContext())
                    }

                    single {
                        FirebaseRemoteConfig.getInstance()
                    }

                    single {
                        // The elvis throw turns a null from the platform call into an immediate
                        // failure with a named message, because RxSharedPreferences.create needs a
                        // non-null instance.
                        val preferences = PreferenceManager.getDefaultSharedPreferences(androidContext())
                            ?: throw NullPointerException("preferences == null")
                        RxSharedPreferences.create(preferences)
                    }

                    // This definition asks the platform again instead of reusing the one wrapped
                    // above; both read the default preferences for the same context.
                    single<SharedPreferences> {
                        PreferenceManager.getDefaultSharedPreferences(androidContext())
                    }

                    // Realm.getDefaultInstance() needs Realm to be initialised with a default
                    // configuration before this definition is first requested.
                    single<Realm> { Realm.getDefaultInstance() }

                    single<AnalyticsTracker> {
                        TrackerImpl(get<FirebaseAnalytics>())
                    }

                    single {
                        // get<Context>() needs a Context definition in the container, such as the
                        // one that starting with androidContext provides.
                        BatteryOptimizationHandler(get<Context>())
                    }
                }

                // Case 0 is run for its effect on the module, so it returns Unit.
                return Unit
            }
            1 -> {
                return !(value as Boolean)
            }
            2 -> {
                return (value as kotlin.sequences.Sequence<*>).iterator()
            }
            3 -> {
                return value
            }
            4 -> {
                // Gives true only when the argument is null.
                return value == null
            }
            else -> {
                // Any index not matched above lands here. Kotlin's % keeps the sign of the
                // dividend, so 5L gives 1 and true, while -3L gives -1 and false.
                return ((value as Long) % 2 == 1L)
            }
        }
    }

}
