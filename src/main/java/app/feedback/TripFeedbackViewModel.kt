/*
 * Loads ride state, payment settings and order details from the injected repositories and sends
 * user feedback and tips for a finished ride. Each load method starts an IO coroutine that
 * collects a repository flow into a private collector. The collector ignores every result except
 * Resource.Success and republishes the data on a replayed shared flow. The feedback senders report
 * completion through caller-supplied callbacks run on the main dispatcher.
 */
package app.feedback

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi2
import app.factory.ItemFactory
import history.OrdersHistoryRepository
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import app.payment2.MenuItem
import app.order2.RideDetails
import app.trip.model.PostTipRequestModel
import app.trip.model.RideStateResponseModel
import app.trip.model.UserFeedbackRequestModel
import resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@HiltViewModel
class TripFeedbackViewModel @Inject constructor(
    private val tripRepository: ItemFactory,
    private val ordersHistoryRepository: OrdersHistoryRepository,
    val paymentRepository: PaymentApi2,
) : ViewModel() {

    /**
     * With replay = 1, a collector that subscribes after a load has finished still receives the
     * most recent value. The same applies to the other two flows below.
     */
    private val mutableTrip = MutableSharedFlow<RideDetails?>(replay = 1)
    val tripEvents: SharedFlow<RideDetails?> = mutableTrip

    private val mutablePaymentMethods = MutableSharedFlow<RideStateResponseModel>(replay = 1)
    val paymentEvents: SharedFlow<RideStateResponseModel> = mutablePaymentMethods

    private val mutableOrdersHistory = MutableSharedFlow<PaymentMethod>(replay = 1)
    val orders: SharedFlow<PaymentMethod> = mutableOrdersHistory

    /**
     * Requests the MAIN_RATE payment settings. Through paymentSettingsCollector, this stores them
     * in trip and publishes their selected entry on orders.
     */
    fun loadPaymentMethods() {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository
                .getPayments(MenuItem.MAIN_RATE)
                .collect(paymentSettingsCollector)
        }
    }

    /**
     * The id goes to fromTimestamp, and each successful result is published on paymentEvents by
     * paylasmicOrders.
     */
    fun loadTrip(tripId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            tripRepository
                .fromTimestamp(tripId)
                .collect(paylasmicOrders)
        }
    }

    /**
     * Stays null until a Success with non-null settings arrives. Later successes overwrite it, and
     * other results leave it unchanged.
     */
    var trip: PaymentSettings? = null

    // Stores the loaded settings and publishes their selected entry.
    private val paymentSettingsCollector = object : FlowCollector<Resource<PaymentSettings?>> {
        override suspend fun emit(value: Resource<PaymentSettings?>) {
            when (value) {
                is Resource.Success -> {
                    val tripResult = value.data
                    if (tripResult != null) {
                        trip = tripResult
                        // Read back from trip just after assignment. When selected is null,
                        // nothing is emitted on orders, so that flow keeps its previous replayed
                        // value.
                        val orderResult = trip?.selected

                        if (orderResult != null) {
                            mutableOrdersHistory.emit(orderResult)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Forwards each successful ride state to paymentEvents and drops Error, Loading and Empty
     * results.
     */
    private val paylasmicOrders = object : FlowCollector<Resource<RideStateResponseModel>> {
        override suspend fun emit(value: Resource<RideStateResponseModel>) =
            when (value) {
                is Resource.Success -> {
                    mutablePaymentMethods.emit(value.data!!)
                }
                else -> {

                }
            }
    }

    /**
     * Results reach tripEvents through ordersHistoryCollector.
     */
    fun loadOrdersHistory(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            ordersHistoryRepository
                .getGeneralOrderDetails(id)
                .collect(ordersHistoryCollector)
        }
    }

    private val ordersHistoryCollector = object : FlowCollector<Resource<RideDetails>> {
        override suspend fun emit(value: Resource<RideDetails>) =
            when (value) {
                is Resource.Success -> {
                    // The emit runs on the main dispatcher. A Success whose data is null still
                    // publishes null, which the nullable tripEvents type allows.
                    withContext(Dispatchers.Main) {
                        mutableTrip.emit(value.data)
                    }
                }
                else -> {

                }
            }
    }

    /**
     * Sends the feedback and the tip concurrently, then calls the callback once both flows have
     * finished collecting.
     */
    fun sendFeedbackWithTip(
        userFeedback: UserFeedbackRequestModel,
        postTipRequest: PostTipRequestModel,
        sendFeedbackWithTipCallback: () -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // awaitAll suspends until both deferreds complete. If either one fails, the exception
            // propagates from here and the callback below is not reached.
            awaitAll(
                collectFeedbackResult(userFeedback) {  },
                collectTripStatus(postTipRequest),
            )

            // Runs as a child of the IO coroutine, so the callback executes on the main
            // dispatcher.
            launch (Dispatchers.Main) {
                sendFeedbackWithTipCallback()
            }
        }
    }

    /**
     * Collection happens in its own async, so it runs alongside collectFeedbackResult. The
     * deferred completes when the tip flow completes.
     */
    private fun collectTripStatus(postTipRequest: PostTipRequestModel) = viewModelScope.async(Dispatchers.IO) {
        tripRepository.fromLocation(postTipRequest).collect(PaylasmicInviteriCevirir)
    }

    // The tip request's results are not handled.
    private val PaylasmicInviteriCevirir = object : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) =
            when (value) {
                is Resource.Success -> {

                }
                is Resource.Error -> {

                }
                is Resource.Loading -> {

                }
                is Resource.Empty -> {

                }
                else -> {}
            }
    }

    private fun collectFeedbackResult(
        userFeedback: UserFeedbackRequestModel,
        callback: () -> Unit,
    ): Deferred<Unit> = viewModelScope.async(Dispatchers.IO) {
        // Passing this, the async's own scope, makes callback launches children of this deferred.
        // As a result, awaitAll also waits for those launches.
        tripRepository.fromRequest(userFeedback).collect(PaylasmicFeedback(this, callback))
    }

    private class PaylasmicFeedback(
        private val viewModelScope: CoroutineScope,
        private val callback: () -> Unit,
    ) :
        FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            when (value) {
                is Resource.Success -> {
                    // This is launched rather than awaited, so emit returns immediately and
                    // collection continues while the callback is still queued on Main.
                    viewModelScope.launch(Dispatchers.Main) {
                        callback()
                    }
                }
                is Resource.Error -> {
                }
                is Resource.Loading -> {
                }
                is Resource.Empty -> {
                }
                else -> {}
            }
        }
    }

    /**
     * Unlike sendFeedbackWithTip, this sends no tip and calls the callback once for every Success
     * the flow emits.
     */
    fun sendFeedback(userFeedback: UserFeedbackRequestModel, sendFeedbackCallback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            tripRepository.fromRequest(userFeedback).collect(PaylasmicFeedbackViewFeedback {
                sendFeedbackCallback()
            })
        }
    }

    private class PaylasmicFeedbackViewFeedback(private val feedbackSuccess: () -> Unit) :
        FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) =
            when (value) {
                is Resource.Success -> {
                    // withContext suspends the flow collection until the callback has finished on
                    // Main, so callbacks for successive successes never overlap.
                    withContext(Dispatchers.Main) {
                        feedbackSuccess()
                    }
                }
                is Resource.Error -> {
                }
                is Resource.Loading -> {
                }
                is Resource.Empty -> {
                }
                else -> {}
            }
    }
}
