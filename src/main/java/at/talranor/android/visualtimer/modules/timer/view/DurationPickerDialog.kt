/*
 * Shows a bottom-sheet keypad for entering a duration of up to hh:mm:ss. The digit buttons pass
 * their digit to KeypadClickListener, and the OK, delete and reset buttons pass 2, 1 and 0 to
 * DurationPickerClickListener. The typed number lives in digits, durationSeconds turns it into
 * seconds, and updateDisplay renders it. Nothing redraws by itself, so updateDisplay must run
 * after digits changes. binding is only set in onCreateView, so updateDisplay must not run before
 * the view exists.
 */
package at.talranor.android.visualtimer.modules.timer.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.databinding.DurationPickerDialogBinding

import app.timer.listeners.DurationPickerClickListener
import app.timer.listeners.KeypadClickListener

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.time.Duration

class DurationPickerDialog : BottomSheetDialogFragment() {

    lateinit var binding: DurationPickerDialogBinding
    var onDurationSelected: ((Duration) -> Any)? = null

    private val enteredKeys = ArrayList<Int>()

    /* The typed keypad digits read as one number, e.g. 130 for "1", "3", "0". */
    @JvmField
    var digits = 0
    /**
     * When true at view creation, the reset button shows the reset-all label instead of its layout
     * text.
     */
    var resetPending = false

    /**
     * Reads digits as ss, mmss or hhmmss by size and returns total seconds, or 0 for invalid
     * fields or values above 235959; e.g. 130 is 1 min 30 s = 90, and 12345 is 1 h 23 min 45 s =
     * 5025.
     */
    val durationSeconds: Long
        get() {
            when {
                // Only 0–59 pass straight through; 60–99 fall to the next branch, where minutes
                // are 0 and seconds of 60 or more return 0.
                digits <= 59 -> return digits.toLong()
                digits <= 5999 -> {
                    val minutes = (digits / 100).toLong()
                    val seconds = (digits % 100).toLong()
                    if (seconds >= 60) {
                        return 0
                    }
                    return minutes * 60 + seconds
                }
                digits <= 235959 -> {
                    val hours = (digits / 10000).toLong()
                    val minutes = (digits / 100 % 100).toLong()
                    val seconds = (digits % 100).toLong()
                    // Hours are not range-checked here; the 235959 bound keeps them at 23 or
                    // below.
                    if (minutes < 60 && seconds < 60) {
                        return hours * 3600 + minutes * 60 + seconds
                    }
                }
            }

            // Reached for digits above 235959 and for an hhmmss value whose minutes or seconds are
            // 60 or more.
            return 0
        }

    fun updateDisplay() {
        val hours: Long
        val minutes: Long
        val seconds: Long
        val totalSeconds = durationSeconds

        binding.durationText.setTextColor(requireContext().getThemeColor(android.R.attr.textColorPrimary))

        // A zero result with nonzero digits marks an invalid entry, so the raw digits are shown
        // instead of a normalized time.
        val displayText =
            if (totalSeconds == 0L && digits > 0) {
                // Invalid input is shown as typed, padded to hh:mm:ss
                val entered = digits.toString()
                // Padding depends on the digit count: 175 shows 00:01:75, and 99999 shows
                // 09:99:99.
                when (entered.length) {
                    1 -> "00:00:0$entered"
                    2 -> "00:00:$entered"
                    3 -> "00:0${entered[0]}:${entered.substring(1)}"
                    4 -> "00:${entered.substring(0, 2)}:${entered.substring(2)}"
                    5 -> "0${entered[0]}:${entered.substring(1, 3)}:${entered.substring(3)}"
                    else -> "${entered.substring(0, 2)}:${entered.substring(2, 4)}:${entered.substring(4)}"
                }
            } else {
                // Valid values are normalized, so 5025 seconds prints as 01:23:45, and no digits
                // prints 00:00:00.
                hours = totalSeconds / 3600
                minutes = totalSeconds % 3600 / 60
                seconds = totalSeconds % 60
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            }

        binding.durationText.text = displayText
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DurationPickerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val views = listOf(
            binding.button0, binding.button1, binding.button2, binding.button3, binding.button4,
            binding.button5, binding.button6, binding.button7, binding.button8, binding.button9
        )

        val resetTime = binding.buttonReset
        // The list index is the digit each button enters, so the list order must stay 0 to 9.
        views.forEachIndexed { index, view ->
            view.setOnClickListener(KeypadClickListener(this, index))
        }

        // Only the second argument tells these three listeners apart: OK passes 2, delete 1 and
        // reset 0.
        binding.buttonOk.setOnClickListener(DurationPickerClickListener(this, 2))
        binding.buttonDelete.setOnClickListener(DurationPickerClickListener(this, 1))
        resetTime.setOnClickListener(DurationPickerClickListener(this, 0))

        if (resetPending) {
            resetTime.setText(R.string.dialog_timer_keypad_reset_time_reset_all)
        }

        // Renders the current digits at once, so a recreated view shows the existing entry.
        updateDisplay()
    }
}

/**
 * Resolves a theme attribute to a color int and falls back to black when the attribute gives no
 * color. The TypedArray is recycled after the color is read.
 */
@ColorInt
fun Context.getThemeColor(@AttrRes attr: Int): Int {
    val typedArray = obtainStyledAttributes(intArrayOf(attr))
    val color = typedArray.getColor(0, Color.BLACK)
    typedArray.recycle()
    return color
}
