/*
 * Turns invoice request states into one callback call. On Success with non-null data, the response
 * is mapped to InvoiceData and passed to the callback on the main dispatcher. Every other state,
 * and a null payload, produces no call.
 */
package am.quanoza.main.app.screens.rate

import invoice.InvoiceData
import invoice.InvoiceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mapper.InvoiceMapper
import network.RequestState

internal class InvoiceCollector(
    private val scope: CoroutineScope,
    private val callback: (InvoiceData) -> Unit
) : FlowCollector<RequestState<InvoiceResponse?>> {

    override suspend fun emit(value: RequestState<InvoiceResponse?>) = handleInvoiceState(value)

    private suspend fun handleInvoiceState(state: RequestState<InvoiceResponse?>) {
        when (state) {
            is RequestState.Loading -> {}
            is RequestState.Error -> {}
            is RequestState.Empty -> {}
            is RequestState.Success -> {
                if (state.data != null) {
                    // A new InvoiceMapper is created for each mapped response.
                    scope.launch(Dispatchers.Main) { callback(InvoiceMapper() map state.data) }
                }
            }
        }
    }
}
