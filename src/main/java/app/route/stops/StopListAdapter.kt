/*
 * Shows an ordered route of addresses (pick-up, numbered stops, drop-off and an add-stop
 * placeholder) in a RecyclerView and lets the user reorder, remove and tap them. Each list passes
 * through assignStopTypes, which rewrites every item's pointType and stopNumber in place, and bind
 * then picks the row layout from that type. Dragging runs through itemTouchHelper into onItemMove,
 * and removal rebuilds the list in removeStop. Both removeStop and refresh report the resulting
 * list through StopListener.onStopsChanged. The isReorderEnabled and isInteractive flags are read
 * on every bind and click, so changing them only takes effect after the rows are bound again.
 */
package app.route.stops

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.setTextColorRes
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StyleIds
import app.route.stops.StopAdapter.StopType
import app.swipe.ItemMoveListener
import app.swipe.ItemTouchViewHolder
import app.ui.binding.ScreenLayoutBinding
import order.model.OrderAddressModel

class StopListAdapter(
    private val clickListeners: StopListener,
    val isInteractive: Boolean
) : ListAdapter<OrderAddressModel, StopListAdapter.StopViewHolder>(StopDiffCallback()), ItemMoveListener {

    /**
     * Set by assignStopTypes to true when more than one item has no locationModel; it selects
     * which typing pass runs.
     */
    private var multipleStops = false
    /**
     * Gates the remove buttons, drag handles, drag start and address clicks; bind reads it, so
     * rows must be rebound after it changes.
     */
    var isReorderEnabled = false

    /**
     * Must be assigned from outside for the drag handle to start a drag; while null, touching the
     * handle does nothing.
     */
    var itemTouchHelper: ItemTouchHelper? = null


    /**
     * Numbers only STOP items, from 1 in list order, writing into the item objects themselves; for
     * example [PICK_UP, STOP, STOP, DROP_OFF] gives the stops 1 and 2, and non-STOP items keep
     * whatever stopNumber they had.
     */
    private fun numberStops(list: List<OrderAddressModel>) {
        var index = 1
        for (item in list) {
            if (item.pointType == StopType.STOP) {
                item.stopNumber = index
                index += 1
            }
        }
    }


    /**
     * Types are rewritten on the same objects the adapter already holds, so DiffUtil would see no
     * change; notifyDataSetChanged forces every row to rebind before the listener receives a copy
     * of the list.
     */
    override fun refresh() {
        val updatedList = currentList
        assignStopTypes(updatedList)
        notifyDataSetChanged()
        clickListeners.onStopsChanged(currentList.toMutableList())
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Row 0 is pinned: a move from or into position 0 is refused and returns false.
        if (fromPosition != 0 && toPosition != 0) {
            val list = currentList.toMutableList()
            // Remove-then-insert shifts the rows in between, e.g. moving 3 to 1 in [A,B,C,D] gives
            // [A,D,B,C]; submitList gets a new list because currentList is read-only.
            list.add(toPosition, list.removeAt(fromPosition))
            submitList(list)
            return true
        }
        return false
    }

    inner class StopViewHolder(private val binding: ScreenLayoutBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnTouchListener, ItemTouchViewHolder {

        init {
            binding.dragAndDropButton.setOnTouchListener(this)
            // Taps arriving within 600 ms of the last handled one are ignored
            var lastRemoveClickTime = 0L
            binding.removeButton.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastRemoveClickTime >= 600L) {
                    lastRemoveClickTime = now
                    if (isReorderEnabled) {
                        val position = bindingAdapterPosition
                        // The holder may have no adapter position while its row is being removed
                        // or re-laid out, so the tap is dropped then.
                        if (position != RecyclerView.NO_POSITION) {
                            removeStop(position)
                        }
                    }
                }
            }
        }

        override fun onItemSelected() {}
        override fun onItemClear() {}

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            // Each branch sets only the views it lists; everything else keeps whatever state the
            // recycled holder had from its previous bind.
            val item = getItem(position)
            when (item.pointType) {
                StopType.STOP -> {
                    binding.addressLayout.setBackgroundResource(DrawableRes.addressBackground)
                    binding.removeButton.visibility = if (isReorderEnabled) View.VISIBLE else View.GONE
                    binding.addressIvText.visibility = View.VISIBLE
                    binding.dragAndDropButton.setImageResource(DrawableRes.dragHandle)
                    binding.dragAndDropButton.visibility = if (isReorderEnabled) View.VISIBLE else View.GONE
                    binding.iconImage.setBackgroundColor(Color.TRANSPARENT)
                    // Falls back to the adapter position when the stop has not been numbered yet.
                    binding.addressIvText.text = "${item.stopNumber ?: position}"
                    binding.iconImage.setImageResource(DrawableRes.stopIcon)
                    binding.addressTv.text = item.address
                    binding.addressTv.setTextColorRes(ColorRes.addressText)
                }
                StopType.PICK_UP -> {
                    binding.removeButton.visibility = View.GONE
                    binding.iconImage.setImageResource(DrawableRes.pickUpIcon)
                    binding.iconImage.setBackgroundColor(Color.TRANSPARENT)
                    binding.dragAndDropButton.visibility = View.GONE
                    binding.addressIvText.visibility = View.GONE
                    binding.addressTv.text = item.address
                    binding.addressLayout.setBackgroundResource(DrawableRes.addressBackground)
                    binding.addressTv.setTextColorRes(ColorRes.addressText)
                }
                StopType.DROP_OFF -> {
                    binding.addressLayout.setBackgroundResource(DrawableRes.addressBackground)
                    binding.addressIvText.visibility = View.GONE
                    binding.iconImage.setImageResource(DrawableRes.dropOffIcon)
                    binding.dragAndDropButton.setImageResource(DrawableRes.dragHandle)
                    binding.dragAndDropButton.visibility = if (isReorderEnabled) View.VISIBLE else View.GONE
                    binding.iconImage.setBackgroundColor(Color.TRANSPARENT)
                    // A drop-off without an address shows placeholder text and cannot be removed,
                    // which is the state removeStop leaves on short lists.
                    if (item.address == null) {
                        binding.removeButton.visibility = View.GONE
                        binding.addressTv.text = binding.root.context.getString(StyleIds.dropOffPlaceholder)
                        binding.addressTv.setTextColorRes(ColorRes.placeholderText)
                    } else {
                        // Remove shows only when reordering is on and the adapter is not
                        // interactive.
                        binding.removeButton.visibility = if (!isReorderEnabled || isInteractive) View.GONE else View.VISIBLE
                        binding.addressTv.text = item.address
                        binding.addressTv.setTextColorRes(ColorRes.addressText)
                    }
                }
                StopType.ADD_STOP -> {
                    binding.addressLayout.setBackgroundResource(DrawableRes.addressBackground)
                    binding.addressTv.text = binding.root.context.getString(StyleIds.addStop)
                    binding.iconImage.setImageResource(DrawableRes.addStopIcon)
                    binding.dragAndDropButton.setImageResource(DrawableRes.dragHandle)
                    binding.dragAndDropButton.visibility = if (isReorderEnabled) View.VISIBLE else View.GONE
                    binding.iconImage.setBackgroundResource(DrawableRes.addStopIconBackground)
                    binding.addressTv.setTextColorRes(ColorRes.placeholderText)
                    binding.addressIvText.visibility = View.GONE
                    binding.removeButton.visibility = View.GONE
                }
                null -> {}
            }
            binding.addDetailsTextView.visibility = View.GONE
            binding.pickupAddressGradientView.visibility = View.GONE

            // Taps arriving within 600 ms of the last handled one are ignored
            var lastAddressClickTime = 0L
            // The listener captures position and item from this bind, so a click after the list
            // changes reports bind-time values until the row is rebound; each bind also resets the
            // tap timer.
            binding.addressLayout.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastAddressClickTime >= 600L) {
                    lastAddressClickTime = now
                    // Taps are ignored on the pick-up row, while reordering is off, and when the
                    // adapter is interactive.
                    if (isReorderEnabled && item.pointType != StopType.PICK_UP && !isInteractive) {
                        clickListeners.onStopClick(position, item)
                    }
                }
            }
        }

        private fun removeStop(position: Int) {
            val stop = currentList[position]
            // Every item is copied, so the mutations below never touch the objects still held by
            // currentList.
            val list = currentList.map { it.copy() }.toMutableList()
            // With three or fewer rows the drop-off slot is kept and only emptied, e.g. [pick-up,
            // stop, drop-off] becomes a drop-off placeholder row.
            if (stop.pointType == StopType.DROP_OFF && list.size <= 3) {
                list[position].address = null
                list[position].locationModel = null
            } else {
                // Removes the first element equal to the tapped item, matched by equals because
                // the list now holds copies.
                list.remove(stop)
                val addStop = list.firstOrNull { it.pointType == StopType.ADD_STOP }
                // Restores the add-stop placeholder at index 1 when none is left and more than two
                // rows remain.
                if (addStop == null && list.size > 2) {
                    list.add(1, OrderAddressModel(pointType = StopType.ADD_STOP))
                }
            }
            assignStopTypes(list)
            submitList(list)
            // Types and numbers were changed after the diff could compare them, so all rows are
            // rebound explicitly.
            notifyDataSetChanged()
            clickListeners.onStopsChanged(list)
        }

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (bindingAdapterPosition != 0 && isReorderEnabled) {
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    itemTouchHelper?.startDrag(this)
                }
            }
            // Returning false lets the touch continue to the view's other handlers; row 0 never
            // starts a drag.
            return false
        }
    }

    // Recomputes the point type of every item, then numbers the intermediate stops
    fun assignStopTypes(itemList: List<OrderAddressModel>) {
        // Counts items without a location; more than one missing location uses assignStops.
        multipleStops = itemList.filter { it.locationModel == null }.size > 1
        when {
            multipleStops -> assignStops(itemList)
            // Lists of two or fewer with at most one missing location keep their current types;
            // numbering still runs.
            itemList.size > 2 -> assignAddStops(itemList)
        }
        numberStops(itemList)
    }

    /**
     * Makes the first located item, or the first one already typed PICK_UP or DROP_OFF, the
     * pick-up. An unlocated first item of another type becomes ADD_STOP, and items before the
     * pick-up that match none of these keep their type. After the pick-up, the first non-ADD_STOP
     * item becomes DROP_OFF and all later items become ADD_STOP, so this pass never assigns STOP.
     * Example: [located, unlocated STOP, unlocated DROP_OFF] becomes PICK_UP, DROP_OFF, ADD_STOP.
     */
    private fun assignStops(itemList: List<OrderAddressModel>) {
        var firstStopAssigned = false
        var dropOffAssigned = false
        itemList.forEachIndexed { index, model ->
            when (index) {
                0 -> {
                    when {
                        model.locationModel == null && model.pointType == StopType.DROP_OFF -> {
                            model.pointType = StopType.PICK_UP
                            firstStopAssigned = true
                        }
                        model.locationModel != null -> {
                            model.pointType = StopType.PICK_UP
                            firstStopAssigned = true
                        }
                        else -> {
                            if (model.pointType != StopType.PICK_UP)
                                model.pointType = StopType.ADD_STOP
                            else {
                                model.pointType = StopType.PICK_UP
                                firstStopAssigned = true
                            }
                        }
                    }
                }
                else -> {
                    if (firstStopAssigned) {
                        if (model.pointType != StopType.ADD_STOP && !dropOffAssigned) {
                            model.pointType = StopType.DROP_OFF
                            dropOffAssigned = true
                        } else
                            model.pointType = StopType.ADD_STOP
                    } else {
                        if (model.locationModel != null) {
                            model.pointType = StopType.PICK_UP
                            firstStopAssigned = true
                        } else {
                            if (model.pointType == StopType.DROP_OFF || model.pointType == StopType.PICK_UP) {
                                model.pointType = StopType.PICK_UP
                                firstStopAssigned = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlocated items before the first located one, and any unlocated items after it, become
     * ADD_STOP; the first located item becomes PICK_UP. Example: [A, B, C located, D unlocated]
     * gives PICK_UP, STOP, DROP_OFF, ADD_STOP, because C is second-to-last and D has no location;
     * B is then numbered 1.
     */
    private fun assignAddStops(itemList: List<OrderAddressModel>) {
        var firstStopAssigned = false
        var dropOffAssigned = false
        var addStopAssigned = false
        itemList.forEachIndexed { index, model ->
            when {
                !firstStopAssigned -> {
                    if (model.locationModel != null) {
                        model.pointType = StopType.PICK_UP
                        firstStopAssigned = true
                    } else {
                        model.pointType = StopType.ADD_STOP
                        addStopAssigned = true
                    }
                }
                model.locationModel != null -> {
                    // Once a placeholder has been seen, only the last index becomes DROP_OFF and
                    // every other located item becomes STOP.
                    if (addStopAssigned) {
                        if (index != itemList.size - 1)
                            model.pointType = StopType.STOP
                        else {
                            model.pointType = StopType.DROP_OFF
                            dropOffAssigned = true
                        }
                    } else {
                        when {
                            index == itemList.size - 2 && itemList[itemList.size - 1].locationModel == null -> {
                                model.pointType = StopType.DROP_OFF
                                dropOffAssigned = true
                            }
                            dropOffAssigned || index != itemList.size - 1 -> model.pointType = StopType.STOP
                            else -> {
                                model.pointType = StopType.DROP_OFF
                                dropOffAssigned = true
                            }
                        }
                    }
                }
                else -> {
                    model.pointType = StopType.ADD_STOP
                    addStopAssigned = true
                }
            }
        }
    }

    /**
     * Identity includes type and stop number, so retyping or renumbering a row makes it a
     * different item to DiffUtil rather than a content change.
     */
    class StopDiffCallback : DiffUtil.ItemCallback<OrderAddressModel>() {
        override fun areItemsTheSame(oldItem: OrderAddressModel, newItem: OrderAddressModel) = isSameStop(oldItem, newItem)

        override fun areContentsTheSame(oldItem: OrderAddressModel, newItem: OrderAddressModel) = contentsMatch(oldItem, newItem)

        fun isSameStop(oldItem: OrderAddressModel, newItem: OrderAddressModel) = oldItem.locationModel == newItem.locationModel && oldItem.pointType == newItem.pointType && oldItem.stopNumber == newItem.stopNumber

        /**
         * Content equality is the model's equals.
         */
        fun contentsMatch(oldItem: OrderAddressModel, newItem: OrderAddressModel) = oldItem == newItem
    }

    override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
        bindStop(holder, position)
    }

    /**
     * Delegates to the holder, which reads the item itself through getItem.
     */
    fun bindStop(holder: StopViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ScreenLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StopViewHolder(binding)
    }

    /**
     * onStopClick receives the position and item captured at bind time; onStopsChanged receives
     * the list after a refresh or a removal.
     */
    interface StopListener {
        fun onStopClick(position: Int, stop: OrderAddressModel)
        fun onStopsChanged(stops: MutableList<OrderAddressModel>)
    }
}
