@file:JvmName("DurationPickerDialogKt")

package at.talranor.android.visualtimer.modules.timer.view

import android.content.Context
import android.graphics.Color

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

@ColorInt
fun Context.getThemeColor(@AttrRes attr: Int): Int {
    // The typed array must be recycled after reading, so the color is copied out first.
    val typedArray = obtainStyledAttributes(intArrayOf(attr))
    // Falls back to black when the theme does not define the attribute.
    val color = typedArray.getColor(0, Color.BLACK)
    typedArray.recycle()
    return color
}
