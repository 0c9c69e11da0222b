package at.talranor.android.visualtimer.modules.presets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.presets.PresetClickHandler
import app.presets.PresetLongClickListener

import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.databinding.ListItemPresetBinding
import at.talranor.android.visualtimer.modules.timer.view.TimerDirection

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Lists presets from a live Realm collection and forwards preview, click and long-click events.
 */
class PresetListAdapter(
  data: OrderedRealmCollection<Timer>,
  private val itemClickListener: ItemClickListener,
  private val direction: TimerDirection
) : RealmRecyclerViewAdapter<Timer, PresetListAdapter.ViewHolder>(data) {

  /**
   * Rebound for each view holder, so it only means something during the current create or bind
   * call.
   */
  lateinit var binding: ListItemPresetBinding

  interface ItemClickListener {
    fun onPreviewClicked(timer: Timer)

    fun onItemClicked(timer: Timer)

    fun onItemLongClicked(timer: Timer)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.list_item_preset, parent, false)

    binding = ListItemPresetBinding.bind(view)

    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Bind again from the holder's view, because the field may still point at the last created
    // row.
    binding = ListItemPresetBinding.bind(holder.itemView)

    // Retrieve the data which is stored in Realm
    val timer: Timer = data!![position]

    holder.itemView.apply {
      // Set timer colors
      binding.timePieView.apply {
        setColor(timer.color)
        setDirection(direction)
      }

      // Set timer name
      binding.timerName.text = timer.name

      // Whole seconds; anything under 60000 ms counts as below a minute.
      val seconds: Long = timer.duration / 1000
      var uxDuration: Duration = timer.duration.toDuration(DurationUnit.MILLISECONDS)

      // Durations under a minute are scaled by 60 for the pie preview
      if (seconds < 60) {
        // A 30000 ms preset is drawn as 1800000 ms, so a pie scaled for minutes shows it at the
        // same fraction.
        binding.timePieView.setDuration(timer.duration * 60)
      } else {
        binding.timePieView.setDuration(timer.duration)
      }

      // Set the duration label in hours, minutes and seconds.
      val str = StringBuilder()

      // Builds labels like "1 h 5 min 3 sec" for 3903000 ms, leaving out zero parts, so a duration
      // under one second gives an empty label.
      if (uxDuration.toLong(DurationUnit.HOURS) > 0) {
        str.append(String.format("%d h ", uxDuration.toLong(DurationUnit.HOURS)))
      }

      if (uxDuration.toLong(DurationUnit.MINUTES) % 60 > 0) {
        str.append(String.format("%d min ", uxDuration.toLong(DurationUnit.MINUTES) % 60))
      }

      if (uxDuration.toLong(DurationUnit.SECONDS) % 60 > 0) {
        str.append(String.format("%d sec", uxDuration.toLong(DurationUnit.SECONDS) % 60))
      }

      binding.durationView.text = str.toString()

      // Click handlers for timer preview and item
      binding.previewButton.setOnClickListener(PresetClickHandler(0, itemClickListener, timer))
      // The whole row selects the item; the preview button opens it for editing.
      setOnClickListener(PresetClickHandler(1, itemClickListener, timer))
      // The long press asks before deleting and is used up, so no ordinary click follows.
      setOnLongClickListener(PresetLongClickListener(itemClickListener, timer))
    }
  }

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
