/*
 * Parcelable holder for a named group of payment methods, with nullable flags and a replaceable
 * method list.
 */
package app.payment.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentGroup(
    val id: Long,
    val name: String?,
    private val isPrimary: Boolean?,
    val enabled: Boolean?,
    var methods: List<PaymentMethod>?,
) : Parcelable
