package app.customercare

import app.model5.CareModel
import app.quanoza.orderhistory.CustomerCareResponseModel
import mapper.Mapper

/** Copies each customer-care reason field by field; a missing list gives no reasons. */
object CustomerCareOptionsMapper : Mapper<List<CustomerCareResponseModel>?, List<CareModel>> {
    override fun map(input: List<CustomerCareResponseModel>?): List<CareModel> =
        input.orEmpty().map { CareModel(it.carId, it.careType, it.careTypeText) }
}
