package app.ui

import android.os.Trace
import android.view.MotionEvent
import androidx.activity.ComponentDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.presets.AddPresetFragment
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment
import at.talranor.android.visualtimer.setVisible
import at.talranor.android.visualtimer.ui.SystemBarsCompat
import app.callbacks.EventStoreTransaction
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout

class DeferredRunnable (val selector: Int, val target: Any?) : Runnable {
	override fun run() {
		when (selector) {
			0 -> (target as FloatingButtonSupplier)()
			1 -> (target as MainActivity).let {
				SystemBarsCompat.impl.hideSystemBars(it.window, it.binding.root)
				setVisible(it.binding.clickOverlay, true)
			}
			2 -> ComponentDialog.a(target as ComponentDialog)
			3 -> (target as AddPresetFragment).let {
				// Skipped while the fragment is detached or its activity is finishing;
				// requireActivity would throw on a detached fragment.
				if (it.activity != null && !(it.requireActivity().isFinishing)) it.binding2.fadingView.animate().alpha(0.0f).setStartDelay(0).setDuration(300L).start()
			}
			4 -> (target as ProcessLifecycleOwner).let {
				// Pause is dispatched only when the n counter is zero, and o records that it was.
				if (it.n == 0) {
					it.o = true
					it.r.e(Lifecycle.Event.ON_PAUSE)
				}

				// Stop follows only after a pause was dispatched and m is zero, so ON_STOP never
				// comes before ON_PAUSE.
				if (it.m == 0 && it.o) {
					it.r.e(Lifecycle.Event.ON_STOP)
					it.p = true
				}
			}
			5 -> (target as TimerFragment).let {
				if (it.activity != null && !(it.requireActivity().isFinishing)) it.binding3.fadingView.animate().alpha(0.0f).setStartDelay(0).setDuration(300L).start()
			}
			6 -> (target as Toolbar).o()
			7 -> RippleHostView.a(target as RippleHostView)
			8 -> (target as WorkInitializer).let { (it.d as SQLiteEventStore).h(EventStoreTransaction(25, it)) }
			9 -> (target as CarouselLayoutManager).m0()
			10 -> (target as AndroidComposeView).let { view ->
				view.F0 = false
				// The stored event must still be a hover exit; anything else means it was replaced
				// before this ran.
				if (view.z0!!.actionMasked != MotionEvent.ACTION_HOVER_EXIT) throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
				view.J(view.z0!!)
			}
			11 -> (target as AndroidComposeViewAccessibilityDelegateCompat).let { delegate ->
				Trace.beginSection("measureAndLayout")
				// Each try-finally closes its trace section even if the traced call throws,
				// keeping begin and end paired.
				try {
					delegate.d.x(true)
				} finally {
					Trace.endSection()
				}
				Trace.beginSection("checkForSemanticsChanges")
				try {
					delegate.m()
				} finally {
					Trace.endSection()
				}
				// Cleared only after both passes finish.
				delegate.I = false
			}
			else -> (target as TextInputLayout).p.requestLayout()
		}
	}
}
