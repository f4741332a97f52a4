package am.quanoza.main.presentation.main.tariffs.schedulerecyclerview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.datetime.DateTimeUtils
import app.fragment.transition.dpToPx
import app.fragment.transition.setTextColorRes
import app.fragment.transition.spToPx
import app.resources.AttrIds
import app.resources.ColorRes
import org.joda.time.DateTime
import tariff.list.CenterSnapHelper
import tariff.list.TariffDiffCallback

/**
 * A custom vertical number picker implemented as a RecyclerView.
 *
 * Allows users to select values from a list with central snapping.
 *
 * Features:
 * - Snaps the centered item into place
 * - Text size and color configurable from XML attributes
 * - Implements basic data diffing for performance
 */
class CustomNumberPicker(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    companion object

    /** Space between items in px */
    var itemSpacing = 8.dpToPx(context)

    /** Text size in sp converted to px */
    private var textSize = 18f.spToPx(context)

    /** Text color */
    private var textColor: Int = Color.BLACK

    /** List of string data displayed in the picker */
    var itemsData: List<String> = listOf()

    /** Index of the currently selected item */
    var selectedPosition = 0

    /** Adapter to manage data and bind views */
    private val adapter = ItemAdapter()

    /** Fixed height of each item */
    private val itemHeight = 38.dpToPx(context)

    /** Custom snap helper to center the view */
    val snapHelper = CenterSnapHelper(itemHeight * 2)

    var listener: OnTimeSelectedListener? = null


    init {
        attrs?.let {
            // XML attributes override the defaults above. The TypedArray must be recycled after
            // reading.
            context.obtainStyledAttributes(it, AttrIds.CustomNumberPicker, 0, 0).apply {
                itemSpacing = this.getDimensionPixelSize(AttrIds.ITEM_SPACING, itemSpacing)
                textSize = this.getDimension(AttrIds.TEXT_SIZE, textSize)
                textColor = this.getColor(AttrIds.TEXT_COLOR, textColor)
                recycle()
            }
        }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        setAdapter(adapter)
        clipToPadding = false
        // Two rows of padding at each end, with clipToPadding off, let the first and last items
        // scroll into the middle of the five-row view. With 38 dp rows, the view is 190 dp tall
        // and the middle row spans 76–114 dp.
        setPadding(paddingLeft, itemHeight * 2, paddingRight, itemHeight * 2)
        snapHelper.attachToRecyclerView(this)

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The snapped centre view defines the selection. A change rebinds every row so
                // that only the new centre gets the selected colour.
                val centerView = snapHelper.findSnapView(layoutManager)
                centerView?.let {
                    val position = getChildAdapterPosition(it)
                    if (position != selectedPosition) {
                        selectedPosition = position
                        adapter.notifyDataSetChanged()
                    }
                    // This runs on every scroll callback, not only on a change. Position 0 reports
                    // now plus 30 minutes (14:10 gives 14:40). Any other position reports the
                    // start of today. The item text is not used.
                    post {
                        if (selectedPosition == 0) {
                            listener?.onTimeSelected(DateTimeUtils.now2.plusMinutes(30))
                        } else {
                            listener?.onTimeSelected(DateTimeUtils.now2.withTimeAtStartOfDay())
                        }
                    }
                }
            }
        })
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Height is always exactly five rows, whatever the parent asks for. This matches the
        // two-row padding, so one row sits in the centre.
        val height = itemHeight * 5
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    /**
     * Returns the currently selected string item.
     */
    val selectedItem: String
        get() = itemsData.getOrElse(selectedPosition) { "" }

    /**
     * Updates the list of items using a diff algorithm to animate changes.
     */
    fun setItems(newItems: List<String>) {
        // Keep the same string selected if it survives the update. Otherwise keep the index if it
        // is still in range, or else fall back to 0. For example, ["A","B","C"] with "C" selected
        // becomes ["B","C"] with index 1. Replacing it with ["X","Y"] gives index 0.
        val previousSelectedItem = itemsData.getOrNull(selectedPosition)
        var previousSelectedPosition = selectedPosition
        val diffResult = DiffUtil.calculateDiff(TariffDiffCallback(itemsData, newItems))
        itemsData = newItems
        selectedPosition = if (previousSelectedItem != null && previousSelectedItem in itemsData) {
            itemsData.indexOf(previousSelectedItem)
        } else if (selectedPosition < itemsData.size) {
            selectedPosition
        } else {
            0
        }
        // This dispatches after itemsData is replaced, so rebinds read the new list.
        diffResult.dispatchUpdatesTo(adapter)
        // Posted so the recolouring runs after the diff updates are applied.
        post {
            notifyPositionsChanged(previousSelectedPosition, selectedPosition)
        }
    }

    /**
     * Helper to notify item changes when position changes.
     */
    private fun notifyPositionsChanged(oldPos: Int, newPos: Int) {
        if (oldPos != newPos) {
            adapter.notifyItemChanged(oldPos)
            adapter.notifyItemChanged(newPos)
        }
    }


    /**
     * ViewHolder for individual text items.
     */
    inner class ItemViewHolder(itemView: View) : ViewHolder(itemView)

    /**
     * Adapter for the RecyclerView, handling data binding and view creation.
     */
    inner class ItemAdapter : Adapter<ItemViewHolder>() {
        override fun getItemCount() = itemsData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val textView = TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight
                )
                gravity = Gravity.CENTER or Gravity.START
                // textSize is already in px, so PX units stop it being scaled twice.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CustomNumberPicker.textSize)
                setTextColor(textColor)
            }
            return ItemViewHolder(textView)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val textView = holder.itemView as TextView
            textView.text = itemsData[position]
            textView.setTypeface(null, Typeface.BOLD)
            if (position == selectedPosition) {
                textView.setTextColorRes(ColorRes.selectedText)
            } else {
                textView.setTextColorRes(ColorRes.unselectedText)
            }
        }
    }

    interface OnTimeSelectedListener {
        fun onTimeSelected(time: DateTime)
    }

}
