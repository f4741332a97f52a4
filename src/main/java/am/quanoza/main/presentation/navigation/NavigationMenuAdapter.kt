/*
 * Binds navigation menu rows in a RecyclerView ListAdapter, diffed by the model's shared item
 * callback. For a normal row, bind sets the title and icon, then shows either a counter badge or
 * an error marker. An EMPTY row keeps its space but is hidden and disabled. Clicks are passed to
 * the supplied listener, and repeat clicks within 600 ms on the same bound row are dropped.
 */
package am.quanoza.main.presentation.navigation

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableRes
import app.ui.binding.ListItemBinding
import menuitem.MenuItemType

class NavigationMenuAdapter(
    val onItemClickListener: OnItemClickListener
) : ListAdapter<NavigationMenuAdapterModel, NavigationMenuAdapter.NavigationViewHolder>(NavigationMenuAdapterModel.itemCallback()) {

    interface OnItemClickListener {
        fun onItemClick(item: NavigationMenuAdapterModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationViewHolder {
        return NavigationViewHolder(
            binding = ListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class NavigationViewHolder(private val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = getItem(position)
            // Holders are recycled, so a normal row must set visible and enabled again after it
            // may have shown an EMPTY item.
            if (item.type != MenuItemType.EMPTY) {
                with(binding) {
                    root.visibility = View.VISIBLE
                    root.isEnabled = true
                    title.text = item.title
                    icon.setImageResource(item.icon)

                    itemImportantIconImageView.visibility = if (item.isError == true) View.VISIBLE else View.GONE

                    // A non-zero counter shows the badge whatever isError is. For example,
                    // actionCounter 3 with isError false shows the counter icon and the text "3".
                    if (item.actionCounter != 0) {
                        itemImportantIconImageView.visibility = View.VISIBLE
                        itemImportantIconImageView.setImageResource(DrawableRes.important_icon_with_counter)
                        itemActionCounterTextView.visibility = View.VISIBLE
                        itemActionCounterTextView.text = "${item.actionCounter}"
                    } else {
                        // isError is nullable, so the comparison with true treats null as no
                        // error.
                        itemImportantIconImageView.visibility = if (item.isError == true) View.VISIBLE else View.GONE
                        itemImportantIconImageView.setImageResource(DrawableRes.important_icon_default)
                        itemActionCounterTextView.visibility = View.GONE
                    }

                    // lastClickTime is local to this bind and captured by the new listener, so
                    // every rebind starts a fresh throttle. After a click at 1000 ms, a click at
                    // 1400 ms is ignored (delta 400), and one at 1700 ms gets through.
                    var lastClickTime = 0L
                    root.setOnClickListener {
                        val now = SystemClock.elapsedRealtime()
                        val delta = now - lastClickTime
                        if (delta >= 600) {
                            lastClickTime = now
                            // The listener receives the item captured when this row was bound.
                            onItemClickListener.onItemClick(item)
                        }
                    }
                }
            } else {
                with(binding) {
                    title.text = ""
                    // Resource id 0 clears the icon image.
                    icon.setImageResource(0)
                    itemImportantIconImageView.visibility = View.GONE

                    // INVISIBLE, unlike GONE, keeps the row's space in the layout.
                    root.visibility = View.INVISIBLE
                    root.isEnabled = false
                }
            }
        }
    }
}
