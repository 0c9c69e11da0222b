package at.talranor.android.visualtimer.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Marked registered because it is abstract and only its concrete subclasses are declared as
 * activities.
 */
@SuppressLint("Registered")
abstract class TimerActivity : AppCompatActivity() {

    /**
     * Results of consuming a purchase: true once it is consumed, false when consuming failed.
     */
    val purchaseConsumed = MutableSharedFlow<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled after the base onCreate so every subclass gets it without
        // repeating the call.
        super.onCreate(savedInstanceState)

        // Enable edge-to-edge drawing.
        enableEdgeToEdge()
    }
}
