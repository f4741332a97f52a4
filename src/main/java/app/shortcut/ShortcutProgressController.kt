/*
 * Runs a ttl countdown on a shortcut's progress bar once the shortcut is selected.
 * onShortcutSelected marks the model as started and calls startCountdown. startCountdown fills the
 * bar to the ttl in seconds, steps it down once per second on the main dispatcher, and finally
 * reports expiry through AppEvents. The optional scroll view is reset right after the countdown is
 * launched.
 */
package app.shortcut

import am.quanoza.main.presentation.main.neworder.helpers.HorizontalScrollViewPro
import android.view.animation.LinearInterpolator
import android.view.animation.DecelerateInterpolator
import app.events.AppEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shortcut.ShortcutModel

class ShortcutProgressController(private val scrollView: HorizontalScrollViewPro?) {
    private fun startCountdown(shortcut: ShortcutModel) {
        // A missing binding, progress bar or ttl ends the call here, with no countdown, no expiry
        // event and no scroll reset.
        val binding = shortcut.itemShortcutBinding ?: return
        val progress = binding.progressBar ?: return
        // The ttl is read as milliseconds and truncated to whole seconds, so 5500 gives 5.
        val ttlSeconds = ((shortcut.ttl ?: return) / 1000).toInt()

        val animationDuration = 1500L
        val delayStep = 1000L
        var startProgress = ttlSeconds

        progress.progressMax = ttlSeconds.toFloat()
        CoroutineScope(Dispatchers.Main).launch {
            progress.setProgressWithAnimation(startProgress.toFloat(), animationDuration, DecelerateInterpolator())

            // wait for the initial animation to finish before counting down
            delay(animationDuration)
            // There are ttlSeconds + 1 one-second steps after the 1.5 s fill, so with 5 seconds
            // the expiry event comes about 7.5 s after selection.
            repeat(ttlSeconds + 1) {
                delay(delayStep)
                if (startProgress >= 0) {
                    progress.setProgressWithAnimation((--startProgress).toFloat(), delayStep, LinearInterpolator())
                }
            }

            AppEvents.instance.shortcutTtlExpired(shortcut)
        }

        // launch returns at once, so this reset happens as soon as the countdown starts, not when
        // it ends.
        scrollView?.resetScroll()
    }

    fun onShortcutSelected(shortcutModel: ShortcutModel) {
        // The flag is set before startCountdown checks its inputs, so it stays true even when no
        // countdown runs.
        shortcutModel.ttlAlreadyStarted = true
        startCountdown(shortcutModel)
    }
}
