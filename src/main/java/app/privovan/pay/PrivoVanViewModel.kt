/*
 * Drives a tip payment through one processor. fetchUserInfo loads the employee and checks that the
 * privovan method is enabled, and it also starts loadMainTips, which loads payment settings and
 * picks the pending payment method. sendTipComment waits for the employee info, requests a tip
 * session and passes the session id to submitOrder. submitOrder authorizes the payment and, on
 * success, starts polling the session status with growing delays. Each step runs on the IO
 * dispatcher in viewModelScope and reports through replaying flows, and sendTipComment depends on
 * privoVanId, payInfoState and pendingOrder having been filled first.
 */
package app.privovan.pay

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi2
import app.model.tips.SessionStatus
import app.model.tips.TipsEmployeeResponseModel
import app.model.tips.TipsGetSessionRequestModel
import app.model.tips.TipsGetSessionResponseModel
import app.model.tips.PaymentSessionStatusResponseModel
import am.quanoza.main.app.models.privoVan.AuthorizePaymentRequestModel
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import app.payment2.MenuItem
import app.tips.repository.ResultFactory
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import util.powerOf

@HiltViewModel
class PrivoVanViewModel @Inject constructor(
    private val privoVanRepository: ResultFactory,
    val paymentRepository: PaymentApi2,
) : ViewModel() {

    /**
     * Latest payment settings from loadMainTips; its selected method becomes pendingOrder.
     */
    private var payInfo: PaymentSettings? = null
    /**
     * Session id of the current tip, read by pollOrderStatus on each poll.
     */
    private var orderNo: String? = null
    /**
     * Every flow here replays one value, so a collector that subscribes late still gets the latest
     * loading flag or outcome.
     */
    private val loadingEvents: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)
    private val tipsLoadingEvents: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)
    val purchaseStatusEvents: MutableSharedFlow<PurchaseStatus> = MutableSharedFlow(replay = 1)
    /**
     * Stays null until fetchUserInfo finds an enabled privovan method and a currency, and
     * sendTipComment waits for it to turn non-null.
     */
    private val payInfoState: MutableStateFlow<TipsEmployeeResponseModel?> = MutableStateFlow(null)
    private val requestLoadingEvents: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)
    private val messageEvents: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)
    val loadingState: SharedFlow<Boolean> = loadingEvents
    val tipsLoadingState: SharedFlow<Boolean> = tipsLoadingEvents
    val successState: SharedFlow<PurchaseStatus> = purchaseStatusEvents
    val payInfoFlow: StateFlow<TipsEmployeeResponseModel?> = payInfoState
    val requestFlow: SharedFlow<Unit> = requestLoadingEvents
    val messageFlow: SharedFlow<Unit> = messageEvents
    var pendingOrder: PaymentMethod? = null
    /**
     * Currency of the first tip amount, sent as paymentCurrencyType; it stays empty until
     * fetchUserInfo succeeds.
     */
    var privoVanId: String = ""

    companion object

    private fun submitOrder(orderId: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            loadingEvents.emit(true)
            // With no selected method from loadMainTips, loading is cleared and nothing is
            // authorized.
            val order: PaymentMethod = pendingOrder ?: run {
                loadingEvents.emit(false)
                return@launch
            }
            privoVanRepository.createFromRequest(AuthorizePaymentRequestModel(orderId, order.paymentId.toInt())).collect { resource: Resource<Unit> ->
                when (resource) {
                    is Resource.Success -> {
                        // Polling runs in its own coroutine, so this collect goes on and clears
                        // loading below, and pollOrderStatus then sets it to true again.
                        startPolling()
                    }

                    is Resource.Loading -> {
                        purchaseStatusEvents.emit(PurchaseStatus.ERROR_OK)
                    }

                    is Resource.Error -> {
                        purchaseStatusEvents.emit(PurchaseStatus.ERROR_RETRY_OPEN_INITIAL)
                    }

                    is Resource.Empty -> Unit

                    else -> Unit
                }
                // Runs after every resource, including Success.
                loadingEvents.emit(false)
            }
        }
    }

    private fun startPolling() {
        viewModelScope.launch(context = Dispatchers.IO) {
            // The count starts at 0, so the first status request waits 500 ms.
            pollOrderStatus(0)
        }
    }

    /**
     * Retries by calling itself with retryCount + 1 while the status is PENDING, the data is null
     * or the request fails. SUCCESS and FAILED emit the outcome and clear loading.
     */
    private suspend fun pollOrderStatus(retryCount: Int) {
        loadingEvents.emit(true)
        // The delay also comes before the first request, which gives orderNo time to be assigned
        // after submitOrder is launched.
        delay(retryDelayMillis(retryCount))
        // Without an order number the poll ends here.
        val orderId: String = orderNo ?: return
        privoVanRepository.createFromText(orderId).collect { resource: Resource<PaymentSessionStatusResponseModel> ->
            when (resource) {
                is Resource.Success -> {
                    val session: PaymentSessionStatusResponseModel = resource.data ?: run {
                        // return@collect after the nested poll keeps the null data from reaching
                        // the status check.
                        pollOrderStatus(retryCount + 1)
                        return@collect
                    }
                    when (session.status) {
                        SessionStatus.SUCCESS -> {
                            purchaseStatusEvents.emit(PurchaseStatus.SUCCESS)
                            loadingEvents.emit(false)
                        }
                        SessionStatus.PENDING -> pollOrderStatus(retryCount + 1)
                        SessionStatus.FAILED -> {
                            purchaseStatusEvents.emit(PurchaseStatus.FAILED)
                            loadingEvents.emit(false)
                        }
                        // A null status emits nothing and starts no further poll.
                        null -> Unit
                    }
                }
                is Resource.Loading -> {
                    purchaseStatusEvents.emit(PurchaseStatus.ERROR_OK)
                    loadingEvents.emit(false)
                }
                is Resource.Error -> {
                    pollOrderStatus(retryCount + 1)
                }
                is Resource.Empty -> Unit
                else -> Unit
            }
        }
    }

    fun sendTipComment(amount: Int, comment: String, withGgFee: Boolean) {
        viewModelScope.launch(context = Dispatchers.IO) {
            loadingEvents.emit(true)
            // payInfoFlow is a StateFlow. Its initial null is skipped, and only the first
            // non-null value starts a session request; the collect then completes.
            payInfoFlow.filter { it != null }.take(1).collect { payInfo: TipsEmployeeResponseModel? ->
                val info: TipsEmployeeResponseModel = payInfo ?: return@collect
                // The employee name falls back to an empty string when accountModel is null.
                val request = TipsGetSessionRequestModel(
                    uid = info.uid,
                    tipAmount = amount,
                    isGgFeeIncluded = withGgFee,
                    comment = comment,
                    employeeName = info.accountModel?.name ?: "",
                    paymentProcessorType = "privovan",
                    paymentCurrencyType = privoVanId,
                )
                privoVanRepository.createFromTime(info.id, request).collect { resource: Resource<TipsGetSessionResponseModel> ->
                    when (resource) {
                        is Resource.Success -> {
                            // submitOrder launches its own coroutine, so orderNo is set on the
                            // next line while authorization is still in progress; a null sessionId
                            // starts no order.
                            resource.data?.sessionId?.let { submitOrder(it) }
                            orderNo = resource.data?.sessionId
                        }
                        is Resource.Loading -> {
                            loadingEvents.emit(false)
                            purchaseStatusEvents.emit(PurchaseStatus.ERROR_OK)
                        }
                        is Resource.Error -> {
                            loadingEvents.emit(false)
                            purchaseStatusEvents.emit(PurchaseStatus.ERROR_RETRY_OPEN_INITIAL)
                        }
                        is Resource.Empty -> {
                            loadingEvents.emit(false)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    fun fetchUserInfo(uid: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            tipsLoadingEvents.emit(true)
            privoVanRepository.createFromName(uid).collect { resource: Resource<TipsEmployeeResponseModel> ->
                when (resource) {
                    is Resource.Success -> {
                        val info: TipsEmployeeResponseModel? = resource.data
                        val privovanMethod = info
                            ?.companyModel
                            ?.paymentMethods
                            ?.find {
                                // Only the method whose processor code is "privovan" counts. The
                                // currency comes from the first tip amount, so an empty tipAmounts
                                // list shows the message instead.
                                it.paymentMethodCurrencyModel.methodModel.paymentProcessorModel.slug == "privovan"
                            }
                        val currencyCode = info
                            ?.tipAmounts
                            ?.firstOrNull()
                            ?.currency
                        // An enabled method with a currency of "USD" passes. A missing or disabled
                        // method fails, emits messageEvents and leaves payInfoState unchanged, so
                        // a waiting sendTipComment keeps waiting.
                        val isEnabled = privovanMethod?.isEnabled == true && currencyCode != null
                        if (isEnabled) {
                            // This is non-null here because isEnabled needs currencyCode != null.
                            privoVanId = currencyCode!!
                            payInfoState.emit(info)
                        } else {
                            messageEvents.emit(Unit)
                        }
                    }
                    is Resource.Error -> Unit
                    is Resource.Loading -> Unit
                    is Resource.Empty -> Unit
                    else -> Unit
                }
            }
        }
        // This is called right after the fetch is launched, not after it finishes, so the employee
        // request and the settings request run at the same time.
        loadMainTips({})
    }

    fun loadMainTips(onSuccess: (PaymentSettings) -> Unit) {
        viewModelScope.launch(context = Dispatchers.IO) {
            paymentRepository.getPayments(MenuItem.MAIN_GG_TIPS).collect { resource: Resource<PaymentSettings?> ->
                when (resource) {
                    is Resource.Success -> {
                        // Settings are stored and pendingOrder replaced on every success, even
                        // when the data is null.
                        payInfo = resource.data
                        pendingOrder = payInfo?.selected
                        withContext(context = Dispatchers.Main) {
                            // The callback runs on the main thread and is skipped when the
                            // settings are null, but requestLoadingEvents still emits afterwards.
                            onSuccess(payInfo ?: return@withContext)
                        }
                        requestLoadingEvents.emit(Unit)
                    }
                    is Resource.Loading -> {
                        purchaseStatusEvents.emit(PurchaseStatus.ERROR_OK)
                    }
                    is Resource.Error -> {
                        purchaseStatusEvents.emit(PurchaseStatus.ERROR_RETRY_PREPARE_REQUEST)
                    }
                    is Resource.Empty -> Unit
                    else -> Unit
                }
                // This clears the tips loading flag that fetchUserInfo set, after each resource
                // from the settings request.
                tipsLoadingEvents.emit(false)
            }
        }
    }

    // Half a second for the first retries, then a delay growing as powers of two, in seconds.
    private fun retryDelayMillis(retryCount: Int): Long {
        // Retries 0 through 11 each wait 500 ms. Retry 12 waits powerOf(2, 1) * 1000 ms, and retry
        // 13 waits powerOf(2, 2) * 1000 ms.
        return if (retryCount <= 11) {
            500
        } else {
            powerOf(2, retryCount - 11) * 1000L
        }
    }
}
