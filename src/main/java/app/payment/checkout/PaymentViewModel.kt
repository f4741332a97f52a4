/*
 * Loads and changes the payment screen's profiles and payment methods by calling PaymentApi2 on
 * the IO dispatcher in viewModelScope, so running work is cancelled when the view model is
 * cleared. Each operation collects the repository's Resource flow and acts only on
 * Resource.Success, ignoring every other state. A successful add, delete or rename of a profile
 * calls loadProfiles, which republishes the list through profiles. loadPaymentMethods publishes to
 * payment.
 */
package app.payment.checkout

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics.Analytics
import api.PaymentApi2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.payment.model.PaymentProfileKind
import app.payment.model2.PaymentProfile
import app.payment.model2.PaymentSettings
import app.payment.request.CreatePaymentProfileRequestModel
import app.payment.request.EditProfileNameRequestModel
import app.payment2.MenuItem
import resource.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@HiltViewModel
class PaymentViewModel @Inject constructor(val paymentRepository: PaymentApi2) : ViewModel() {

    /**
     * With a replay of one, a collector that subscribes after a load still gets the latest list;
     * before the first successful load, collectors get nothing.
     */
    private val mutableProfiles = MutableSharedFlow<List<PaymentProfile>>(1)
    val profiles: SharedFlow<List<PaymentProfile>> = mutableProfiles
    private val mutablePayment = MutableSharedFlow<PaymentSettings>(1)
    val payment: SharedFlow<PaymentSettings> = mutablePayment

    fun addProfile(name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.createPaymentProfile(
                CreatePaymentProfileRequestModel(
                    name = name,
                    type = PaymentProfileKind.Custom.value
                )
            ).collect {
                if (it is Resource.Success){
                    // Starts a separate coroutine, so the refreshed list arrives asynchronously,
                    // after the event below is logged; each Success emission starts another
                    // reload.
                    loadProfiles()
                    Analytics.logEvent("profile_added")
                }

            }
        }
    }

    fun deletePayment(paymentId: String, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.deletePayment(
                paymentId = paymentId
            ).collect {
                if (it is Resource.Success){
                    // The callback runs inside the IO-dispatcher coroutine rather than on the main
                    // thread, so it has to switch threads itself before touching views.
                    onSuccess()
                    Analytics.logEvent("payment_deleted")
                }

            }
        }
    }

    fun deleteProfile(profileId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.deleteProfile(
                profileId = profileId
            ).collect {
                if (it is Resource.Success){
                    loadProfiles()
                    Analytics.logEvent("profile_deleted")
                }

            }
        }
    }

    fun renameProfile(profileId: Long, name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.editProfileName(
                EditProfileNameRequestModel(
                    profileId = profileId,
                    profileName = name,
                )
            ).collect {
                if (it is Resource.Success){
                    loadProfiles()
                }

            }
        }
    }

    fun loadPaymentMethods() {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.getPayments(MenuItem.MENU_PAYMENTS).collect {
                when (it) {
                    is Resource.Success -> {
                       // A null payload returns from this lambda only, which skips the emit while
                       // collection of later emissions goes on.
                       mutablePayment.emit(it.data ?: return@collect)
                    }
                    else -> {}
                }
            }
        }
    }

    fun loadProfiles() {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.loadProfiles().collect {
                when (it) {
                    is Resource.Success -> {
                        // A null payload or null profiles emits an empty list, so observers see
                        // the list cleared instead of keeping the previous one.
                        mutableProfiles.emit(it.data?.profiles ?: emptyList())
                    }
                    else -> {}
                }
            }
        }
    }

}
