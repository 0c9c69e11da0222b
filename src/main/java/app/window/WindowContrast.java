/*
 * Static helpers for a window that switch off the enforced contrast scrim behind the status bar
 * and switch it on behind the navigation bar.
 */
package app.window;

import android.view.Window;

public abstract class WindowContrast {

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }
}
