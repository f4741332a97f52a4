/*
 * Implements the five ValueMapper operations over TariffApi. Each method hands
 * networkHelper.proceed a mapper plus a lambda that makes one tariffApi call, so that call runs
 * only when proceed invokes the lambda. No state is kept beyond the two constructor dependencies.
 */
package app.api

import am.quanoza.main.data.network.api.TariffApi
import app.auth.ChainInterceptor
import app.locale.LocaleHelper
import app.mapper2.ItemMapper
import app.tariffs.mapper.TariffFareMapper
import app.tariffs.mapper.SyveViaMapper
import tariff.model2.TariffStateByProductIdRequestModel
import tariff.model2.TariffStateRequestModel

class TariffRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val tariffApi: TariffApi
) : ValueMapper {

    /**
     * The restrictionIds string goes unchanged to getTariffPurposeReasons, and ItemMapper.INSTANCE
     * is a mapper no other method here uses.
     */
    override fun findByName(restrictionIds: String) = networkHelper.proceed(ItemMapper.INSTANCE) {
        tariffApi.getTariffPurposeReasons(restrictionIds)
    }

    // The language is read once when the request is built, not when it runs.
    override fun findById(id: Long) = LocaleHelper.getCurrentLanguage().let { lang ->
        networkHelper.proceed(TariffFareMapper) {
            // Named arguments bind id to tariffId; TariffFareMapper, passed just above, appears in
            // no other method of this class.
            tariffApi.getTariffComboDetails(tariffId = id, lang = lang)
        }
    }

    override fun findByKey(requestModel: TariffStateByProductIdRequestModel) = LocaleHelper.getCurrentLanguage().let { lang ->
        networkHelper.proceed(SyveViaMapper) {
            tariffApi.getMainStateByProductId(
                requestModel = requestModel,
                lang = lang
            )
        }
    }

    /**
     * Create and update send no language, unlike the two lookups; all three pass
     * SyveViaMapper.
     */
    override fun create(requestModel: TariffStateRequestModel) = networkHelper.proceed(SyveViaMapper) {
        tariffApi.createTariffState(requestModel = requestModel)
    }

    /**
     * wrap mirrors create but calls updateTariffState, forwarding the same request model type
     * unchanged.
     */
    override fun wrap(requestModel: TariffStateRequestModel) = networkHelper.proceed(
        SyveViaMapper) {
        tariffApi.updateTariffState(requestModel = requestModel)
    }

}
