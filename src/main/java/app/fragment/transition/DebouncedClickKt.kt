package app.fragment.transition

import android.os.SystemClock
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Debounced clickable modifier that prevents multiple clicks within a specified time interval.
 *
 * @param enabled Whether the clickable is enabled
 * @param interval The time interval in milliseconds to prevent multiple clicks (default: 500ms)
 * @param showIndication Whether to show indication on click (default: true)
 * @param indication The indication to show when clicked
 * @param onClick The callback to be invoked when clicked
 */
fun Modifier.debouncedClickable(
    enabled: Boolean = true,
    interval: Long = 500L,
    showIndication: Boolean = true,
    indication: Indication? = null, // Explicitly typed as Indication?
    onClick: () -> Unit
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    // Starting at 0 lets the first click through once the device has been up longer than interval.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // Lets the handler see the latest onClick without rebuilding it on each recomposition.
    val currentOnClick = rememberUpdatedState(onClick)
    // An explicit indication wins; LocalIndication is used only when none is passed.
    val effectiveIndication = if (showIndication) indication ?: LocalIndication.current else null
    // Rebuilt only when interval changes; lastClickTime survives because it is remembered
    // separately.
    val debouncedOnClick = remember(interval, currentOnClick) {
        {
            val currentTime = SystemClock.elapsedRealtime()
            // With interval 500, clicks at 1000, 1300 and 1600 fire at 1000 and 1600; a dropped
            // click does not restart the window.
            if (currentTime - lastClickTime.longValue >= interval) {
                lastClickTime.longValue = currentTime
                currentOnClick.value()
            }
            Unit
        }
    }
    this.clickable(
        interactionSource = interactionSource,
        indication = effectiveIndication,
        enabled = enabled,
        onClick = debouncedOnClick
    )
}
