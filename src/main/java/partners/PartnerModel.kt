/*
 * Carries one partner's data for a list row. Its generated equals compares every field, which the
 * partner adapter uses to decide whether a row changed.
 */
package partners

data class PartnerModel(
    val id: Long,
    val name: String,
    val phoneNumber: String,
    val companyId: Long,
    val streetName: String?,
    val description: String?,
    val category: Long?,
    val avatarUrl: String?,
    val groups: List<Long?>?,
    val distance: Float,
    val trophy: Long?
) {
    override fun toString(): String {
        return "PartnersAdapterModel(id=$id, name=$name, phoneNumber=$phoneNumber, " +
            "companyId=$companyId, streetMame=$streetName, description=$description, " +
            "category=$category, avatarUrl=$avatarUrl, groups=$groups, distance=$distance, " +
            "trophy=$trophy)"
    }
}
