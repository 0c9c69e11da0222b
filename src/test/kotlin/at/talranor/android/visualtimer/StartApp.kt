/*
 * Builds MainActivity on a Robolectric device of 400 × 800 dp at xhdpi and lets the main looper's
 * queued work run. It then prints four values read from the main screen and draws the whole window
 * into a PNG. Native graphics mode makes that drawing produce real pixels.
 */
package at.talranor.android.visualtimer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): starts the app the way Android does, prints what the main
 * screen shows and saves a picture of it as target/main-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs what the start posted, so the fragment is attached and the views hold their first
        // values.
        shadowOf(Looper.getMainLooper()).idle()
        // The timer screen is a fragment, found by the tag "timer_fragment".
        val timer = activity.supportFragmentManager.findFragmentByTag("timer_fragment") as TimerFragment
        println("title:        ${activity.title}")
        println("digital time: ${timer.binding.digitalTime.text}")
        println("unit label:   ${activity.binding.secondaryButtons.unitButton.text}")
        println("play button:  ${activity.binding.fab.currentMode}")

        val root = activity.window.decorView
        // Sized to the laid-out window. ARGB_8888 keeps full colour with alpha.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs does nothing if the folder
        // already exists.
        File("target").mkdirs()
        // PNG is lossless, so the quality of 100 is ignored, and use closes the stream even on
        // failure.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot:   target/main-screen.png")
    }
}
