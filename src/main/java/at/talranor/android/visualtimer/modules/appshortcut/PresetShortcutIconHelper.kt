package at.talranor.android.visualtimer.modules.appshortcut

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/**
 * Draws a preset's pie for its launcher shortcut: the wedge and ring in the preset's colour on a
 * white adaptive-icon background, swept the way the preset list's TimePieView sweeps it.
 */
class PresetShortcutIconHelper(context: Context, color: Int, duration: Long, counterClockwise: Boolean) {

    val bitmap: Bitmap

    init {
        // Adaptive icons are 108 dp square and only the centre is sure to show, so the pie keeps
        // 24 dp away from each edge.
        val density = context.resources.displayMetrics.density
        // For example, density 2 gives a 216 px bitmap with a 48 px inset on each side.
        val size = (108 * density).toInt()
        val inset = 24 * density
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        val bounds = RectF(inset, inset, size - inset, size - inset)

        // As in the preset list, durations under a minute are drawn scaled by 60; 6 degrees per
        // whole minute.
        val shown = if (duration < 60000L) duration * 60 else duration
        // Integer division drops part minutes. 30 s becomes 1,800,000, which is 30 minutes and 180
        // degrees; 90 s is 1 minute and 6 degrees.
        val sweep = 6f * (shown / 60000L)
        // -90 degrees is twelve o'clock. Counterclockwise, the wedge ends there instead of
        // starting there.
        canvas.drawArc(bounds, if (counterClockwise) -90f - sweep else -90f, sweep, true, paint)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2 * density
        canvas.drawCircle(size / 2f, size / 2f, bounds.width() / 2, paint)
    }
}
