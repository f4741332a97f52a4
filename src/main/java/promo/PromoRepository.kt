package promo

import app.discount.model.DiscountModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The user's discounts and promo-code verification; implemented by PromoRepositoryImpl. */
interface PromoRepository {
    fun getDiscounts(): Flow<Resource<DiscountModel?>>

    fun verifyPromoCode(code: String): Flow<Resource<PromoVerificationResponseModel>>
}
