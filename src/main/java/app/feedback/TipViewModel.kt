/*
 * Fetches ride and order details into state flows, submits feedback and tips through repository
 * flows, and reports outcomes as AppEvents.orderRateDone events. The private helpers each return a
 * Deferred from viewModelScope.async on the IO dispatcher. The public methods launch coroutines
 * that await those helpers. Callers receive results through tripStateFlow, feedbackStateFlow,
 * tipConfig and the replayed tipRequestFlow, or through callbacks run on the Main dispatcher.
 */
package app.feedback

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi2
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.events.AppEvents
import app.factory.ItemFactory
import history.OrdersHistoryRepository
import app.payment.ScreenState
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import app.order2.RideDetails
import app.payment2.MenuItem
import app.trip.model.PostTipRequestModel
import app.trip.model.RideStateResponseModel
import app.trip.model.UserFeedbackRequestModel
import resource.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

@HiltViewModel
class TipViewModel @Inject constructor(
    private val tripRepository: ItemFactory,
    private val ordersHistoryRepository: OrdersHistoryRepository,
    val paymentRepository: PaymentApi2
) : ViewModel() {

    private val _tripStateFlow = MutableStateFlow<RideDetails?>(null)
    /**
     * Only observeMainRate assigns this. It stays null until a Success result arrives with
     * non-null data.
     */
    var tipConfig: PaymentSettings? = null
    val tripStateFlow: StateFlow<RideDetails?> get() = _tripStateFlow

    private val _feedbackStateFlow = MutableStateFlow<RideStateResponseModel?>(null)
    val feedbackStateFlow: StateFlow<RideStateResponseModel?> get() = _feedbackStateFlow

    /**
     * With replay = 1, a collector that subscribes after an emission still receives the latest
     * selected payment method.
     */
    private val _tipUpdate: MutableSharedFlow<PaymentMethod> = MutableSharedFlow(replay = 1)
    val tipRequestFlow: SharedFlow<PaymentMethod> = _tipUpdate

    private fun launchFetchOrders(orderId: Long): Deferred<Unit> =
        viewModelScope.async(Dispatchers.IO) {
            // The empty catch swallows upstream errors, so this Deferred completes normally and
            // does not make awaitAll in loadTripAndOrders rethrow. Results other than Success
            // leave the previous state value in place.
            ordersHistoryRepository.getGeneralOrderDetails(orderId)
                .onStart { }
                .catch { }
                .collect { result ->
                if (result is Resource.Success) {
                    _tripStateFlow.emit(result.data)
                }
            }
        }

    private fun launchFetchTrip(tripId: Long): Deferred<Unit> =
        viewModelScope.async(Dispatchers.IO) {
            // Only Success results update feedbackStateFlow. The trip id is passed to
            // fromTimestamp unchanged.
            tripRepository.fromTimestamp(tripId).collect { result ->
                if(result is Resource.Success<*>) {
                    _feedbackStateFlow.emit(result.data as RideStateResponseModel)
                }
            }
        }

    private fun launchPostTip(request: PostTipRequestModel): Deferred<Unit> =
        viewModelScope.async(Dispatchers.IO) {
            // Results are collected and discarded. This Deferred only marks when the tip flow has
            // completed.
            tripRepository.fromLocation(request).collect {

            }
        }

    private fun launchSubmitFeedback(request: UserFeedbackRequestModel, onSuccess: () -> Unit): Deferred<Unit> =
        viewModelScope.async(Dispatchers.IO) {
            // Any result other than Error, Loading or Empty counts as success and runs onSuccess.
            tripRepository.fromRequest(request).collect { result ->
                when (result) {
                    is Resource.Error<*>,
                    is Resource.Loading<*>,
                    is Resource.Empty<*> -> Unit
                    else -> {
                        // This is a child of the async block, so the Deferred completes only after
                        // onSuccess has run. That is what makes feedbackSent readable once
                        // awaitAll returns.
                        launch(Dispatchers.Main) {
                            onSuccess()
                        }
                    }
                }
            }
        }

    fun submitFeedbackAndTip(feedbackRequest: UserFeedbackRequestModel, tipRequest: PostTipRequestModel) {
        viewModelScope.launch(Dispatchers.IO) {
            var feedbackSent = false
            // The flag is written from the Main dispatcher and read on IO. The child-coroutine
            // ordering in launchSubmitFeedback makes the write happen before awaitAll returns.
            val feedbackJob = launchSubmitFeedback(feedbackRequest) {
                feedbackSent = true
            }
            val tipJob = launchPostTip(tipRequest)
            // Both jobs complete only when their flows complete. If either job throws, awaitAll
            // rethrows and the event below is not sent; nor is it when the feedback got no success.
            awaitAll(feedbackJob, tipJob)
            if (feedbackSent) AppEvents.orderRateDone(ScreenState.Loading())
        }
    }

    fun sendFeedback(feedbackRequest: UserFeedbackRequestModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // One event is emitted per Success result. For example, a null rate with the comment "
            // " gives Empty, while a rate of 4 with no comment gives Idle.
            tripRepository.fromRequest(feedbackRequest).collect { result ->
                if (result !is Resource.Success<*>) return@collect
                // Neither a rating nor a comment was given
                if (feedbackRequest.rate == null && feedbackRequest.comment.isNullOrBlank()) {
                    AppEvents.orderRateDone(ScreenState.Empty())
                    return@collect
                }
                AppEvents.orderRateDone(ScreenState.Idle())
            }
        }
    }

    fun loadTripAndOrders(id: Long, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The same id is used both as the trip id and as the order id.
            val tripJob = launchFetchTrip(id)
            val ordersJob = launchFetchOrders(id)
            // If the trip fetch throws, awaitAll rethrows and onSuccess is skipped. Errors from
            // the orders fetch are swallowed by its catch.
            awaitAll(tripJob, ordersJob)
            launch(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    fun observeMainRate() {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.getPayments(MenuItem.MAIN_RATE).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // When the data is null, this result is skipped and tipConfig is left
                        // untouched.
                        val paymentSettings = result.data ?: return@collect
                        // tipConfig is stored before selected is checked, so the settings are kept
                        // even when no method is selected and nothing is emitted.
                        tipConfig = paymentSettings
                        val paymentMethod = this@TipViewModel.tipConfig?.selected ?: return@collect
                        _tipUpdate.emit(paymentMethod)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun onTipRequested(request: PostTipRequestModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // On Success, the request's amount is converted with toInt and sent inside a Failure
            // state. A null amount sends no event.
            tripRepository.fromLocation(request).collect { result ->
                when (result) {
                    is Resource.Success<*> -> {
                        val tipAmount = request.amount ?: return@collect
                        AppEvents.orderRateDone(ScreenState.Failure(tipAmount.toInt()))
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
