/*
 * Builds the screen for creating or editing a timer preset: a dial view, a name field, a color
 * palette and a seconds/minutes unit choice, saved to Realm through the save menu action.
 * onViewCreated first sets defaults (five minutes, a palette color, the preferred unit). If the
 * arguments carry a timer id, it then loads that Realm timer and fills the form from it. Dial
 * changes arrive through onDurationChanged. Saving deletes the loaded timer and stores a new one
 * with the same state in one transaction, then refreshes shortcuts and closes the activity.
 */
package at.talranor.android.visualtimer.modules.presets

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioGroup

import app.presets.SelectionChangeListener
import app.presets.TimerUnitSelectListener
import app.ui.ClickHandler

import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.databinding.FragmentAddPresetBinding
import at.talranor.android.visualtimer.modules.timer.view.TimerUnit
import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView
import at.talranor.android.visualtimer.ui.SingleFragmentActivity
import at.talranor.android.visualtimer.ui.base.BaseFragment
import at.talranor.android.visualtimer.ui.viewBinding
import at.talranor.android.visualtimer.utils.TimerAppUtils

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.thebluealliance.spectrum.SpectrumPalette

import io.realm.Realm

import java.util.HashMap
import java.util.LinkedHashSet

import org.koin.android.ext.android.inject

