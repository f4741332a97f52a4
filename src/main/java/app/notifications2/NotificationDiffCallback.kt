/*
 * Tells DiffUtil how to match notifications across list updates: by id for identity, and by
 * whole-object equality for content changes.
 */
package app.notifications2

import androidx.recyclerview.widget.DiffUtil
import app.notifications.NotificationModel

class NotificationDiffCallback : DiffUtil.ItemCallback<NotificationModel>() {

    override fun areItemsTheSame(oldItem: NotificationModel, newItem: NotificationModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: NotificationModel, newItem: NotificationModel): Boolean {
        return oldItem == newItem
    }
}
