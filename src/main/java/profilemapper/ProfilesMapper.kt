/*
 * Maps the payment profile list response into PaymentProfileListModel, with one PaymentProfile per
 * entry.
 */
package profilemapper

import app.payment.model2.PaymentProfile
import app.payment.model2.PaymentProfileListModel
import app.payment2.PaymentProfileListResponseModel
import mapper.Mapper

object ProfilesMapper : Mapper<PaymentProfileListResponseModel?, PaymentProfileListModel?> {
    override fun map(input: PaymentProfileListResponseModel?): PaymentProfileListModel? {
        if (input == null) return null
        // A null profiles list stays null rather than becoming empty. Each entry keeps its id,
        // name and type.
        return PaymentProfileListModel(
            input.profiles?.map { PaymentProfile(it.profileId, it.name, it.profileType) }
        )
    }
}
