/*
 * Lists InvoiceModel rows as four text columns: the name, the price, a metric value and the
 * metric's unit label. The unit string given to the constructor is passed to formatCurrency for
 * every price. bind takes the name from id when displayName is empty, blanks the metric when it is
 * -1.0, and colors the price by the discount flag. Rows are matched by id through
 * InfoDiffCallback.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import am.quanoza.main.R
import app.fragment.transition.DistanceFormatter
import app.money.formatCurrency
import app.ui.binding.LinearFourTextBinding
import app.ui.util.LabelResolver
import models.InvoiceModel

class InfoAdapter(private val unit: String?) :
    ListAdapter<InvoiceModel, InfoAdapter.InfoViewHolder>(InfoDiffCallback()) {

    /**
     * Holds one inflated LinearFourTextBinding and sets all four columns on every bind, since
     * holders are reused across rows.
     */
    inner class InfoViewHolder(private val binding: LinearFourTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: InvoiceModel) {
            // An empty displayName marks a status summary row. id values 1–7 pick its label,
            // and any other value leaves the name blank.
            val name = if (model.displayName == "") when (model.id) {
                1 -> binding.root.context.getString(R.string.all)
                2 -> binding.root.context.getString(R.string.completed)
                3 -> binding.root.context.getString(R.string.cancelled)
                4 -> binding.root.context.getString(R.string.pending_pay)
                5 -> binding.root.context.getString(R.string.incomplete)
                6 -> binding.root.context.getString(R.string.failed)
                7 -> binding.root.context.getString(R.string.refunded)
                else -> ""
            } else model.displayName

            binding.firstText.text = name
            // A unit of -1 skips the LabelResolver lookup and leaves the unit text empty. The unit
            // text is shown only when metric is not -1.0.
            val unitText = if (model.unit != -1)
                LabelResolver.getLabel(binding.root.context, model.unit) else ""
            // A metric of -1.0 blanks both the value and its unit text.
            if (model.metric == -1.0) {
                binding.fourthText.text = ""
                binding.thirdText.text = ""
            } else {
                // For id 2 and 3 the value is truncated toward zero, so 12.9 shows as "12".
                // Other values go through formatDecimal.
                if (model.id == 2 || model.id == 3) {
                    binding.fourthText.text = model.metric.toInt().toString()
                } else {
                    binding.fourthText.text = DistanceFormatter.formatDecimal(model.metric)
                }
                binding.thirdText.text = unitText
            }
            // The price goes through formatAmount first and is then given the constructor's unit
            // as its currency.
            binding.secondText.text = DistanceFormatter.formatAmount(model.price).formatCurrency(unit)
            // Both branches set a color, so a reused holder does not keep the declined color from
            // an earlier row.
            if (model.discount) {
                binding.secondText.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.declined
                    )
                )
            } else {
                binding.secondText.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.black
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        val binding = LinearFourTextBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return InfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
