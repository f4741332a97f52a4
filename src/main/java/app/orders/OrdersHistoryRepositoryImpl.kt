package app.orders

import am.quanoza.main.data.network.api.OrdersHistoryApi
import app.auth.ChainInterceptor
import app.invoice.InvoiceBaseResponseModel
import app.mapping2.DetailMapper
import mapper.Mapper
import kotlinx.coroutines.flow.Flow
import models.ParcelableComboDetails
import resource.Resource

class OrdersHistoryRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val ordersHistoryApi: OrdersHistoryApi,
) : InvoiceRepository {

    /**
     * The API call is handed to proceed as a lambda, so proceed decides when it runs, and
     * DetailMapper converts the response.
     */
    override fun getInvoiceDetails(invoiceId: Long): Flow<Resource<ParcelableComboDetails>> {
        return networkHelper.proceed(
            DetailMapper.INSTANCE as Mapper<InvoiceBaseResponseModel, ParcelableComboDetails>,
        ) {
            ordersHistoryApi.getInvoice(invoiceId)
        }
    }
}
