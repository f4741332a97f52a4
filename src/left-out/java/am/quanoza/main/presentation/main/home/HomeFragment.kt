package am.quanoza.main.presentation.main.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.binding.MapControlsBinding
import app.map.EventHub
import events.PinPulseEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    private fun observeEta(scope: CoroutineScope) {
        scope.launch {
            ordersViewModel.etaFlow().collectLatest(::setEta)
        }
    }

    private fun observeAddresses(scope: CoroutineScope) {
        scope.launch {
            ordersViewModel.selectedAddressesFlow().collectLatest(::handleSelectedAddresses)
        }
    }

    private fun pulsePin(scope: CoroutineScope) {
        scope.launch {
            // Pulse requests less than 200 ms apart collapse into one pulse, and a new one cancels
            // a pulse still suspended.
            PinPulseEvents.events().debounce(200).collectLatest {
                startPinPulse()
            }
        }
    }

    private fun animateButtons(scope: CoroutineScope, visible: Boolean, onEnd: () -> Unit) {
        scope.launch {
            // The flag is set before any control is checked, so it changes even when a missing
            // control stops the animation and onEnd is never called.
            startBlockingFrom.set(!visible)
            val targetAlpha = if (visible) 1f else 0f

            // Nothing is animated unless every control is still present
            val zoomImage = (getBinding() as MapControlsBinding?)?.zoomImage ?: return@launch
            val zoomAnim = ObjectAnimator.ofFloat(zoomImage, View.ALPHA, targetAlpha)?.apply { duration = 100 }
            val compassButton = (getBinding() as MapControlsBinding?)?.compassButton ?: return@launch
            val compassAnim = ObjectAnimator.ofFloat(compassButton, View.ALPHA, targetAlpha)?.apply { duration = 100 }
            val locateImage = (getBinding() as MapControlsBinding?)?.locateImage ?: return@launch
            val locateAnim = ObjectAnimator.ofFloat(locateImage, View.ALPHA, targetAlpha)?.apply { duration = 100 }
            val cardView = (getBinding() as MapControlsBinding?)?.cardView ?: return@launch
            val cardAnim = ObjectAnimator.ofFloat(cardView, View.ALPHA, targetAlpha)?.apply { duration = 100 }

            // All four fades last 100 ms, so onEnd runs once, after the set ends.
            AnimatorSet().apply {
                playTogether(zoomAnim, compassAnim, locateAnim, cardAnim)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        onEnd()
                    }
                })
                start()
            }
        }
    }

    private fun collectGeoPoints(scope: CoroutineScope) {
        scope.launch {
            orderViewModel.geoPoints().collectLatest { points ->
                onGeoPointsChanged(this@launch, points)
            }
        }
    }

    private fun delayAndLoadTariffs(scope: CoroutineScope) {
        scope.launch {
            delay(400)

            // Tariffs are read once after 400 ms; if none are cached yet, nothing loads here.
            val cached = mainViewModel.tariffs().value

            if (cached != null) {
                onTariffsLoaded(cached)
            }
        }
    }

    private fun clearMapOnEvent(scope: CoroutineScope) {
        scope.launch {
            EventHub.events().collectLatest {
                locationPinController?.clear()
            }
        }
    }

    private fun collectLocationTimestamps(
        scope: CoroutineScope
    ) {
        scope.launch {
            // Plain collect handles every timestamp in order instead of dropping older ones.
            locationViewModel.timestamps().collect { timestamp ->
                locationPinController?.clear()
                // Redraws with the current taxis; a missing timestamp leaves the map cleared
                locationPinController?.loadClusters(locationViewModel.taxis().value, timestamp ?: return@collect)
            }
        }
    }

}
