package paymentstatus

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the payment-issue sheet shows for a failing card: icon and text resources, the replace
 * button's visibility and text, whether delete is enabled and whether replace acts as cancel.
 */
@Parcelize
class PaymentStatus(
    val paymentStatusIcon: Int,
    val titleText: Int,
    val subtitleText: Int,
    val replaceText: Int,
    val isReplaceVisible: Int,
    val isDeleteEnabled: Boolean,
    val isCancelVisible: Boolean
) : Parcelable
