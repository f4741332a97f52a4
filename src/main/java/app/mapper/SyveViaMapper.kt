/*
 * Converts a payments response into PaymentSettings, made of three parts: the payment groups with
 * their methods, the list of available payment methods, and one selected method. map only
 * delegates to mapDetails, which takes a null response to null.
 */
package app.mapper

import app.payment.model2.AvailablePaymentMethodModel
import app.payment.model2.PaymentGroup
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import app.payment2.PaymentsResponseModel
import mapper.Mapper

object SyveViaMapper : Mapper<PaymentsResponseModel?, PaymentSettings?> {
    override fun map(input: PaymentsResponseModel?): PaymentSettings? {
        return mapDetails(from = input)
    }

    fun mapDetails(from: PaymentsResponseModel?): PaymentSettings? {
        if (from == null) return null
        // Groups without an id are dropped, and each kept group's id is copied into its methods as
        // profileId.
        val profiles = from.profiles?.mapNotNull { source ->
            val id = source.id ?: return@mapNotNull null

            // The status elvis returns from mapDetails itself, not only from this lambda. So a
            // single method without a status, in any kept group, makes the whole result null.
            val paymentMethods = source.payments?.map { method ->
                PaymentMethod(
                    paymentId = method.id,
                    name = method.name,
                    isDefault = method.default,
                    cardName = method.cardName,
                    cardNumber = method.cardNumber,
                    block = method.block,
                    cardType = method.cardType,
                    status = method.status ?: return null,
                    profileId = id,
                    paymentInfo = method.infoModel?.localizedText()
                )
            }
            PaymentGroup(
                id = id,
                name = source.name,
                isPrimary = source.default,
                enabled = source.shared,
                methods = paymentMethods
            )
        }

        // Only id and name are carried over, with name becoming bankName. A null list in the
        // response stays null.
        val payments = from.paymentMethods?.map { method ->
            AvailablePaymentMethodModel(
                id = method.id,
                bankName = method.name
            )
        }?.toMutableList()

        // The last method flagged as default wins; otherwise the first method of the first group is used.
        var selectedPayment: PaymentMethod? = profiles
            ?.flatMap { group -> group.methods.orEmpty() }
            ?.lastOrNull { method -> method.isDefault == true }

        // The fallback reads only the first group. With groups [A with no methods, B with m1], it
        // gives null, not m1. An empty or null group list also gives null.
        if (selectedPayment == null) {
            selectedPayment = profiles?.let {
                return@let if (it.isEmpty()) null else it.first().methods?.firstOrNull()
            }
        }

        return PaymentSettings(profiles, payments, selectedPayment)
    }
}
