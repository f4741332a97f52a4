/*
 * Shows an ordered route of addresses as rows and lets the user drag rows by their badge to
 * reorder them, reporting clicks and reorders to a SyveViaListener. The ItemTouchHelper assigned
 * to itemTouchHelper calls onItemMove while a row is dragged, which submits a reordered copy of
 * the list. It then calls refresh, which re-derives every row's pointType and stop number in place
 * and hands a copy of the list to the listener. bind picks the icon, text and colours from
 * pointType, so assignStopTypes must run before rows are drawn for the labels to match the order.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StyleIds
import app.route.stops.StopAdapter
import app.swipe.ItemMoveListener
import app.swipe.ItemTouchViewHolder
import app.ui.binding.CardDetailsBinding
import order.model.OrderAddressModel

/**
 * addDetailsEnabled decides whether the add-details text is shown on rows other than ADD_STOP.
 */
class SyveViaAdapter(
val listener: SyveViaListener,
val addDetailsEnabled: Boolean

) : ListAdapter<OrderAddressModel, SyveViaAdapter.TariffViewHolder>(
StopDiffCallback()
), ItemMoveListener {

    /**
     * Must be assigned from outside before dragging can work; while it is null, touching a badge
     * starts nothing.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Moves one item by removing it and inserting it again, e.g. [A,B,C] from 0 to 2 gives
        // [B,C,A] after removal leaves [B,C].
        val items = currentList.toMutableList().apply {
            add(toPosition, removeAt(fromPosition))
        }
        // Only the order changes here; point types and numbers stay stale until refresh re-derives
        // them.
        submitList(items)
        return true
    }

    override fun refresh() {
        val currentList = currentList
        // assignStopTypes mutates the same model instances, so a diff would see each item as equal
        // to itself and redraw nothing, hence the full notifyDataSetChanged.
        assignStopTypes(currentList)
        notifyDataSetChanged()
        // The listener receives a mutable copy, so changing it does not alter the adapter's list.
        listener.onStopsReordered(currentList.toMutableList())
    }


    // region ViewHolders
    inner class TariffViewHolder(private val binding: CardDetailsBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnTouchListener, ItemTouchViewHolder {
        /**
         * Only the badge starts a drag; touches elsewhere on the row go to the click listener.
         */
        init {
            binding.badgeImage.setOnTouchListener(this)
        }



        @SuppressLint("ClickableViewAccessibility")
        fun bind(position: Int) {
            val item = getItem(position)
            val context = binding.root.context

            var textColor: Int

            // Rows are recycled, so each branch resets the views it uses, e.g. a transparent icon
            // background clears the add-stop background left by an earlier binding.
            when (item.pointType) {
                StopAdapter.StopType.PICK_UP -> {
                    binding.iconImage.setImageResource(DrawableRes.pickUpIcon)
                    binding.iconImage.setBackgroundColor(Color.TRANSPARENT)
                    textColor =
                        ContextCompat.getColor(context, ColorRes.textPrimary)
                    binding.priceText.text = item.address
                    binding.addressIvText.visibility = View.GONE
                    binding.contentLayout.setBackgroundResource(DrawableRes.rowBackground)

                    binding.priceText.setTextColor(textColor)
                }

                StopAdapter.StopType.DROP_OFF -> {
                    binding.iconImage.setImageResource(DrawableRes.dropOffIcon)
                    binding.iconImage.setBackgroundColor(Color.TRANSPARENT)
                    textColor =
                        ContextCompat.getColor(context, ColorRes.textPrimary)

                    binding.contentLayout.setBackgroundResource(DrawableRes.rowBackground)
                    binding.addressIvText.visibility = View.GONE
                    binding.priceText.text = item.address
                    binding.priceText.setTextColor(textColor)
                    // A drop-off without an address shows the hint string in the hint colour,
                    // overriding the text and colour set just above.
                    if (item.address == null) {
                        textColor = ContextCompat.getColor(context, ColorRes.textHint)
                        binding.priceText.text = context.getString(StyleIds.addressHint)
                        binding.priceText.setTextColor(textColor)
                    } else {
                        textColor = ContextCompat.getColor(context, ColorRes.textPrimary)
                        binding.priceText.text = item.address
                        binding.priceText.setTextColor(textColor)
                    }
                }

                StopAdapter.StopType.ADD_STOP -> {
                    textColor =
                        ContextCompat.getColor(context, ColorRes.textHint)

                    binding.contentLayout.setBackgroundResource(DrawableRes.rowBackground)
                    binding.priceText.text = context.getString(StyleIds.addStopText)
                    binding.addressIvText.visibility = View.GONE
                    binding.iconImage.setImageResource(DrawableRes.addStopIcon)
                    binding.iconImage.setBackgroundResource(DrawableRes.addStopBackground)
                    binding.priceText.setTextColor(textColor)
                }

                StopAdapter.StopType.STOP -> {
                    textColor =
                        ContextCompat.getColor(context, ColorRes.textPrimary)

                    binding.contentLayout.setBackgroundResource(DrawableRes.rowBackground)
                    binding.addressIvText.visibility = View.VISIBLE
                    binding.iconImage.setBackgroundColor(Color.TRANSPARENT)
                    // stopNumber comes from numberStops; if it is null the adapter position is
                    // shown instead, e.g. a stop at position 1 shows "1".
                    item.stopNumber?.let {
                        binding.addressIvText.text = it.toString()
                    } ?: run {
                        binding.addressIvText.text = position.toString()
                    }


                    binding.iconImage.setImageResource(DrawableRes.stopIcon)
                    binding.priceText.text = item.address
                    binding.priceText.setTextColor(textColor)
                }

                else -> {
                    /* no-op */
                }
            }

            with(binding) {
                // Add-details is hidden when the feature is off and always on ADD_STOP rows.
                addDetailsTv.visibility =
                    if (addDetailsEnabled && item.pointType != StopAdapter.StopType.ADD_STOP)
                        View.VISIBLE else View.GONE
            }

            // Debounced clicks
            binding.root.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(v: View?) {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime < 600L) return
                    lastClickTime = now
                    listener.onStopClicked(item)
                }
            })

            binding.addDetailsTv.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime2 = 0L
                override fun onClick(v: View?) {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime2 < 600L) return
                    lastClickTime2 = now
                    listener.onAddressClicked(item)
                }
            })
        }

        override fun onItemSelected() {
            //no Op
        }

        override fun onItemClear() {
            //No Op
        }

        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            // With exactly two items, dragging is blocked and the touch is consumed; otherwise
            // ACTION_DOWN starts a drag and returning false lets the view handle the event as
            // usual.
            if (currentList.size == 2) return true
            if (event?.action == MotionEvent.ACTION_DOWN) {
                itemTouchHelper?.startDrag(this)
            }
            return false
        }
    }

    interface SyveViaListener {
        fun onStopClicked(item: OrderAddressModel)
        fun onAddressClicked(item: OrderAddressModel)
        fun onStopsReordered(items: MutableList<OrderAddressModel>)
    }

    // endregion

    // region DiffUtil
    class StopDiffCallback : DiffUtil.ItemCallback<OrderAddressModel>() {
        override fun areItemsTheSame(
            oldItem: OrderAddressModel,
            newItem: OrderAddressModel
        ): Boolean {
            // Rows are matched by locationModel, so two entries whose locationModel is null count
            // as the same item.
            return oldItem.locationModel == newItem.locationModel
        }

        override fun areContentsTheSame(
            oldItem: OrderAddressModel,
            newItem: OrderAddressModel
        ): Boolean {
            // Content equality relies on the equals of OrderAddressModel.
            return oldItem == newItem
        }
    }
    // endregion

    // region Adapter impl
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = CardDetailsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TariffViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        holder.bind(position)
    }
    // endregion

    private fun numberStops(itemList: List<OrderAddressModel>) {
        // Numbers only STOP items, from 1 in list order, e.g. [PICK_UP, STOP, ADD_STOP, STOP,
        // DROP_OFF] gives the stops 1 and 2.
        var stopCount = 1
        itemList.forEach {
            if (it.pointType == StopAdapter.StopType.STOP) {
                it.stopNumber = stopCount
                stopCount++
            }
        }
    }

    /**
     * Expects at least two items; with two items, the first becomes PICK_UP and the second
     * DROP_OFF whatever their locations.
     */
    fun assignStopTypes(itemList: List<OrderAddressModel>) {
        if (itemList.size > 2) {
            var hasPickType = false
            var hasStopType = false
            var hasDropOffType = false


            for ((index, item) in itemList.withIndex()) {
                // The first item with a location becomes PICK_UP; empty items before it become
                // ADD_STOP and mark that an add-stop slot has been seen.
                if (!hasPickType) {
                    if (item.locationModel != null) {
                        item.pointType = StopAdapter.StopType.PICK_UP
                        hasPickType = true
                    } else {
                        item.pointType = StopAdapter.StopType.ADD_STOP
                        hasStopType = true
                    }
                } else {
                    if (item.locationModel != null) {
                        // After an empty slot, only the item at the last index becomes DROP_OFF,
                        // e.g. [A,null,B,C] gives PICK_UP, ADD_STOP, STOP, DROP_OFF.
                        if (hasStopType) {
                            if (index == itemList.size - 1) {
                                item.pointType = StopAdapter.StopType.DROP_OFF
                                hasDropOffType = true
                            } else {
                                item.pointType = StopAdapter.StopType.STOP
                            }

                        } else {
                            // When the last item is empty, the second to last becomes the
                            // drop-off, e.g. [A,B,C,null] gives PICK_UP, STOP, DROP_OFF, ADD_STOP.
                            if (index == itemList.size - 2 && itemList[itemList.size - 1].locationModel == null) {
                                itemList[index].pointType = StopAdapter.StopType.DROP_OFF
                                hasDropOffType = true
                            } else if (hasDropOffType || index != itemList.size - 1) {
                                itemList[index].pointType = StopAdapter.StopType.STOP
                            } else {
                                itemList[index].pointType = StopAdapter.StopType.DROP_OFF
                                hasDropOffType = true
                            }
                        }
                    } else {
                        itemList[index].pointType = StopAdapter.StopType.ADD_STOP
                        hasStopType = true
                    }
                }
            }
        } else {
            itemList[0].pointType = StopAdapter.StopType.PICK_UP
            itemList[1].pointType = StopAdapter.StopType.DROP_OFF
        }
        // Numbering runs after the types are set because it counts only STOP items.
        numberStops(itemList)
    }
}
