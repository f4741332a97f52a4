/*
 * Handles the rating screen's network calls through TripRepository. Each public method starts a
 * coroutine on the IO dispatcher in viewModelScope and collects a repository flow with a collector
 * that filters RequestState values. Results come back through callbacks run on the main
 * dispatcher. The private helpers return Deferred values, so sendFeedbackWithTip can run the
 * feedback and tip requests at the same time and wait for both.
 */
package am.quanoza.main.app.screens.rate

import am.quanoza.main.app.models.UserFeedback
import am.quanoza.main.app.models.ride.PostTipRequest
import am.quanoza.main.app.models.ride.RideStateResponse
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import invoice.InvoiceData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import repository.TripRepository

class FeedbackViewModel(private val tripRepository: TripRepository) : BaseViewModel() {

    /**
     * Async starts this at once, and PostTipCollector discards the tip result.
     */
    private fun startPostTip(request: PostTipRequest): Deferred<Unit> = viewModelScope.async(Dispatchers.IO) {
        tripRepository
            .postTip(request)
            .collect(PostTipCollector)
    }

    /**
     * The collector launches its callback as a child of this async block, so the returned Deferred
     * completes only after that callback finishes.
     */
    private fun startFeedbackSend(feedback: UserFeedback, callback: () -> Unit): Deferred<Unit> =
        viewModelScope.async(Dispatchers.IO) {
            tripRepository
                .submitFeedback(feedback)
                .collect(FeedbackSendCollector(this, callback))
        }

    fun openInvoiceData(tripId: Int, openInvoiceDataCallback: (InvoiceData) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            tripRepository
                .getInvoice(tripId)
                .collect(InvoiceCollector(this, openInvoiceDataCallback))
        }
    }

    fun showTipOptions(tripId: Int, showTipOptionsCallback: (RideStateResponse) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            tripRepository
                .getRideState(tripId)
                .collect(RideStateCollector(this, showTipOptionsCallback))
        }
    }

    fun sendFeedbackWithTip(
        userFeedback: UserFeedback,
        postTipRequest: PostTipRequest,
        sendFeedbackWithTipCallback: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The caller is notified only after both the feedback and the tip requests have finished.
            awaitAll(
                startFeedbackSend(userFeedback, EmptyCallback),
                startPostTip(postTipRequest)
            )
            // This line is reached only if awaitAll returns normally; if either Deferred fails,
            // awaitAll rethrows and this callback is skipped. Feedback is sent with EmptyCallback
            // so the caller is notified only here.
            launch(Dispatchers.Main) { sendFeedbackWithTipCallback.invoke() }
        }
    }

    fun sendFeedback(userFeedback: UserFeedback, sendFeedbackCallback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            tripRepository
                .submitFeedback(userFeedback)
                .collect(FeedbackOnlySendCollector(this, sendFeedbackCallback))
        }
    }
}