class AddPresetFragment :
  BaseFragment(R.layout.fragment_add_preset), SpectrumPalette.OnColorSelectedListener,
  VisualTimerView.TimerViewCallback {

  /**
   * Resolved lazily through Koin on first access, so it is first touched when onViewCreated
   * queries or onOptionsItemSelected saves.
   */
  private val realm: Realm by inject()

  /**
   * Created with no looper argument, so it posts to the looper of the thread that constructs the
   * fragment.
   */
  private val handler = Handler()

  val binding by viewBinding(FragmentAddPresetBinding::bind)

  /**
   * Rereads the dial rather than the last callback value, e.g. 300000 ms becomes 300 s and shows
   * "05:00".
   */
  private val tickRunnable = Runnable {
    binding.timerText.text =
      DateUtils.formatElapsedTime(binding.timerView.selectedDurationMs / 1000)
  }

  /**
   * Null for a new preset; when editing it holds the managed Realm object found by id, and saving
   * replaces it with the newly built timer.
   */
  private var timer: Timer? = null

  /**
   * Overwritten by the palette callback and by a loaded timer, and read only when saving.
   */
  private var color: Int = 0

  /**
   * Listener which is notified when the RadioButtonGroup selection changes.
   */
  private val checkedListener: (RadioGroup, Int) -> Unit = { _, checkedId ->
    binding.timerView.setTimerUnit(
      if (checkedId == R.id.unitSeconds) TimerUnit.Seconds else TimerUnit.Minutes,
      true
    )
  }

  override fun onColorSelected(color: Int) {
    this.color = color
  }

  override fun onDurationChanged(duration: Long) {
    // Fades the label in only while it is fully transparent, so repeated dial changes do not
    // restart the animation.
    if (binding.timerText.alpha == 0F) {
      binding.timerText.animate().alpha(1F).setDuration(300).setStartDelay(0).start()
    }

    binding.timerText.text = DateUtils.formatElapsedTime(duration / 1000)

    // Drops any pending refresh and schedules a new one, so the label is reread from the dial one
    // second after the latest change.
    with(handler) {
      removeCallbacks(tickRunnable)
      postDelayed(tickRunnable, 1000)
    }
  }

  override fun onTouchStarted() {}

  override fun onTouchReleased(duration: Long) {}

  override fun onUnitChanged(duration: Long) {}

  /** Shows a duration picked on the keypad as if the dial had been turned to it. */
  fun updateDuration(duration: Long) = onDurationChanged(duration)

  fun setUnderOneMinute(underOneMinute: Boolean) = selectUnit(underOneMinute)

  /** Hides the software keyboard if a view has focus. */
  fun hideKeyboard() {
    // Check if a view has focus:
    val view = requireActivity().currentFocus
    if (view != null) {
      val imm = requireActivity()
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
  }

  /**
   * Checks the radio button first, then derives the dial unit from the group's checked id.
   */
  fun selectUnit(useSeconds: Boolean) {
    binding.timerUnitGroup.check(if (useSeconds) R.id.unitSeconds else R.id.unitMinutes)
    val selectedId =
      binding.timerUnitGroup.checkedRadioButtonId

    binding.timerView.setTimerUnit(
      if (selectedId == R.id.unitSeconds) TimerUnit.Seconds else TimerUnit.Minutes,
      true
    )
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_timers, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_save -> {

        // Send event counter to analytics
        FirebaseAnalytics.getInstance(requireContext()).logEvent("preset_add", null)

        // The analytics event above is logged even when a blank name stops the save here.
        if (binding.timerName.text.toString().isBlank()) {
          val view = requireView()
          Snackbar.make(
            view,
            view.resources.getText(R.string.timer_dialog_invalid_name),
            Snackbar.LENGTH_SHORT
          ).show()
          return true
        } else {
          // Handle state of existing timer
          realm.beginTransaction()

          // Reads the state before deleting, because a deleted Realm object can no longer be read;
          // a new preset starts with state 0.
          val state = timer?.state ?: 0
          timer?.deleteFromRealm()

          val name = binding.timerName.text.toString().trim()

          timer = Timer(
            color,
            binding.timerView.selectedDurationMs,
            name
          ).apply {
            this.state = state
          }
          val newTimer = timer
            ?: throw IllegalArgumentException("Null objects cannot be copied into Realm.")
          // Runs inside the open transaction, so the delete above and this insert are committed
          // together.
          realm.copyToRealm(newTimer)

          realm.commitTransaction()

          // Runs after the commit, so the shortcut update can find the saved preset.
          TimerAppUtils.updateDynamicShortcuts(requireContext())

          requireActivity().finish()
        }

        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireActivity().setTitle(R.string.presets_new)

    if (activity is SingleFragmentActivity) {
        (activity as SingleFragmentActivity).toolbar!!.setNavigationIcon(R.drawable.ic_close)
    }

    setHasOptionsMenu(true)

    if (activity is SingleFragmentActivity) {
      (activity as SingleFragmentActivity).supportActionBar?.show()
    }

    binding.colorPalette.setOnColorSelectedListener(this)

    // Set initial color
    color = requireContext().getColor(R.color.timer_icon_color_4)

    // Default of 300000 ms (five minutes); a loaded timer overrides it further down.
    binding.timerView.setSelectedDuration(300000L, false)

    binding.timerView.setDirection(TimerAppUtils.getTimerDirection(requireContext()))
    binding.timerView.setColor(color)
    binding.timerView.setCallback(this)

    binding.closeButton.setOnClickListener { requireActivity().finish() }
    binding.keypadButton.setOnClickListener(ClickHandler(2, this))

    selectUnit(TimerAppUtils.isSecondsUnit(requireContext()))

    // Use existing timer, if its id is provided via arguments
    arguments?.getString(timerIdKey, null)?.let { id ->
      val query = realm.where(Timer::class.java)
      query.equalTo("id", id)
      // findFirst gives null when no timer has this id, and the form then keeps its defaults.
      timer = query.findFirst()

      timer?.let {
        with(binding) {
          timerView.setColor(it.color)

          timerView.setSelectedDuration(it.duration, false)

          // Durations up to one minute use seconds: 60000 selects seconds, 90000 selects minutes.
          selectUnit(!(it.duration > 60000L))

          timerName.setText(it.name)

          color = it.color
        }
      }
    }

    // Attached after the programmatic unit checks above, so those checks happen before this
    // listener is set.
    binding.timerUnitGroup.setOnCheckedChangeListener(SelectionChangeListener(TimerUnitSelectListener(this)))

    // Send screen view counter to analytics
    FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(
      requireActivity(),
      "add_preset",
      null
    )
  }

  companion object {

    /**
     * Argument key whose string value is matched against the timer "id" field in onViewCreated.
     */
    const val timerIdKey = "timerId"
  }
}
