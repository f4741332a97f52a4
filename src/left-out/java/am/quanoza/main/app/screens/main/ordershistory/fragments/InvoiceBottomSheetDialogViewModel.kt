/*
 * Downloads a trip's invoice PDF through the repository on the IO dispatcher. A successful
 * response body is saved to a file, and the caller receives either that file or a failure signal
 * through callbacks passed through runCallback.
 */
package am.quanoza.main.app.screens.main.ordershistory.fragments

import androidx.lifecycle.viewModelScope
import h.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import n1.saveResponseBody
import q3.TripRepository
import t1.ApiResult

class InvoiceBottomSheetDialogViewModel(
    private val tripRepository: TripRepository,
) : BaseViewModel() {

    /**
     * Error, Failure and NetworkError all call onErrorCallback, while a Success with null data
     * calls neither callback.
     */
    fun downloadInvoice(
        tripId: Int,
        offset: String,
        onSuccessCallback: (File) -> Unit,
        onErrorCallback: () -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            tripRepository.getInvoicePdf(tripId, offset)
                .collect { result ->
                    when (result) {
                        is ApiResult.Error -> runCallback { onErrorCallback() }
                        is ApiResult.Failure -> runCallback { onErrorCallback() }
                        is ApiResult.NetworkError -> runCallback { onErrorCallback() }
                        is ApiResult.Success -> result.data?.let {
                            // Saves the received PDF to a file before handing it to the caller
                            val invoice = it.saveResponseBody("Invoice.pdf")
                            runCallback { onSuccessCallback(invoice) }
                        }
                    }
                }
        }
    }

}
