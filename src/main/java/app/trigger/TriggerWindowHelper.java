/*
 * Static helpers that let a trigger activity show over the lock screen and turn the screen on,
 * build a DelegateLastClassLoader for a path, and provide an empty method.
 */
package app.trigger;

import com.evlanix.triggerx.TriggerXActivity;

import dalvik.system.DelegateLastClassLoader;

public abstract class TriggerWindowHelper {

    public static void enableShowWhenLocked(TriggerXActivity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void enableTurnScreenOn(TriggerXActivity activity) {
        activity.setTurnScreenOn(true);
    }

    public static DelegateLastClassLoader createClassLoader(ClassLoader parent, String path) {
        // The loader takes the path first and the parent second; it searches its own path before
        // delegating to the parent.
        return new DelegateLastClassLoader(path, parent);
    }

    public static void noOp() {
    }
}
