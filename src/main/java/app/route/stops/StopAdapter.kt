/*
 * Shows an ordered route of order addresses as a reorderable list, one row for each address, with
 * a pick-up, stops, a drop-off and an add-stop placeholder. assignStopTypes works out each row's
 * StopType from its position and whether it has a locationModel, then numbers the STOP rows. It
 * also sets the hasMultipleStops and pickUpFirst flags that bind reads. Removing a row
 * (removeStopAt), a finished drag (refresh) and the listener callbacks all run through
 * assignStopTypes and then report the new list through StopListener. Items are changed in place,
 * so the adapter forces a full rebind after retyping.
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
import app.fragment.transition.setBackgroundTint
import app.fragment.transition.setTextColorRes
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StyleIds
import app.swipe.ItemMoveListener
import app.swipe.ItemTouchViewHolder
import app.ui.binding.ScreenLayoutBinding
import order.model.OrderAddressModel

/**
 * showAddDetails controls the details link and gradient on every non-placeholder row; canReorder
 * false pins the first row in place and blocks pick-up clicks.
 */
class StopAdapter(
    private val showAddDetails: Boolean,
    private val clickListeners: StopListener,
    private val canReorder: Boolean
) : ListAdapter<OrderAddressModel, StopAdapter.StopViewHolder>(StopDiffCallback()),
    ItemMoveListener {

    /**
     * Must be set from outside for drag handles to work; while it is null, touching a handle
     * starts nothing.
     */
    var itemTouchHelper: ItemTouchHelper? = null

    /**
     * When false, remove-button clicks are ignored, though the button may still be visible.
     */
    var removable: Boolean = true
    /**
     * Written by assignStopTypes: true when more than one item has no locationModel. bind reads it
     * for the drop-off remove button.
     */
    var hasMultipleStops: Boolean = false
    /**
     * Written by assignStopTypes: true when the pick-up row has no location yet, so it is drawn as
     * a hint.
     */
    var pickUpFirst: Boolean = false

    /**
     * The row kind stored in each item's pointType; bind picks the layout from it.
     */
    enum class StopType {
        STOP,
        ADD_STOP,
        DROP_OFF,
        PICK_UP
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
        val binding = ScreenLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StopViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * One row; it also acts as the drag handle's touch listener, so a press on the handle can
     * start a drag.
     */
    @SuppressLint("ClickableViewAccessibility")
    inner class StopViewHolder(private val binding: ScreenLayoutBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnTouchListener,
        ItemTouchViewHolder {

        init {
            binding.dragAndDropButton.setOnTouchListener(this)
            binding.removeButton.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // ignores repeated clicks within 600 ms
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime >= 600L) {
                        lastClickTime = now
                        if (!removable) {
                            return
                        }
                        // The position is read at click time rather than at bind time, so it stays
                        // correct after earlier rows move; NO_POSITION means the row is being
                        // removed or is not yet laid out.
                        val pos: Int = bindingAdapterPosition
                        if (pos != RecyclerView.NO_POSITION) {
                            this@StopViewHolder.removeStopAt(pos)
                        }
                    }
                }
            })
        }


        override fun onItemSelected() {
        }


        override fun onItemClear() {
        }


        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            // Every branch below sets visibility and colours explicitly, because recycled views
            // keep what the previous binding set.
            val currentStopModel: OrderAddressModel = getItem(position)

            when (currentStopModel.pointType) {
                StopType.ADD_STOP -> {
                    binding.addressLayout.setBackgroundResource(DrawableRes.addressBackground)
                    binding.addressTv.text = binding.root.context.getString(
                        StyleIds.addStop
                    )
                    binding.addressIvText.visibility = View.GONE
                    binding.removeButton.visibility = View.GONE

                    binding.iconImage.setImageResource(DrawableRes.addStopIcon)
                    binding.iconImage.setBackgroundResource(DrawableRes.addStopIconBackground)
                    binding.addressTv.setTextColorRes(ColorRes.hintText)
                    binding.removeButton.visibility = View.GONE
                    binding.addDetailsTextView.visibility = View.GONE
                }

                StopType.STOP -> {
                    binding.addressLayout.setBackgroundResource(DrawableRes.addressBackground)
                    binding.removeButton.visibility = View.VISIBLE
                    binding.addressIvText.visibility = View.VISIBLE

                    binding.iconImage.setBackgroundColor(Color.TRANSPARENT)
                    // A STOP with no stopNumber falls back to its adapter position, for example
                    // "2" for the third row.
                    if (currentStopModel.stopNumber == null) {
                        binding.addressIvText.text = position.toString()
                    } else {
                        binding.addressIvText.text = currentStopModel.stopNumber.toString()
                    }
                    binding.iconImage.setImageResource(DrawableRes.stopIcon)
                    binding.addressTv.text = currentStopModel.address
                    binding.addressTv.setTextColorRes(ColorRes.addressText)
                    binding.addDetailsTextView.visibility =
                        if (showAddDetails) View.VISIBLE else View.GONE
                    binding.pickupAddressGradientView.visibility = if (showAddDetails) View.VISIBLE else View.GONE
                }

                StopType.PICK_UP -> {
                    binding.removeButton.visibility = View.GONE
                    binding.iconImage.setImageResource(DrawableRes.pickUpIcon)
                    binding.iconImage.setBackgroundColor(Color.TRANSPARENT)
                    binding.addressIvText.visibility = View.GONE
                    // With pickUpFirst the pick-up has no location, so the row shows hint text and
                    // a tinted background instead of the address.
                    if (pickUpFirst) {
                        binding.addressTv.text = binding.root.context.getString(
                            StyleIds.pickUpHint
                        )
                        binding.addressLayout.setBackgroundResource(DrawableRes.pickUpHintBackground)
                        binding.addressLayout.setBackgroundTint(ColorRes.pickUpHintTint)
                        binding.addressTv.setTextColorRes(ColorRes.pickUpHintText)
                    } else {
                        binding.addressTv.text = currentStopModel.address
                        binding.addressLayout.setBackgroundResource(DrawableRes.addressBackground)
                        binding.addressTv.setTextColorRes(ColorRes.addressText)
                    }
                    binding.addDetailsTextView.visibility =
                        if (showAddDetails) View.VISIBLE else View.GONE
                    binding.pickupAddressGradientView.visibility = if (showAddDetails) View.VISIBLE else View.GONE
                }

                StopType.DROP_OFF -> {
                    binding.addressLayout.setBackgroundResource(DrawableRes.addressBackground)
                    binding.addressIvText.visibility = View.GONE
                    binding.iconImage.setImageResource(DrawableRes.dropOffIcon)
                    binding.iconImage.setBackgroundColor(Color.TRANSPARENT)

                    // A null address means the drop-off is still empty (removeStopAt clears it
                    // this way), so the hint text is shown.
                    if (currentStopModel.address == null) {
                        binding.removeButton.visibility = View.GONE
                        binding.addressTv.text = binding.root.context.getString(
                            StyleIds.dropOffHint
                        )
                        binding.addressTv.setTextColorRes(ColorRes.hintText)
                    } else {
                        binding.addressTv.text = currentStopModel.address
                        binding.removeButton.visibility = View.VISIBLE
                        binding.addressTv.setTextColorRes(ColorRes.addressText)
                    }
                    // This overwrites the visibility chosen above, so the final remove-button
                    // state depends only on the two flags: visible only with at most one empty
                    // item and a located pick-up.
                    if (!hasMultipleStops && !pickUpFirst) {
                        binding.removeButton.visibility = View.VISIBLE
                    } else {
                        binding.removeButton.visibility = View.GONE
                    }
                    binding.addDetailsTextView.visibility =
                        if (showAddDetails) View.VISIBLE else View.GONE
                    binding.pickupAddressGradientView.visibility = if (showAddDetails) View.VISIBLE else View.GONE
                }

                // Leaves the views exactly as the previous binding left them.
                null -> {
                }
            }
            // Rebuilt on every bind, so the 600 ms timer restarts and the captured position and
            // model are those of this binding.
            binding.addressLayout.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // ignores repeated clicks within 600 ms
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime >= 600L) {
                        lastClickTime = now
                        // With reordering off, clicks on the pick-up row are swallowed.
                        if (!canReorder && currentStopModel.pointType == StopType.PICK_UP) {
                            return
                        }
                        // Passes the position captured at bind time, which can be stale if rows
                        // moved without a rebind.
                        clickListeners.onRemoveStop(position, currentStopModel)
                    }
                }
            })

            binding.addDetailsTextView.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // ignores repeated clicks within 600 ms
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime >= 600L) {
                        lastClickTime = now
                        clickListeners.onDetailsClick(currentStopModel)
                    }
                }
            })
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent?): Boolean {
            // With reordering off, the first row's handle never starts a drag, which matches
            // onItemMove refusing moves from or to index 0.
            if (bindingAdapterPosition == 0 && !canReorder) {
                return false
            }

            if (event?.action == MotionEvent.ACTION_DOWN) {
                itemTouchHelper?.startDrag(this@StopViewHolder)
            }
            // Returns false so the touch is not consumed and other handlers still receive it.
            return false
        }
    }

    /**
     * A DROP_OFF in a list of three or fewer is emptied rather than removed, so the route keeps
     * its drop-off slot. Any other item is removed, and an ADD_STOP is put back at index 1 if none
     * remains and more than two items are left. For example, removing the only ADD_STOP from
     * [PICK_UP, ADD_STOP, STOP, STOP, DROP_OFF] leaves four items, so a new ADD_STOP is inserted
     * after the pick-up.
     */
    private fun StopViewHolder.removeStopAt(position: Int) {
        val selectedItem = currentList[position]

        // Listeyi manipüle etmek için mevcut listenin kopyasını alıyoruz
        val updatedList = currentList.toMutableList()


        // This clears fields on the shared item object itself, which is also in currentList.
        if (selectedItem.pointType == StopType.DROP_OFF && updatedList.size <= 3) {
            updatedList[position].address = null
            updatedList[position].locationModel = null
        } else {
            updatedList.remove(selectedItem)

            // return@forEach only skips to the next item, so this ends as the last ADD_STOP found;
            // only whether it is null is used.
            var hasAddPoint: OrderAddressModel? = null
            updatedList.forEach {
                if (it.pointType == StopType.ADD_STOP) {
                    hasAddPoint = it
                    return@forEach
                }
            }

            if (hasAddPoint == null && updatedList.size > 2) {
                updatedList.add(1, OrderAddressModel(pointType = StopType.ADD_STOP))
            }
        }


        // Types and stop numbers must be recomputed before the list is shown, because the removal
        // shifts positions.
        assignStopTypes(updatedList)

        submitList(updatedList)

        // assignStopTypes mutates the same item objects the old list holds, so DiffUtil may see no
        // content change; the full rebind makes the new types and numbers appear.
        notifyDataSetChanged()


        clickListeners.onStopsChanged(updatedList)
    }

    /**
     * Called after a drag ends: onItemMove only reorders, and this retypes the items in their new
     * order, rebinds everything and reports a fresh copy.
     */
    override fun refresh() {
        assignStopTypes(currentList)

        notifyDataSetChanged()
        clickListeners.onStopsChanged(currentList.toMutableList())
    }

    /**
     * Mutates pointType and stopNumber on the given items and sets hasMultipleStops and
     * pickUpFirst. With more than one unlocated item, the first row becomes the pick-up: a hint if
     * it has no location. The first non-ADD_STOP item after it becomes the DROP_OFF, and every
     * later item becomes ADD_STOP. Otherwise, for more than two items, the first located item
     * becomes the PICK_UP and unlocated items become ADD_STOP. Located items become STOP, apart
     * from one DROP_OFF. Example: [A located, X empty, B located, C located] gives PICK_UP,
     * ADD_STOP, STOP, DROP_OFF. Lists of two or fewer keep their types.
     */
    fun assignStopTypes(itemList: List<OrderAddressModel>) {
        var isFieldSet = false
        var isDropOffSet = false
        var isAddStopSet = false

        val emptyLocations = ArrayList<OrderAddressModel>()

        itemList.forEach {
            if (it.locationModel == null) {
                emptyLocations.add(it)
            }
        }

        if (emptyLocations.size > 1) {
            hasMultipleStops = true

            // Example: [empty DROP_OFF, empty DROP_OFF] becomes a pick-up hint (pickUpFirst =
            // true) followed by a DROP_OFF.
            itemList.forEachIndexed {index, it ->
                    // Birinci item tanımlama
                    if (index == 0) {
                        if (it.locationModel == null && it.pointType == StopType.DROP_OFF) {
                            it.pointType = StopType.PICK_UP
                            pickUpFirst = true
                            isFieldSet = true
                        } else if (it.locationModel != null){
                            it.pointType = StopType.PICK_UP
                            pickUpFirst = false
                            isFieldSet = true
                        } else {
                            if (it.pointType != StopType.PICK_UP) {
                                it.pointType = StopType.ADD_STOP
                            } else {
                                it.pointType = StopType.PICK_UP
                                pickUpFirst = true
                                isFieldSet = true
                            }
                        }
                    } else {
                        // Once the pick-up is set, only one DROP_OFF is assigned; that includes an
                        // item that was a STOP, and the rest become ADD_STOP.
                        if (isFieldSet) {
                            if (it.pointType != StopType.ADD_STOP && !isDropOffSet) {
                                it.pointType = StopType.DROP_OFF
                                isDropOffSet = true
                            } else {
                                it.pointType = StopType.ADD_STOP
                            }
                        } else {
                            //if first item is undefined before point
                            if (it.locationModel != null) {
                                it.pointType = StopType.PICK_UP
                                isFieldSet = true
                                pickUpFirst = false
                            } else {
                                if (it.pointType == StopType.DROP_OFF || it.pointType == StopType.PICK_UP) {
                                    it.pointType = StopType.PICK_UP
                                    pickUpFirst = true
                                    isFieldSet = true
                                }
                            }
                        }
                    }
            }
        } else {
            hasMultipleStops = false

            // İlk öğeyi PICK_UP, son öğeyi DROP_OFF olarak ayarla
            if (itemList.size > 2) {
                itemList.forEachIndexed {index, it ->
                        if (!isFieldSet) {
                            if (it.locationModel != null){
                                it.pointType = StopType.PICK_UP
                                pickUpFirst = false
                                isFieldSet = true
                            } else {
                                it.pointType = StopType.ADD_STOP
                                isAddStopSet = true
                            }
                        } else {//pick-up already set
                            if (it.locationModel != null){
                                // Once an ADD_STOP has been seen, the last item becomes the
                                // DROP_OFF and the located items before it become STOP.
                                if (isAddStopSet) {

                                    if (index != itemList.size - 1) {
                                        it.pointType = StopType.STOP
                                    } else {
                                        it.pointType = StopType.DROP_OFF
                                        isDropOffSet = true
                                    }
                                } else {
                                    // A located item just before an empty last slot takes the
                                    // drop-off. Example: [A, B, empty] gives PICK_UP, DROP_OFF,
                                    // ADD_STOP.
                                    if (index == itemList.size - 2 && itemList[itemList.size - 1].locationModel == null) {
                                        it.pointType = StopType.DROP_OFF
                                        isDropOffSet = true
                                    } else {
                                        // Otherwise the last located item becomes the DROP_OFF.
                                        // Example: [A, B, C, D] all located gives PICK_UP, STOP,
                                        // STOP, DROP_OFF.
                                        if (!isDropOffSet && index == itemList.size - 1) {
                                            it.pointType = StopType.DROP_OFF
                                            isDropOffSet = true
                                        } else {
                                            it.pointType = StopType.STOP
                                        }
                                    }
                                }
                            } else {
                                it.pointType = StopType.ADD_STOP
                                isAddStopSet = true
                            }
                        }
                }
            }
        }
        // Runs on every call, whichever branch typed the items.
        numberStops(itemList)
    }

    /**
     * Numbers STOP rows from 1 in list order, skipping other types. For [PICK_UP, STOP, ADD_STOP,
     * STOP] the stops get 1 and 2. Other rows keep any number they had before.
     */
    private fun numberStops(list: List<OrderAddressModel>) {
        var stopCount = 1

        list.forEach {
            if (it.pointType == StopType.STOP) {
                it.stopNumber = stopCount
                stopCount++
            }
        }
    }

    class StopDiffCallback : DiffUtil.ItemCallback<OrderAddressModel>() {
        /**
         * Identity includes pointType and stopNumber, so a retyped or renumbered row counts as a
         * different item rather than a changed one.
         */
        override fun areItemsTheSame(
            oldItem: OrderAddressModel,
            newItem: OrderAddressModel
        ): Boolean {
            return oldItem.locationModel == newItem.locationModel &&
                oldItem.pointType == newItem.pointType &&
                oldItem.stopNumber == newItem.stopNumber
        }

        override fun areContentsTheSame(
            oldItem: OrderAddressModel,
            newItem: OrderAddressModel
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Called for each step of a drag. It only reorders, and types and numbers stay stale until
     * refresh runs.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (!canReorder) {
            // Keeps the first row fixed when reordering is off, so nothing can be moved onto or
            // off index 0.
            if (toPosition == 0 || fromPosition == 0) {
                return false
            }
        }

        // submitList needs a new list instance. Types are not reassigned here, and refresh
        // does that.
        val currentCopy = currentList.toMutableList()

        // currentList'ten çıkarılan öğeyi yeni konumuna koyuyoruz
        val movedItem = currentCopy.removeAt(fromPosition)
        // Example: moving from 3 to 1 in [P, S1, S2, D] removes D and gives [P, D, S1, S2].
        currentCopy.add(toPosition, movedItem)


        // 3. Güncellenmiş listeyi doğrudan submitList ile gönderiyoruz:
        //    submitList işlemi, DiffUtil aracılığıyla farkları hesaplayacak.
        submitList(currentCopy)

        // Returning true tells ItemTouchHelper the move was accepted.
        return true
    }

    /**
     * Callbacks the host implements: a row click, any change to the list (which receives a mutable
     * copy), and a details click.
     */
    interface StopListener {
        fun onRemoveStop(position: Int, item: OrderAddressModel)
        fun onStopsChanged(stops: MutableList<OrderAddressModel>)
        fun onDetailsClick(stop: OrderAddressModel)
    }
}
