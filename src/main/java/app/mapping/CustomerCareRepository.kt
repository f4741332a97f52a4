/*
 * Routes customer care reads and writes through networkHelper.proceed: options are fetched for the
 * current language and passed along with CustomerCareOptionsMapper, while submissions are passed
 * without a mapper.
 */
package app.mapping

import am.quanoza.main.data.network.api.OrdersHistoryApi
import app.auth.ChainInterceptor
import app.customercare.CustomerCareOptionsMapper
import app.locale.LocaleHelper
import app.orderhistory.model.CustomerCareSubmitRequest

class CustomerCareRepository(
    private val networkHelper: ChainInterceptor,
    private val ordersHistoryApi: OrdersHistoryApi,
) : ResultFactory {

    // The language is read when the flow is created, not when it is collected.
    override fun getCustomerCareOptions() = LocaleHelper.getCurrentLanguage().let { language ->
        networkHelper.proceed(CustomerCareOptionsMapper) {
            // Only the language varies between calls; the second argument is always the literal
            // "user".
            ordersHistoryApi.getCustomerCareOptions(
                language, "user"
            )
        }
    }

    /**
     * The given request is passed straight to postCustomerCareOption.
     */
    override fun createFor(
        option: CustomerCareSubmitRequest
    ) = networkHelper.proceed { ordersHistoryApi.postCustomerCareOption(option) }
}
