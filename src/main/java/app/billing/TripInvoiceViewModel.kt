package app.billing

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.factory.ItemFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * ViewModel that downloads a trip invoice PDF.
 *
 * @property tripRepository repository used to fetch the invoice
 */
@HiltViewModel
class TripInvoiceViewModel @Inject constructor(
    private val tripRepository: ItemFactory
) : ViewModel() {

    /**
     * Fetches the invoice for the given [timestamp] and [offset], saves it as a PDF file and
     * reports the result via the supplied callbacks.
     *
     * @param onSuccessCallback invoked with the saved PDF [File] on success
     * @param onErrorCallback invoked on failure, loading, or empty result
     */
    fun loadInvoicePage(
        timestamp: Long,
        offset: String,
        onSuccessCallback: (File?) -> Unit,
        onErrorCallback: () -> Unit
    ) {
        // Runs on the IO dispatcher so the response body can be written to disk off the main
        // thread; viewModelScope cancels the download when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            tripRepository.fromTimestampAndName(timestamp, offset).collect(
                InvoiceStateCollector(onErrorCallback, onSuccessCallback)
            )
        }
    }

}
