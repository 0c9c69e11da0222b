/*
 * Runs one of three captured actions chosen by taskId: it delivers a typeface to a font callback,
 * recolours the duration picker label, or finishes a job, casting first and second at run time.
 */
package app.dispatch

import android.app.job.JobParameters
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import at.talranor.android.visualtimer.databinding.DurationPickerDialogBinding
import at.talranor.android.visualtimer.modules.timer.view.DurationPickerDialog
import at.talranor.android.visualtimer.modules.timer.view.getThemeColor

import android.app.job.JobService

// Shared runnable; the task id selects which captured action to run.
class TaggedRunnable(val taskId: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> (first as ResourcesCompat.FontCallback).onFontRetrieved(second as Typeface)
            2 -> {
                val binding = first as DurationPickerDialogBinding
                val fragment = second as DurationPickerDialog

                // requireContext throws if the fragment is no longer attached when this runs.
                binding.durationLabel.setTextColor(
                    fragment.requireContext().getThemeColor(
                        android.R.attr.textColorPrimary
                    )
                )
            }
            else -> {
                val service = first as JobService
                val jobParameters = second as JobParameters
                // Any id other than 0 or 2 ends up here, and false asks the system not to
                // reschedule the job.
                service.jobFinished(jobParameters, false)
            }
        }
    }
}
