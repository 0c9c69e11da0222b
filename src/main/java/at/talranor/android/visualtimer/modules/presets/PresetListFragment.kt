/*
 * Shows the saved timer presets in a bottom sheet dialog, as a grid on tablets and a single column
 * otherwise. setupDialog runs before onActivityCreated and creates the binding that
 * onActivityCreated then needs. Timer results and UI actions from PresetViewModel are observed
 * with this fragment as lifecycle owner. Adapter clicks go to handler objects that receive the
 * timer and the sheet's root view.
 */
package at.talranor.android.visualtimer.modules.presets

import app.presets.BottomSheetShowListener
import app.presets.PresetClickHandler
import app.presets.PresetLongClickListener
import app.presets.PresetObserver
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.observeNotNull
import at.talranor.android.visualtimer.databinding.FragmentPresetListBinding
import at.talranor.android.visualtimer.modules.timer.TimerRepo
import at.talranor.android.visualtimer.modules.timer.view.TimerViewModel
import at.talranor.android.visualtimer.utils.EventObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PresetListFragment : BottomSheetDialogFragment(), PresetListAdapter.ItemClickListener {

    val timerRepo: TimerRepo by inject()

    lateinit var binding: FragmentPresetListBinding

    val presetViewModel: PresetViewModel by viewModel()
    private val timerViewModel: TimerViewModel by sharedViewModel()

    private val firebaseAnalytics: FirebaseAnalytics by inject()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The tablet flag picks the layout manager, for example a grid with spanCount columns on
        // tablets.
        if (requireContext().resources.getBoolean(R.bool.isTablet)) {
            val spans = resources.getInteger(R.integer.spanCount)
            binding.presetList.layoutManager = GridLayoutManager(this.activity, spans)
        } else {
            binding.presetList.layoutManager = LinearLayoutManager(this.activity)
        }

        binding.viewModel = presetViewModel

        observeNotNull(presetViewModel.results, PresetObserver(this, 0))

        // UI actions arrive wrapped in Event and pass through EventObserver before reaching the
        // same observer type used for results, built with a different integer argument.
        presetViewModel.uiActions.observe(this, EventObserver(PresetObserver(this, 1)))
    }

    /**
     * Preview and item clicks build the same handler type, differing only in the first argument.
     */
    override fun onPreviewClicked(timer: Timer) = PresetClickHandler(0, this, timer).onClick(binding.root)

    override fun onItemClicked(timer: Timer) = PresetClickHandler(1, this, timer).onClick(binding.root)

    override fun onItemLongClicked(timer: Timer) {
        PresetLongClickListener(this, timer).onLongClick(binding.root)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs from onAttach because requireActivity throws until the fragment is attached.
        firebaseAnalytics.setCurrentScreen(requireActivity(), "presets", this::class.java.name)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // binding is lateinit and first assigned here, so onActivityCreated must run after this or
        // reading it throws. It is inflated without a parent because setContentView attaches it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_preset_list, null, false)
        dialog.setContentView(binding.root)

        // The bottom sheet behavior belongs to the container the dialog wraps the content in.
        val behavior = BottomSheetBehavior.from(binding.root.parent as View)

        // The behavior is handed over now but used by the listener only once the dialog is shown.
        dialog.setOnShowListener(BottomSheetShowListener(this, behavior))
    }
}
