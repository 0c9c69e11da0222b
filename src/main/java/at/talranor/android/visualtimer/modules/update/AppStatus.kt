/*
 * Four launch states that UpdateManager.getAppStatus picks from version codes.
 */
package at.talranor.android.visualtimer.modules.update

internal enum class AppStatus {
    NEW_INSTALL, UPDATE, NORMAL_LAUNCH,

    MIGRATION
}
