/*
 * Converts closest-company data both ways: a ClosestCompaniesModel becomes a stored row, and a
 * stored row becomes a PartnerModel.
 */
package app.model3

import app.model4.ClosestCompaniesModel
import partners.PartnerModel

/**
 * Each group string is parsed to a Long, and a non-numeric entry such as "abc" becomes null
 * instead of throwing. rate is passed on as trophy, and lat and lng are left out.
 */
fun ClosestCompanyEntity.toCompanyModel(): PartnerModel {
    return PartnerModel(
        id = id,
        name = name,
        phoneNumber = phoneNumber,
        companyId = companyId,
        streetName = streetMame,
        description = description,
        category = category,
        avatarUrl = avatarUrl,
        groups = groups?.map { it.toLongOrNull() },
        distance = distance,
        trophy = rate
    )
}

/**
 * The address supplies placeName, lat and lng, and category is reduced to its code, or to null
 * when it is absent.
 */
fun ClosestCompaniesModel.toClosestCompanyEntity(): ClosestCompanyEntity {
    return ClosestCompanyEntity(
        id = id,
        name = name,
        phoneNumber = phoneNumber,
        companyId = companyId,
        streetMame = address.placeName,
        description = description,
        category = category?.code,
        avatarUrl = avatarUrl,
        groups = groups,
        distance = distance,
        rate = rate,
        lat = address.lat,
        lng = address.lng
    )
}
