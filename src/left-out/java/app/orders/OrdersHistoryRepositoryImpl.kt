package app.orders

import am.quanoza.main.data.network.api.OrdersHistoryApi
import app.auth.ChainInterceptor
import app.mapping2.DetailMapper
import kotlinx.coroutines.flow.Flow

class OrdersHistoryRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val ordersHistoryApi: OrdersHistoryApi,
) : InvoiceRepository {

    /**
     * The API call is handed to proceed as a lambda, so proceed decides when it runs, and
     * DetailMapper converts the response.
     */
    override fun loadInvoice(invoiceId: Long): Flow<Invoice> {
        return networkHelper.proceed(
            DetailMapper,
        ) {
            ordersHistoryApi.getInvoice(invoiceId)
        }
    }
}
