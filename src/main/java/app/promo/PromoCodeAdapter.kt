/*
 * Renders a mixed list of promo entries and section titles. getItemViewType turns each item's
 * itemType into its ordinal, and onCreateViewHolder maps that number back through
 * ItemType.fromOrdinal to inflate either a DetailInfoBinding promo row or an ItemTitleBinding
 * title row. onBindViewHolder then picks the bind call by holder class. Promo rows report taps on
 * their type label to the listener, passing the bound PromoItem.
 */
package app.promo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.discount.model.PromoListItem
import app.discount.model.PromoListItem.ItemType
import app.discount.model.PromoListItem.PromoItem
import app.discount.model.PromoListItem.TextItem
import am.quanoza.main.R
import app.ui.binding.DetailInfoBinding
import app.ui.binding.ItemTitleBinding
import app.fragment.transition.setOnDebouncedClickListener

class PromoCodeAdapter(
    val listener: OnPromoItemClickListener,
) : ListAdapter<PromoListItem, RecyclerView.ViewHolder>(PromoDiffCallback()) {

    inner class PromoViewHolder(private val binding: DetailInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindPromo(model: PromoItem) {
            // Percentage amounts use their own text view and hide the fixed-value and
            // usage-counter views with INVISIBLE, so those views keep their space. Fixed amounts
            // remove the percentage view with GONE and show the other two. A recycled holder can
            // move between the two cases, so each branch sets all three visibilities.
            when (model.amountType) {
                PromoItem.AmountType.Percentage -> {
                    binding.promoPercentageValueTextview.text = model.amount
                    binding.promoPercentageValueTextview.visibility = View.VISIBLE
                    binding.promoValueTextview.visibility = View.INVISIBLE
                    binding.promoUsageCounterTextview.visibility = View.INVISIBLE
                }
                PromoItem.AmountType.Fixed -> {
                    binding.promoPercentageValueTextview.visibility = View.GONE
                    binding.promoValueTextview.visibility = View.VISIBLE
                    binding.promoUsageCounterTextview.visibility = View.VISIBLE
                    binding.promoValueTextview.text = model.amount
                }
            }

            binding.promoTypeTextView.text = describeItems(model.allPromoTariffs)
            binding.titleText.text = model.expiresDate
            // The caption and the usage counter get the same formatted text. For example, useCount
            // 3 is passed as "3" into R.string.discounts_amount.
            binding.captionText.text = binding.root.context.getString(R.string.discounts_amount, model.useCount.toString())
            binding.promoUsageCounterTextview.text = binding.root.context.getString(R.string.discounts_amount, model.useCount.toString())

            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            binding.promoTypeTextView.setOnDebouncedClickListener {
                listener.onPromoItemClick(model)
            }
        }

        /**
         * Summarizes the tariff names. Exactly eight names give the fixed all-orders text; this
         * check comes first, so eight never reaches the "+N" form. More than two names show the
         * first two plus a count of the rest, so A, B, C, D, E gives "A, B +3". Two names are
         * joined, and one name is shown alone.
         */
        private fun describeItems(list: List<String>): String {
            return when {
                list.size == 8 -> "for all orders"
                list.size > 2 -> "${list[0]}, ${list[1]} +${list.size - 2}"
                list.size == 2 -> "${list[0]}, ${list[1]}"
                else -> list[0]
            }
        }
    }

    inner class TitleViewHolder(private val binding: ItemTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(position: Int) {
            // This holder is created only for ItemType.TITLE, and the cast holds only while those
            // positions carry TextItem items.
            binding.titleText.text = (getItem(position) as TextItem).titleText
        }
    }

    /**
     * This ordinal reaches onCreateViewHolder as viewType and is read back there with
     * ItemType.fromOrdinal.
     */
    override fun getItemViewType(position: Int) = getItem(position).itemType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(ItemType.fromOrdinal(viewType)) {
            ItemType.PROMO -> {
                val binding = DetailInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PromoViewHolder(binding)
            }
            ItemType.TITLE -> {
                val binding = ItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PromoViewHolder -> holder.bindPromo(getItem(position) as PromoItem)
            is TitleViewHolder -> holder.bindTitle(position)
        }
    }

    interface OnPromoItemClickListener {
        fun onPromoItemClick(item: PromoItem)
    }

    class PromoDiffCallback : DiffUtil.ItemCallback<PromoListItem>() {
        /**
         * Whole-item equality serves as identity, so an item whose fields change is treated as
         * removed and reinserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: PromoListItem, newItem: PromoListItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: PromoListItem, newItem: PromoListItem) = oldItem == newItem
    }
}
