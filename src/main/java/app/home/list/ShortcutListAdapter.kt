/*
 * Shows shortcut tiles in a RecyclerView, keyed by each model's id, and shades them according to
 * an availability state shared by every row. Each bind draws the icon and title, picks the overlay
 * and badge from the item's enabled flag and that state, runs the shimmer for items that have a
 * ttl, and attaches debounced click listeners. The bound model keeps a reference to its row's
 * binding from bind until the holder is recycled, when unbind clears it. setState is the only
 * route by which the state changes, and it rebinds every row.
 */
package app.home.list

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.fadeIn
import app.fragment.transition.fadeOut
import app.fragment.transition.getColorHex
import app.fragment.transition.loadImageInto
import app.fragment.transition.setBackgroundColorHex
import app.fragment.transition.setDimensionRatioForView
import app.fragment.transition.vibrate
import app.order3.OrderAvailabilityState
import app.resources.ColorRes
import app.shortcut.ShortcutProgressController
import app.ui.binding.ShimmerLoadingBinding
import shortcut.BadgeAlignment
import shortcut.BadgeModel
import shortcut.ShortcutModel
import shortcut.ShortcutType

/**
 * shortcutTTLHelper is told when a row with a ttl is bound, and shortcutClicked is called by both
 * click listeners with the item of that bind.
 */
class ShortcutListAdapter(
    private val shortcutTTLHelper: ShortcutProgressController,
    private val shortcutClicked: (ShortcutModel) -> Unit
) : ListAdapter<ShortcutModel, ShortcutListAdapter.ShortcutViewHolder>(ShortcutDiffCallback()) {

    /**
     * Read in bind for every row, so a change only shows once the rows are rebound.
     */
    private var state: OrderAvailabilityState = OrderAvailabilityState.AVAILABLE

    init {
        // Stable ids come from id, so id must be unique within the list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The returned id must match the key that ShortcutDiffCallback uses to compare items.
        return getItem(position).id.toLong()
    }

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
        val binding = ShimmerLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShortcutViewHolder(binding)
    }

    override fun onViewRecycled(holder: ShortcutViewHolder) {
        // Runs before super so the model leaves the holder no longer pointing at this binding.
        holder.unbind()
        super.onViewRecycled(holder)
    }

    fun setState(state: OrderAvailabilityState) {
        // DiffUtil sees only the items, not this state, so the whole range is rebound by hand; the
        // equality check skips that work when the state is unchanged.
        if (this.state != state){
            this.state = state
            notifyItemRangeChanged(0, currentList.size)
        }
    }

    class ShortcutDiffCallback : DiffUtil.ItemCallback<ShortcutModel>() {

        override fun areItemsTheSame(oldItem: ShortcutModel, newItem: ShortcutModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ShortcutModel, newItem: ShortcutModel): Boolean {
            // Only the name fields and the badge count as content, so a change limited to other
            // fields, such as ttl or icon, does not rebind a row whose id is unchanged.
            return oldItem.nameStr == newItem.nameStr
                    && oldItem.nameStrRes == newItem.nameStrRes
                    && oldItem.badge == newItem.badge
        }
    }

    inner class ShortcutViewHolder(private val binding: ShimmerLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept only so unbind knows which model's binding reference to clear.
         */
        private var boundItem: ShortcutModel? = null

        private fun bindBadge(badge: BadgeModel?) {
            with(binding.badgeTextView) {
                if (badge == null) {
                    fadeOut(200L)
                    return
                }
                fadeIn(400L)
                text = badge.message
                // A badge without its own colour takes the theme's badge background.
                val colorHex = badge.colorHex ?: context.getColorHex(ColorRes.badgeBackground)
                setBackgroundColorHex(colorHex)

                when (badge.alignment) {
                    BadgeAlignment.START -> setDimensionRatioForView(binding.root, 0f)
                    BadgeAlignment.CENTER -> setDimensionRatioForView(binding.root, 0.5f)
                    BadgeAlignment.END -> setDimensionRatioForView(binding.root, 1f)
                }
            }
        }

        /**
         * With a ttl the content frame is shown with the shimmer running; without one it is hidden
         * and the shimmer stopped.
         */
        private fun updateShimmer(item: ShortcutModel) {
            if (item.ttl != null) {
                binding.contentFrame.alpha = 1f
                binding.shimmerLayout.startShimmer()
                // The controller is told only while ttlAlreadyStarted is false, so binding the
                // same item again does not report it twice.
                if(!item.ttlAlreadyStarted){
                    shortcutTTLHelper.onShortcutSelected(item)
                }
            } else {
                binding.contentFrame.alpha = 0f
                binding.shimmerLayout.stopShimmer()
            }
        }

        fun bind(position: Int) {
            val item = getItem(position)
            this.boundItem = item

            // The model holds this row's binding until unbind clears it on recycling.
            item.itemShortcutBinding = binding

            binding.iconImageView.loadImageInto(item.icon)
            // When url is set the title comes from the nameStrRes resource; otherwise nameStr is
            // shown as given.
            binding.subtitleText.text = if (item.url != null) item.nameStrRes?.let { binding.root.context.getString(it) }
                ?: return else item.nameStr

            // A floating message takes the badge's place, so the badge is faded out rather than
            // bound.
            if (item.stateModel.isEnabled && state != OrderAvailabilityState.UNAVAILABLE) {
                binding.disableView.isVisible = false
                if (item.floatingMessageModel != null) {
                    binding.badgeTextView.fadeOut(200L)
                } else {
                    bindBadge(item.badge)
                }
                updateShimmer(item = item)
            }

            // Under UNAVAILABLE only MAIN_LIST shortcuts get the overlay; other types leave the
            // overlay and badge as they are.
            if (state == OrderAvailabilityState.UNAVAILABLE
                && item.type == ShortcutType.MAIN_LIST) {
                binding.disableView.isVisible = true
                binding.badgeTextView.fadeOut(200L)
            }

            // Both listeners ignore repeated taps within 600 ms.
            binding.iconImageView.setOnClickListener(object : View.OnClickListener {
                // Starts at 0 and lives in the listener object made by each bind, so every rebind
                // resets it; with taps at 10000, 10400 and 10700 ms, the one at 10400 is dropped
                // because 400 < 600.
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    if (elapsedRealtime - lastClickTime < 600L) {
                        return
                    }

                    lastClickTime = elapsedRealtime
                    v.vibrate()
                    shortcutClicked.invoke(item)
                }
            })

            // Taps on the disabled overlay still reach shortcutClicked, but without the vibration
            // that the icon gives.
            binding.disableView.setOnClickListener(object : View.OnClickListener {
                private var lastDisableClickTime: Long = 0
                override fun onClick(v: View) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    if (elapsedRealtime - lastDisableClickTime < 600L) {
                        return
                    }

                    lastDisableClickTime = elapsedRealtime
                    shortcutClicked.invoke(item)
                }
            })
        }

        fun unbind() {
            boundItem?.itemShortcutBinding = null
            boundItem = null
        }
    }
}
