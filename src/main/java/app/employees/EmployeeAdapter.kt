/*
 * Shows employee rows in a RecyclerView, each with the partner's name, the position and an avatar,
 * and passes taps to a listener. ListAdapter applies list changes through EmployeeDiffCallback.
 * onCreateViewHolder inflates ItemUserBinding, and onBindViewHolder hands the position to the
 * holder, which reads the row from the adapter's current list.
 */
package app.employees

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.loadImageOrPlaceholder
import app.model4.TipsEmployeeDataModel
import app.ui.binding.ItemUserBinding

/**
 * RecyclerView adapter that binds [TipsEmployeeDataModel] rows
 * using ListAdapter + DiffUtil.
 */
class EmployeeAdapter(
    val listener: OnEmployeeClickListener
) : ListAdapter<TipsEmployeeDataModel, EmployeeAdapter.EmployeeViewHolder>(EmployeeDiffCallback()) {

    /** Click listener interface */
    interface OnEmployeeClickListener {
        fun onEmployeeClick(employee: TipsEmployeeDataModel)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EmployeeViewHolder {
        val binding = ItemUserBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EmployeeViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: EmployeeViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    /**
     * Declared inner so that bind can call the adapter's getItem.
     */
    inner class EmployeeViewHolder(
        private val binding: ItemUserBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = getItem(position)

            binding.title.text = item.partner?.name
            binding.subtitle.text = item.position
            binding.employeeImageView.loadImageOrPlaceholder(item?.partner?.avatar?.url)
            // Each bind installs a new listener with its own lastClickTime. A tap within 600 ms of
            // the last accepted tap is dropped. If a tap is accepted at 5000, a tap at 5400 is
            // ignored (400 < 600) and one at 5700 passes (700).
            binding.root.setOnClickListener(
                object : View.OnClickListener {
                    private var lastClickTime = 0L

                    override fun onClick(v: View) {
                        val currentTime = SystemClock.elapsedRealtime()
                        if (currentTime - lastClickTime < 600) return
                        lastClickTime = currentTime
                        // Reports the item captured when this row was bound.
                        listener.onEmployeeClick(item)
                    }
                }
            )
        }
    }

    /**
     * Both checks use equals. An edited item therefore never counts as the same item, and DiffUtil
     * treats it as a removal plus an insertion rather than a change.
     */
    class EmployeeDiffCallback : DiffUtil.ItemCallback<TipsEmployeeDataModel>() {

        override fun areItemsTheSame(
            oldItem: TipsEmployeeDataModel,
            newItem: TipsEmployeeDataModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: TipsEmployeeDataModel,
            newItem: TipsEmployeeDataModel
        ): Boolean {
            return oldItem == newItem
        }
    }
}
