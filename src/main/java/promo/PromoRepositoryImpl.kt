/*
 * Implements PromoRepository by running each PromoApi call through ChainInterceptor.proceed, which
 * turns the response into a Flow of Resource using the mapper or serializer it is given.
 */
package promo

import am.quanoza.main.data.network.api.PromoApi
import app.auth.ChainInterceptor
import app.discount.mapper.ResultMapper
import app.discount.model.DiscountModel
import app.model.promocode.PromoCodeRequest
import kotlinx.coroutines.flow.map
import mapper.Mapper
import resource.Resource

class PromoRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val promoApi: PromoApi
) : PromoRepository {

    /**
     * The shared ResultMapper is cast to the Mapper type needed here. The compiler cannot check
     * this cast, so a wrong type fails only when a response is mapped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDiscounts() =
        networkHelper.proceed(ResultMapper.INSTANCE as Mapper<PromoCodesDataResponseModel, DiscountModel?>) {
            promoApi.getDiscounts()
        }

    override fun verifyPromoCode(code: String) =
        networkHelper.proceed(PromoVerificationResponseModel.serializer()) { promoApi.verifyPromoCode(PromoCodeRequest(code)) }
            // a refused code (400) comes back as Loading with the server's {message}
            .map { (it as? Resource.Loading)?.data?.let { refused -> Resource.ErrorString(refused.message) } ?: it }
}
