/*
 * Mutable holder for the current Ringtone and AsyncRingtonePlayer, both null until assigned.
 */
package at.talranor.android.visualtimer.modules.alarm

import android.media.Ringtone

class AlarmSoundPlayer {
    var ringtone: Ringtone? = null
    var asyncRingtonePlayer: AsyncRingtonePlayer? = null

}
