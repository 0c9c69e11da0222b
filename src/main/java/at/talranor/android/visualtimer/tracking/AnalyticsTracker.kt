package at.talranor.android.visualtimer.tracking

/**
 * Tracking abstraction. It declares no members.
 */
interface AnalyticsTracker
