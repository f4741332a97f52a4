/*
 * Holds the id and display name of one available payment method for a list, and supplies the
 * DiffUtil callback a list adapter uses to decide which rows match and which changed.
 */
package am.quanoza.main.presentation.payment.paymentaddmethod

import androidx.recyclerview.widget.DiffUtil
import app.payment.model2.AvailablePaymentMethodModel

data class PaymentAddMethodAdapterModel(val id: Long, val name: String) {

    companion object {

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<PaymentAddMethodAdapterModel>
                = object : DiffUtil.ItemCallback<PaymentAddMethodAdapterModel>() {
            // Rows are matched by id alone, so an entry with the same id but a new name counts as
            // the same row and is only rebound.
            override fun areItemsTheSame(oldItem: PaymentAddMethodAdapterModel, newItem: PaymentAddMethodAdapterModel): Boolean {
                return newItem.id == oldItem.id
            }
            override fun areContentsTheSame(oldItem: PaymentAddMethodAdapterModel, newItem: PaymentAddMethodAdapterModel): Boolean {
                // Data class equality compares both id and name.
                return newItem == oldItem
            }
        }

        val diffCallback: DiffUtil.ItemCallback<PaymentAddMethodAdapterModel>
            get() = DIFF_CALLBACK

        /**
         * Throws a NullPointerException if the source has no id or no bank name, so only fully
         * populated methods may be passed in.
         */
        fun fromAvailablePaymentMethod(availablePaymentMethodModel: AvailablePaymentMethodModel): PaymentAddMethodAdapterModel {
            return PaymentAddMethodAdapterModel(
                id = availablePaymentMethodModel.id!!,
                name = availablePaymentMethodModel.bankName!!
            )
        }
    }
}
