/*
 * Shows paged notifications as rows whose description can be expanded, and records which unread
 * notifications the user has opened. Expansion is stored per id in selectedIds and copied onto
 * each model at bind time, so it survives view recycling and page reloads that bring new model
 * objects. Opening an unread row sets its status to READ locally and adds its id to the shared
 * prepareForUpdateNotifications flow. notifyItemChanged then rebinds the row so it shows the read
 * styling, and the options icon is forwarded to ItemOptionsListener with the row's position.
 */
package am.quanoza.main.presentation.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter
import app.ui.binding.DetailHeaderBinding
import app.notifications2.NotificationDiffCallback
import app.fragment.transition.setOnDebouncedClickListener
import app.notifications.NotificationModel
import app.notifications.NotificationStatus
import app.resources.ColorRes
import kotlinx.coroutines.flow.MutableStateFlow
import textutils.bindTextLink

class NotificationAdapter(
    val listener: ItemOptionsListener,
    private val prepareForUpdateNotifications: MutableStateFlow<Set<String>>,
) : PagingDataAdapter<NotificationModel, NotificationAdapter.NotificationViewHolder>(NotificationDiffCallback()) {

    /**
     * Ids of expanded notifications. This list, not the model's isExpanded flag, decides
     * expansion, because bind rebuilds the flag from it every time.
     */
    private val selectedIds = mutableListOf<Long>()

    interface ItemOptionsListener {
        fun onOptionsClick(item: NotificationModel, position: Int)
    }

    inner class NotificationViewHolder(
        private val binding: DetailHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: NotificationModel) {
            // Overwrites any stale isExpanded a recycled or reloaded model carries, so expansion
            // follows the id rather than the object.
            model.isExpanded = selectedIds.contains(model.id)

            binding.caption.text = model.title
            binding.subtitle.text = model.createdAt

            // Read rows are drawn selected and their link only toggles expansion, while a tap on
            // an unread row's link also marks it read.
            if (model.status == NotificationStatus.READ) {
                binding.root.isSelected = true
                // defaultState is true while the row is collapsed, and the description is limited
                // to one line.
                binding.contextTextView.bindTextLink(
                    text = model.description,
                    maxLines = 1,
                    defaultState = !model.isExpanded,
                    color = ColorRes.readLink,
                    onClick = { toggleSelected(model) }
                )
            } else {
                binding.root.isSelected = false
                binding.contextTextView.bindTextLink(
                    text = model.description,
                    maxLines = 1,
                    defaultState = !model.isExpanded,
                    color = ColorRes.unreadLink,
                    onClick = { toggleSelectedAndMarkRead(model, binding) }
                )
            }
            // Tapping the row behaves like the unread link: it toggles expansion, marks the
            // notification read, then rebinds this position so colour and text state refresh.
            binding.root.setOnDebouncedClickListener {
                model.isExpanded = !model.isExpanded
                binding.root.isSelected = true

                if (model.isExpanded) {
                    selectedIds.add(model.id)
                } else {
                    selectedIds.remove(model.id)
                }
                markAsRead(model)
                notifyItemChanged(absoluteAdapterPosition)
            }
            binding.optionsImageView.setOnDebouncedClickListener {
                listener.onOptionsClick(model, absoluteAdapterPosition)
            }
        }

        /**
         * Used only for rows already read, so there is no mark-read step, and the rebind lets bind
         * redraw the text from the new isExpanded.
         */
        private fun toggleSelected(item: NotificationModel) {
            item.isExpanded = !item.isExpanded
            if (item.isExpanded) selectedIds.add(item.id)
            else selectedIds.remove(item.id)

            notifyItemChanged(absoluteAdapterPosition)
        }

        private fun toggleSelectedAndMarkRead(model: NotificationModel, binding: DetailHeaderBinding) {
            model.isExpanded = !model.isExpanded
            binding.root.isSelected = true
            if (model.isExpanded) selectedIds.add(model.id)
            else selectedIds.remove(model.id)
            markAsRead(model)
            notifyItemChanged(absoluteAdapterPosition)
        }
    }

    /**
     * Queues the id, as a String, only if it is not already queued and the model is not already
     * READ. Assigning value += builds a new Set, so the flow emits. For example, {"5"} with id 7
     * becomes {"5","7"}.
     */
    private fun markAsRead(item: NotificationModel) {
        if (!prepareForUpdateNotifications.value.contains(item.id.toString()) && item.status != NotificationStatus.READ) {
            prepareForUpdateNotifications.value += item.id.toString()
            item.status = NotificationStatus.READ
        }
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // getItem returns null for placeholders that have not loaded yet, and such rows are left
        // unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = DetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotificationViewHolder(binding)
    }
}
