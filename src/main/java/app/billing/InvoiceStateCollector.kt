package app.billing

import app.fragment.transition.getMainImmediateScope
import app.fragment.transition.saveToDownloads
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import java.io.File

/**
 * Forwards [Resource] states of the invoice download to the success or error lambdas.
 *
 * @property onErrorCallback called for loading, error, or empty resource states
 * @property onSuccessCallback receives the saved PDF [File] (null if it could not be written) on a successful response body
 */
internal class InvoiceStateCollector(
    private val onErrorCallback: () -> Unit,
    private val onSuccessCallback: (File?) -> Unit
) : FlowCollector<Resource<ResponseBody>> {

    override suspend fun emit(value: Resource<ResponseBody>) {
        // Loading and Empty also call the error callback, so it can fire before a later success.
        when (value) {
            is Resource.Error -> getMainImmediateScope().launch { onErrorCallback() }
            is Resource.Loading -> getMainImmediateScope().launch { onErrorCallback() }
            is Resource.Empty -> getMainImmediateScope().launch { onErrorCallback() }
            is Resource.Success -> {
                // A Success with null data calls neither callback.
                value.data?.let { body ->
                    val pdfFile = body.saveToDownloads("Invoice.pdf")
                    // The file is saved on the collecting thread first; only the callback is
                    // switched to the main scope.
                    getMainImmediateScope().launch { onSuccessCallback(pdfFile) }
                }
            }
            else -> {}
        }
    }
}
