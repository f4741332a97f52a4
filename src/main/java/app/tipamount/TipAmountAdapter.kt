/*
 * Shows tip amounts as selectable text rows and tracks one selected row in lastSelectedPosn. When
 * a new list is submitted, that index is recomputed from the items' isSelected flags. A click
 * changes the flags on the TipAmount objects themselves, refreshes the affected rows and reports
 * the amount and new state to the listener. Rows take their look from isSelected, so the item
 * flags and lastSelectedPosn must agree.
 */
package app.tipamount

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.setBackgroundTint
import app.fragment.transition.setFontResource
import app.money.formatCurrency
import app.resources.ColorRes
import app.resources.DefaultDrawableResources
import app.tip.TipAmount
import app.ui.binding.SimpleTextBinding

class TipAmountAdapter(
    val listener: OnTipSelectedListener?,
    private val allowToDeselect: Boolean = false
) : ListAdapter<TipAmount, TipAmountAdapter.TipViewHolder>(
    TipAmount.DIFF_CALLBACK
) {

    /**
     * NO_POSITION means no row is selected.
     */
    var lastSelectedPosn = RecyclerView.NO_POSITION

    // Time of the last accepted tip click, shared by all rows so it survives rebinds.
    private var lastClickTime = 0L

    override fun onCurrentListChanged(
        previousList: MutableList<TipAmount>,
        currentList: MutableList<TipAmount>
    ) {
        // indexOfFirst returns -1 when nothing is selected, which equals RecyclerView.NO_POSITION;
        // with item 2 of four selected this gives 2.
        lastSelectedPosn = currentList.indexOfFirst { it.isSelected }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder {
        val binding = SimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TipViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
        val item = getItem(position)
        // The click handler uses the holder's current adapter position, not this bound position.
        holder.bind(item, position)
    }

    inner class TipViewHolder(private val binding: SimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(tipAmount: TipAmount, position: Int) {

            binding.tipAmountRectangleTv.text =
                tipAmount.value.toString().formatCurrency(tipAmount.currency)
            binding.tipAmountRectangleTv.isSelected = tipAmount.isSelected
            // Both branches set font and tint, so a recycled view never keeps the previous row's
            // styling.
            if (tipAmount.isSelected) {
                binding.tipAmountRectangleTv.setFontResource(DefaultDrawableResources.SELECTED_FONT)
                binding.tipAmountRectangleTv.setBackgroundTint(ColorRes.SELECTED_TIP_BACKGROUND)
            } else {
                binding.tipAmountRectangleTv.setFontResource(DefaultDrawableResources.UNSELECTED_FONT)
                binding.tipAmountRectangleTv.setBackgroundTint(ColorRes.UNSELECTED_TIP_BACKGROUND)
            }

            // The adapter keeps one timestamp, so the 600 ms window also covers clicks that
            // arrive after the row is rebound.
            binding.tipAmountRectangleTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Ignore clicks that come within 600 ms of the previous one
                    val currentClickTime = SystemClock.elapsedRealtime()
                    // Example: an accepted click at 10,000 ms makes a click at 10,400 ms ignored
                    // (400 < 600), while one at 10,700 ms is accepted.
                    if (currentClickTime - lastClickTime < 600) return
                    lastClickTime = currentClickTime
                    val position = adapterPosition
                    // The timestamp is already updated here, so a click on a row being removed
                    // still starts the 600 ms window.
                    if (position == RecyclerView.NO_POSITION) return
                    val tipAmount = getItem(position)

                    if (lastSelectedPosn != RecyclerView.NO_POSITION) {

                        // Switching rows: with row 1 selected, tapping row 3 sets row 3 true and
                        // row 1 false, redraws both and sets lastSelectedPosn to 3.
                        if (lastSelectedPosn != position) {

                            tipAmount.isSelected = true
                            getItem(lastSelectedPosn).isSelected = false
                            notifyItemChanged(position)
                            notifyItemChanged(lastSelectedPosn)
                            lastSelectedPosn = position
                        } else {
                            // Tapping the tracked row flips its flag and clears the index, which
                            // deselects it.
                            tipAmount.isSelected = !tipAmount.isSelected
                            notifyItemChanged(position)
                            lastSelectedPosn = RecyclerView.NO_POSITION
                        }
                    } else {
                        // No row was tracked, so the tapped row becomes the only selected one.
                        tipAmount.isSelected = true
                        notifyItemChanged(position)
                        lastSelectedPosn = position
                    }
                    // Reports the state after the click, so a deselect sends false with the row's
                    // amount.
                    listener?.onTipSelected(tipAmount.value, tipAmount.isSelected)
                }
            })
        }
    }

    /**
     * amount is the TipAmount value as an Int.
     */
    interface OnTipSelectedListener {
        fun onTipSelected(amount: Int, isSelected: Boolean)
    }
}
