/*
 * Copies the payment profile details response into PaymentProfileInfo, passing linked users and
 * attached payments unchanged.
 */
package profilemapper

import app.payment.model2.PaymentProfileInfo
import app.payment2.PaymentProfileInfoResponseModel
import mapper.Mapper

object ProfileDetailsMapper : Mapper<PaymentProfileInfoResponseModel?, PaymentProfileInfo?> {
    override fun map(input: PaymentProfileInfoResponseModel?): PaymentProfileInfo? {
        // A null response gives null, not an empty model.
        if (input == null) return null
        return PaymentProfileInfo(input.linkedUsers, input.attachPayments)
    }
}
