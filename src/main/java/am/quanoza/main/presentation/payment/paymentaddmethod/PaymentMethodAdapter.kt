/*
 * Lists available payment methods by name in a RecyclerView and reports a tapped row to the
 * listener given at construction. ListAdapter diffs each submitted list with the model's callback.
 * Each bind looks up the current item by position and attaches a debounced click handler.
 */
package am.quanoza.main.presentation.payment.paymentaddmethod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintOneTextBinding
import app.fragment.transition.setOnDebouncedClickListener

internal class PaymentMethodAdapter(
    val listener: Listener,
) : ListAdapter<PaymentAddMethodAdapterModel, PaymentMethodAdapter.ViewHolder>(PaymentAddMethodAdapterModel.diffCallback) {
    private fun getModelAt(position: Int): PaymentAddMethodAdapterModel {
        return getItem(position)
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }


    /**
     * Inner, so it can reach the adapter's items and listener.
     */
    inner class ViewHolder(private val binding: ConstraintOneTextBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val model = getModelAt(position)
            binding.textView.text = model.name
            // The handler captures the model bound at this moment and is replaced on every rebind,
            // so a recycled row always reports its current item.
            binding.root.setOnDebouncedClickListener {
                listener.onModelClick(model)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ConstraintOneTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    interface Listener {

        fun onModelClick(
            model: PaymentAddMethodAdapterModel
        )
    }
}
