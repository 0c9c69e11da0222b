package at.talranor.android.visualtimer.modules.alarm

import android.media.AudioAttributes
import android.media.Ringtone
import android.os.Build
import android.os.Handler
import android.os.HandlerThread

/**
 * Plays and stops a ringtone on a thread of its own, so the main thread never waits on the media
 * player. One instance serves one alarm; stop ends its thread.
 */
class AsyncRingtonePlayer {

    private val thread = HandlerThread("AsyncRingtonePlayer").apply { start() }
    private val handler = Handler(thread.looper)

    fun play(ringtone: Ringtone) {
        handler.post {
            // Played on the alarm stream, looping until stopped where the platform allows it.
            ringtone.audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            // Looping can only be set from API 28; before that the ringtone plays once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.isLooping = true
            }
            ringtone.play()
        }
    }

    fun stop(ringtone: Ringtone) {
        handler.post { ringtone.stop() }
        // quitSafely still runs the stop posted just before it, but drops later posts, so this
        // instance cannot play again.
        thread.quitSafely()
    }
}
