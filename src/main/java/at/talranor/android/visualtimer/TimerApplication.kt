/*
 * Application startup work that runs once per process before any screen. It applies the stored
 * night mode, configures Realm with schema version 2 and the AddHistory migration, and seeds one
 * sample timer into an empty database. It then writes default preferences, starts Koin and updates
 * dynamic shortcuts. It records two analytics user properties only on the first launch, guarded by
 * a preference flag, and finally registers Remote Config defaults. The Realm default configuration
 * must be set before the default instance is opened.
 */
package at.talranor.android.visualtimer

import android.app.Application
import android.graphics.Color

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

import app.di.OneArgumentLambda
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.data.migrations.AddHistory
import at.talranor.android.visualtimer.di.koinModule
import at.talranor.android.visualtimer.utils.TimerAppUtils
import at.talranor.android.visualtimer.utils.getThemeMode

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import io.realm.Realm
import io.realm.RealmConfiguration

import java.util.ArrayList

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module

class TimerApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // apply theme
        AppCompatDelegate.setDefaultNightMode(getThemeMode())

        // init realm
        Realm.init(this)
        // Databases stored under an older schema version are upgraded through AddHistory when
        // opened with this configuration.
        val realmConfig = RealmConfiguration.Builder()
            .schemaVersion(2)
            .migration(AddHistory())
            .build()
        // getDefaultInstance below uses this configuration, so it must be set first.
        Realm.setDefaultConfiguration(realmConfig)

        // fill database with sample data
        val realm = Realm.getDefaultInstance()
        // This check runs on every start, so a user who deletes every timer gets the sample timer
        // back on the next launch.
        if (realm.isEmpty()) {
            val sampleTimers = ArrayList<Timer>()
            // 900000 ms is 15 minutes (900000 / 1000 / 60).
            sampleTimers.add(Timer(Color.parseColor("#43A047"), 900000L, "Brainstorming"))
            // Realm only allows writes inside a transaction, so the copy is wrapped in begin and
            // commit.
            realm.beginTransaction()
            realm.copyToRealm(sampleTimers)
            realm.commitTransaction()
        }
        // Closes the instance opened for seeding so this thread does not keep it open.
        realm.close()

        // initialize default shared preferences, once, so later starts never overwrite values the
        // user changed
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false)

        // initialize Koin dependency injection
        startKoin {
            // log Koin messages
            androidLogger(Level.ERROR)

            // reference Android context
            androidContext(this@TimerApplication)

            // load defined modules (Koin injectors): the alarm pieces and the app's definitions
            modules(koinModule, module { OneArgumentLambda(0)(this) })
        }

        TimerAppUtils.updateDynamicShortcuts(this)

        // let's get some information about our users
        val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
        // The flag defaults to false, so on a fresh install the properties below are recorded.
        val userInfoSet = prefs.getBoolean(getString(R.string.key_user_info_set), false)
        if (!userInfoSet) {
            // user properties are recorded only once
            FirebaseAnalytics.getInstance(this).setUserProperty("tabletUser", resources.getBoolean(R.bool.is_tablet).toString())
            FirebaseAnalytics.getInstance(this).setUserProperty("timerDirection", TimerAppUtils.getTimerDirection(this).name)
            val editor = android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
            // Setting the flag makes later launches skip this block; apply stores it
            // asynchronously.
            editor.putBoolean(getString(R.string.key_user_info_set), true)
            editor.apply()
        }

        val config = FirebaseRemoteConfig.getInstance()
        // Values from this XML apply until fetched values are activated.
        config.setDefaultsAsync(R.xml.remote_config_defaults)
    }

}
