package promo

import am.quanoza.main.data.network.api.PromoApi
import app.auth.ChainInterceptor
import app.discount.mapper.ResultMapper
import app.discount.model.DiscountModel
import app.model.promocode.PromoCodeRequest
import mapper.Mapper

class PromoRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val promoApi: PromoApi
) : PromoRepository {

    @Suppress("UNCHECKED_CAST")
    override fun getDiscounts() =
        networkHelper.proceed(ResultMapper.INSTANCE as Mapper<PromoCodesDataResponseModel, DiscountModel?>) {
            promoApi.getDiscounts()
        }

    override fun verifyPromoCode(code: String) =
        networkHelper.proceed { promoApi.verifyPromoCode(PromoCodeRequest(code)) }
}
