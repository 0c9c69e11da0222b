/*
 * Declares the settings repository type, which has no members.
 */
package at.talranor.android.visualtimer.modules.settings

interface SettingsRepo
