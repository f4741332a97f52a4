/*
 * Holds the click handlers and small view actions of the shared-order tracking screen, each a
 * nested class that keeps a reference to the fragment (or to one binding section) and calls into
 * it. Every click listener follows one pattern: it reads SystemClock.elapsedRealtime, compares it
 * with a timestamp held in a Ref.LongRef and acts only when at least minIntervalMillis has passed,
 * storing the new time first. Actions that touch views return early when the fragment's binding or
 * the needed section is null. ObserveOrderAction is the data path: it collects the view model's
 * order flow, keeps only updates for this fragment's order and sends each one either to the
 * binding methods or to the deleted-order handler.
 */
package am.quanoza.main.presentation.main.order

import app.ui.binding.ThreeSectionBinding
import app.ui.binding.MainScreenBinding
import android.os.SystemClock
import android.view.View
import app.events.AppEvents
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import order.model.Order
import app.order.model.SharedOrderErrorStatus

class SharedOrderFragment : BaseTrackingOrderFragment<ThreeSectionBinding>(ThreeSectionBinding::inflate) {

    // Clicks closer than minIntervalMillis to the last accepted one are ignored
    private class DebouncedClickListener(
        private val lastClick: Ref.LongRef,
        private val minIntervalMillis: Long,
        private val fragment: SharedOrderFragment
    ) :
        View.OnClickListener {

        override fun onClick(v: View) {
            // elapsedRealtime counts from boot and ignores wall-clock changes. With
            // minIntervalMillis 500 and a last click at 10000, a tap at 10300 gives 300 and is
            // dropped, while one at 10600 gives 600 and is accepted.
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick.element >= minIntervalMillis) {
                // Only accepted clicks move the timestamp, so a burst of rapid taps cannot keep
                // pushing the window forward.
                lastClick.element = now
                fragment.onCancelDialogRequested()
            }
        }
    }

    private class DebouncedRefreshClickListener(
        private val lastClick: Ref.LongRef,
        private val minIntervalMillis: Long,
        private val fragment: SharedOrderFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick.element >= minIntervalMillis) {
                lastClick.element = now
                // Asks the fragment to observe the order again, under the same debounce rule as
                // the cancel listener.
                fragment.onObserveOrder()
            }
        }
    }

    private class HideLoadingAction(private val fragment: SharedOrderFragment) {
        fun run() {
            // A null binding, as when the view is gone, turns the action into a no-op.
            val binding = fragment.binding ?: return
            val card = binding.stopsLayout?.root ?: return
            card.visibility = View.GONE
        }
    }

    private class CorrectMapCameraButtonAction(private val fragment: SharedOrderFragment) {
        fun run() {
            val binding = fragment.binding ?: return
            val mainSection = binding.mainScreen ?: return
            // The safe call does nothing when the button is absent.
            mainSection.correctMapCameraButton?.m()
        }
    }

    private class StopViewingAction(private val fragment: SharedOrderFragment) {
        operator fun invoke() {
            // The invoke operator lets a holder call the instance as action().
            fragment.stopViewing()
        }
    }

    private class HideCorrectMapCameraClickListener(
        private val lastClick: Ref.LongRef,
        private val minIntervalMillis: Long,
        private val mainScreen: MainScreenBinding
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick.element >= minIntervalMillis) {
                lastClick.element = now
                // The button is hidden before the camera-correction event is sent.
                mainScreen.correctMapCameraButton.visibility = View.GONE
                AppEvents.correctMapCamera(300L)
            }
        }
    }

    private class ShowUpdateAlertAction(private val fragment: SharedOrderFragment) {
        fun run() {
            val binding = fragment.binding ?: return
            val mainSection = binding.mainScreen ?: return
            mainSection.orderUpdateAlertImageView.visibility = View.VISIBLE
        }
    }

    private class ObserveOrderAction(private val fragment: SharedOrderFragment) {
        suspend fun run() {
            // collectLatest cancels a block that is still running when a newer value arrives. run
            // suspends for as long as the flow stays active, so callers must not expect it to
            // return while the screen is observing.
            fragment.viewModel.orderFlow.collectLatest { state ->
                if (state !is Order.Data) return@collectLatest
                // Updates for other orders are ignored
                if (state.id != fragment.orderId) return@collectLatest
                // A null error status marks a normal update. The status is bound first, then the
                // full order, and the view model is told the order arrived only after both.
                val errorStatus = state.errorStatus
                if (errorStatus == null) {
                    fragment.bindStatus(state.status)
                    fragment.bindOrder(state)
                    fragment.viewModel.onOrderReceived(state)
                } else {
                    // Only DELETED has a branch here. Any other error status leaves the screen as
                    // it is.
                    when (errorStatus) {
                        SharedOrderErrorStatus.DELETED -> fragment.onOrderDeleted()
                    }
                }
            }
        }
    }

    private class ShowQrCodeClickListener(
        private val lastClick: Ref.LongRef,
        private val minIntervalMillis: Long,
        private val fragment: SharedOrderFragment
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick.element >= minIntervalMillis) {
                // The timestamp moves even when no code is found, so a tap with no code still
                // starts a new window.
                lastClick.element = now
                val order = fragment.order
                val shuttle = order?.shuttleDetails
                val code = shuttle?.code
                if (code != null) {
                    // The sheet is shown through childFragmentManager, so it belongs to this
                    // fragment.
                    ShuttleQrCodeBottomSheet.show(fragment.childFragmentManager, code)
                }
            }
        }
    }

    private class ShowQrCodeRetryClickListener(
        private val lastClick: Ref.LongRef,
        private val minIntervalMillis: Long,
        private val fragment: SharedOrderFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick.element >= minIntervalMillis) {
                // Same steps as ShowQrCodeClickListener, but it keeps its own listener instance
                // and timestamp reference.
                lastClick.element = now
                val order = fragment.order
                val shuttle = order?.shuttleDetails
                val code = shuttle?.code
                if (code != null) {
                    ShuttleQrCodeBottomSheet.show(fragment.childFragmentManager, code)
                }
            }
        }
    }
}
