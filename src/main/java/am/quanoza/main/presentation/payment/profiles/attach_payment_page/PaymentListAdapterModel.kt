/*
 * Holds one payment card row for a selectable list, built from PaymentMethod objects by
 * mapToModels. DIFF_CALLBACK lets a list adapter compute updates between old and new lists of
 * these rows. Being Parcelable, a row can be stored in a Bundle.
 */
package am.quanoza.main.presentation.payment.profiles.attach_payment_page

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import app.fragment.transition.firstFourChars
import kotlinx.parcelize.Parcelize
import app.payment.model2.PaymentMethod

@Parcelize
data class PaymentListAdapterModel(
    val id: Long,
    val ownerName: String,
    val hiddenNumbers: String,
    var cardType: Int?,
    val cardNumber: String,
    var isSelected: Boolean = false
) : Parcelable {

    companion object {
        /**
         * Both checks use data-class equality over all six constructor properties, so changing
         * isSelected or cardType makes DiffUtil treat the row as a different item rather than an
         * updated one.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PaymentListAdapterModel>() {
            override fun areItemsTheSame(
                oldItem: PaymentListAdapterModel,
                newItem: PaymentListAdapterModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: PaymentListAdapterModel,
                newItem: PaymentListAdapterModel
            ): Boolean {
                return oldItem == newItem
            }

        }

        /**
         * Maps one-to-one in list order, and every row starts with isSelected false. The !! on
         * cardName or cardNumber throws NullPointerException for any null entry, which fails the
         * whole mapping.
         */
        fun mapToModels(paymentList: List<PaymentMethod>): List<PaymentListAdapterModel> {
            return paymentList.map {
                PaymentListAdapterModel(
                    id = it.paymentId,
                    ownerName = it.cardName!!,
                    hiddenNumbers = it.cardNumber.firstFourChars(),
                    cardType = it.cardType,
                    cardNumber = it.cardNumber!!
                )
            }
        }
    }
}
