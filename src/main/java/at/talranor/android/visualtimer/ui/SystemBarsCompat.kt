/*
 * Hides and shows the system bars with the API the running Android version offers, picking the
 * implementation once when the object initialises. Below Android 11 it sets deprecated visibility
 * flags on the view; from 11 on it configures the window through WindowHelper, then hides or shows
 * the bars via the view's insets controller.
 */
package at.talranor.android.visualtimer.ui

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import compat.WindowHelper

object SystemBarsCompat {

    /**
     * Flag-based immersive mode lays content out behind the bars and keeps them hidden until the
     * user swipes from an edge.
     */
    open class Api {
        open fun hide(window: Window?, view: View) {
            @Suppress("DEPRECATION")
            view.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
        }

        @Suppress("DEPRECATION")
        open fun show(window: Window?, view: View) {
            // Clearing every flag except layout-hide-navigation brings the bars back, while
            // content stays laid out as if navigation were hidden.
            view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    open class Api30 : Api() {
        override fun hide(window: Window?, view: View) {
            WindowHelper.configure(window)

            view.windowInsetsController?.apply {
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE
                hide(WindowInsets.Type.systemBars())
            }
        }

        override fun show(window: Window?, view: View) {
            WindowHelper.configure(window)
            view.windowInsetsController?.apply {
                show(WindowInsets.Type.systemBars())
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    class Api31 : Api30()

    val impl: Api = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> Api31()
        Build.VERSION.SDK_INT == Build.VERSION_CODES.R -> Api30()
        else -> Api()
    }

    fun hideSystemBars(window: Window?, view: View) = impl.hide(window, view)

    fun showSystemBars(window: Window?, view: View) = impl.show(window, view)
}
