/*
 * Builds PromoListItem.PromoItem rows from promo-code responses, yielding null for a null list. A
 * response becomes an item only when its amount, its count and every tariff group region are
 * present; any other response is dropped silently by mapNotNull.
 */
package app.discount.mapper

import app.discount.model.PromoListItem
import app.discount.model.PromoTariffGroupModel
import mapper.Mapper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import promo.PromoCodeTariffGroupResponseModel
import promo.PromoCodesListResponseModel

object DiscountCampaignMapper: Mapper<Any?, Any?> {
    /**
     * The cast is unchecked, so a wrongly typed list fails only later, when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun map(obj: Any?): Any? = mapCampaigns(obj as List<PromoCodesListResponseModel>?)

    fun mapCampaigns(list: List<PromoCodesListResponseModel>?): List<PromoListItem>? {
        val formatter: DateTimeFormatter = DateTimeFormat.forPattern("MMM d, yyyy")

        return list?.mapNotNull {
            // A HashSet drops tariff ids that several groups share but keeps no order, so the
            // order of allPromoTariffs is arbitrary.
            val allTariffIds: MutableSet<String> = HashSet<String>()
            it.tariffGroups?.forEach { tariffGroup: PromoCodeTariffGroupResponseModel ->
                val tariffs = tariffGroup.tariffs?: emptyList()
                allTariffIds.addAll(tariffs)
            }

            // Parsing runs before the amount and count checks, so a timestamp the parser rejects
            // throws and stops the whole mapping, even for a promo that would have been skipped.
            val expirationDate = DateTime.parse(it.expirationDate)
                .withZone(DateTimeZone.getDefault())

            val expirationLocalDateTime = formatter.print(expirationDate)

            it.amount?.let { amount ->
                val amountType =
                    if (it.discountType != 1)
                        // Only discountType 1 means Percentage; any other value, null included,
                        // falls back to Fixed.
                        PromoListItem.PromoItem.AmountType.Fixed
                    else PromoListItem.PromoItem.AmountType.Percentage

                PromoListItem.PromoItem(
                    amount,
                    amountType,
                    it.count ?: return@mapNotNull null,
                    // a tariff group without a region drops the whole promo
                    it.tariffGroups?.map { promoTariffGroup ->
                        PromoTariffGroupModel(
                            region = promoTariffGroup.region ?: return@mapNotNull null,
                            tariffs = promoTariffGroup.tariffs ?: emptyList()
                        )
                    }?: emptyList(),
                    expiresDate = "Expires $expirationLocalDateTime",
                    allPromoTariffs = allTariffIds.toList()
                )
            }
        }
    }
}
