/*
 * Bundles a profile's name and id with its existing payments, and Parcelize generates the parcel
 * code.
 */
package am.quanoza.main.app.models.payment

import am.quanoza.main.app.models.PaymentListModel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentPutExtraModel(
    val profileName: String,
    val profileId: Int,
    val existPayments: List<PaymentListModel>
) : Parcelable
