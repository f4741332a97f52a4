/*
 * Loads the default payment settings and changes the default payment method through PaymentApi2,
 * collecting each returned flow on the IO dispatcher in viewModelScope so it stops when the
 * ViewModel is cleared. Only Resource.Success results reach the callbacks, and any other result is
 * dropped without notice.
 */
package payment.menu

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi2
import app.payment.model2.PaymentSettings
import app.payment.request.UpdateDefaultPaymentRequestModel
import app.payment2.MenuItem
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class PaymentViewModel @Inject constructor(
    val paymentRepository: PaymentApi2
) : ViewModel() {

    /**
     * onSuccess runs once for each Success with non-null data that the flow emits, so it may run
     * more than once.
     */
    fun collectDefaultSettings(onSuccess: (PaymentSettings) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.getPayments(MenuItem.MENU_SETTINGS_DEFAULT).collect { resource ->
                when (resource) {
                    // The callback is delivered on the main thread
                    is Resource.Success -> withContext(Dispatchers.Main) {
                        resource.data?.let { data ->
                            onSuccess(data)
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    fun updateDefaultPayment(id: Long, onDefaultChanged: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.updateDefaultPayment(id, UpdateDefaultPaymentRequestModel(true)).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Unlike onSuccess, this callback runs on the IO dispatcher, so any UI
                        // work in it must switch threads.
                        onDefaultChanged()
                    }

                    else -> Unit
                }
            }
        }
    }

}
