/*
 * Reads theme settings: the saved theme preference is mapped to an AppCompat night mode, and a
 * theme attribute is resolved to a colour int.
 */
package at.talranor.android.visualtimer.utils

import android.content.Context
import android.graphics.Color
import android.preference.PreferenceManager
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDelegate
import at.talranor.android.visualtimer.R

fun Context.getThemeMode(): Int {
    val defaultMode = getString(R.string.pref_value_theme_light)

    // A missing preference falls back to the light value, which, like any unrecognised value, maps
    // to MODE_NIGHT_NO.
    return when (
        PreferenceManager.getDefaultSharedPreferences(this).getString(
            getString(R.string.pref_key_theme),
            defaultMode
        )
    ) {
        getString(R.string.pref_value_theme_system) ->
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM

        getString(R.string.pref_value_theme_dark) ->
            AppCompatDelegate.MODE_NIGHT_YES

        else -> AppCompatDelegate.MODE_NIGHT_NO
    }
}

@ColorInt
fun Context.resolveThemeColor(@AttrRes colorAttr: Int): Int {
    val typedValue = TypedValue()

    return if (theme.resolveAttribute(colorAttr, typedValue, true)) {
        // A resourceId of 0 means the attribute holds a literal colour in data rather than a
        // reference to a colour resource.
        if (typedValue.resourceId == 0) {
            // try to resolve plain value
            typedValue.data
        } else  {
            // resolve reference
            getColor(typedValue.resourceId)
        }
    } else {
        Color.GREEN
    }
}
