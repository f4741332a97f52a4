/*
 * Shows countries in a RecyclerView, each row with name, phone code, optional flag and a selection
 * mark. submitList replaces the whole list; onBindViewHolder passes each item to its holder, which
 * applies colors, marks selection and sends taps to itemClick.
 */
package app.ui.country

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CountryItemBinding
import country.CountryItem

internal class CountryAdapter(
    private val selectedId: String,
    private val itemClick: (item: CountryItem) -> Unit,
     @ColorRes private val tintColor: Int,
     @ColorRes private val textColor: Int
) : RecyclerView.Adapter<CountryAdapter.ItemViewHolder>() {

    private var items: List<CountryItem> = emptyList()


    override fun getItemCount(): Int  = items.size


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
        holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ItemViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = CountryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * Nothing is diffed here, so every visible row rebinds.
     */
    fun submitList(list: List<CountryItem>) {
        items = list
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(
        private val binding: CountryItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CountryItem) {
            val title = "${item.countryName} ${item.phoneCode}"
            // This is a substring test: selectedId "AM" marks a row whose codeName is "AM", and
            // also one whose codeName is "A".
            val isSelect = selectedId.contains(item.codeName.toString())
            binding.apply {

                name.text = title
                // When flagImage is null, the flag view is cleared.
                item.flagImage?.let { flagImage ->
                    flag.setImageResource(flagImage.toInt())
                } ?: flag.setImageDrawable(null)

                countrySelected.isVisible = isSelect
                root.context?.let { context ->
                    root.background.setTint(ContextCompat.getColor(context, tintColor))
                    root.context?.let { textContext ->
                        name.setTextColor(ContextCompat.getColor(textContext, textColor))
                        root.isSelected = isSelect

                        // The listener is set on every bind, so a recycled row reports the item it
                        // currently shows.
                        root.setOnClickListener {
                            itemClick(item)
                        }
                    }
                }
            }
        }
    }
}
