/*
 * Shows purpose reasons as icon-label rows and marks the row whose model has isSelected set. Each
 * bind of a selected row records its position and item in the adapter's two fields. A click on
 * another row uses those fields to clear the old flag and set the new one, asks for both rows to
 * be rebound, then reports the item to the listener. Selection lives in the model objects, which
 * are changed in place.
 */
package am.quanoza.main.presentation.main.tariffs.purpose

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.startAnimation
import app.resources.DrawableRes
import app.ui.binding.IconLabelBinding
import tariff2.PurposeReasonModel

class PurposeAdapter(private val listener: PurposeListener) :
    ListAdapter<PurposeReasonModel, PurposeAdapter.PurposeViewHolder>(DiffCallback()) {

    /**
     * Written only in bind, so this holds the last bound selected row; selectedPosition stays -1
     * until such a row has been bound.
     */
    private var selectedItem: PurposeReasonModel? = null
    private var selectedPosition: Int = -1


    inner class PurposeViewHolder(private val binding: IconLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = getItem(position)
            binding.labelText.text = item.text
            if (item.isSelected) {
                // Recording the selection here lets a later click on another row find the old row,
                // clear its flag and redraw it.
                selectedPosition = position
                selectedItem = item
                binding.root.setBackgroundResource(DrawableRes.selectedBackground)
                val imageView = binding.doneIconImageView
                imageView.visibility = View.VISIBLE
                imageView.startAnimation()
            } else {
                binding.root.setBackgroundResource(DrawableRes.unselectedBackground)
                binding.doneIconImageView.visibility = View.GONE
            }
            // Only unselected rows get a new click listener; the selected row's listener is cleared.
            if (!item.isSelected) {
                // Ignores repeated clicks within 600 ms
                binding.root.setOnClickListener(object : View.OnClickListener {
                    var lastClickTime: Long = 0
                    override fun onClick(view: View?) {
                        val now = SystemClock.elapsedRealtime()
                        // Example: clicks at 1000 ms and 1400 ms give a gap of 400, under 600, so
                        // the second click is ignored. The timer belongs to this listener, and
                        // each bind of an unselected row sets a new one.
                        if (now - lastClickTime >= 600) {
                            lastClickTime = now
                            // This listener exists only on unselected rows, so the toggle below
                            // sets item.isSelected to true.
                            selectedItem?.isSelected = false
                            item.isSelected = !item.isSelected
                            // Rebinding the old position draws it unselected. Rebinding this
                            // position runs bind again, which records the new selection and
                            // removes this row's click listener.
                            notifyItemChanged(selectedPosition)
                            notifyItemChanged(position)
                            listener.onPurposeSelected(item)
                        }
                    }
                })
            } else {
                binding.root.setOnClickListener(null)
            }

        }

    }

    class DiffCallback : DiffUtil.ItemCallback<PurposeReasonModel>() {
        override fun areItemsTheSame(oldItem: PurposeReasonModel, newItem: PurposeReasonModel): Boolean {
            // Rows match by reasonId. A changed isSelected or text is left to areContentsTheSame,
            // which compares with equals.
            return oldItem.reasonId == newItem.reasonId
        }
        override fun areContentsTheSame(oldItem: PurposeReasonModel, newItem: PurposeReasonModel): Boolean {
            return oldItem == newItem
        }
    }

    interface PurposeListener {
        fun onPurposeSelected(reason: PurposeReasonModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurposeViewHolder {
        return PurposeViewHolder(
            IconLabelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PurposeViewHolder, position: Int) {
        holder.bind(position)
    }
}
