/*
 * When the dialog is shown and the fragment is still added, sets the sheet's collapsed peek height
 * to 48dp plus a multiple of the card margin, capped at the container's height.
 */
package app.presets

import android.content.DialogInterface
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.modules.presets.PresetListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(private val fragment: PresetListFragment, private val behavior: BottomSheetBehavior<*>) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        if (fragment.isAdded) {
            val containerHeight = fragment.binding.container.height
            val presetCardMargin = fragment.resources.getDimensionPixelSize(R.dimen.card_margin)
            // For example, a 16px margin in portrait gives 56px; at density 2 that adds 96px for
            // 152px, and a 120px container caps it at 120.
            val presetCardHeight = presetCardMargin * if(fragment.context!!.resources.getBoolean(R.bool.is_landscape)) 1.4f else 3.5f
            val extraHeight = 48 * fragment.resources.displayMetrics.density

            behavior.peekHeight = Math.min(containerHeight, (extraHeight + presetCardHeight).toInt())
        }
    }
}
