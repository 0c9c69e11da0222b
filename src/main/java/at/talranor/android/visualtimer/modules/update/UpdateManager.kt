package at.talranor.android.visualtimer.modules.update

import android.content.Context
import android.content.SharedPreferences
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity

/**
 * Version state is kept in its own private preferences file, apart from the default preferences.
 */
internal class UpdateManager(activity: MainActivity) {
    private val prefs: SharedPreferences =
        activity.getSharedPreferences("app_version_prefs", Context.MODE_PRIVATE)

}
