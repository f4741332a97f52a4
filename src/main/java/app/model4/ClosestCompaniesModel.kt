/*
 * Nearby-company record whose distance and rate are var, so they can change after construction.
 */
package app.model4

import app.model.tips.VenueType

data class ClosestCompaniesModel(
    val id: Long,
    val name: String,
    val phoneNumber: String,
    val companyId: Long,
    val address: CompanyAddressModel,
    val description: String?,
    val category: VenueType?,
    val avatarUrl: String?,
    val groups: List<String>?,
    var distance: Float,
    var rate: Long?
)
