/*
 * Declares TimerRepo, an interface with no members of its own.
 */
package at.talranor.android.visualtimer.modules.timer

interface TimerRepo
