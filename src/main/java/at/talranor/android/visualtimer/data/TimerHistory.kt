/*
 * Realm-persisted record of a finished timer; doneAt defaults to creation time in epoch
 * milliseconds.
 */
package at.talranor.android.visualtimer.data

import io.realm.RealmObject

open class TimerHistory(var durationMs: Long? = null,
                        var presetId: String? = null,
                        var doneAt: Long = System.currentTimeMillis()
) : RealmObject()
