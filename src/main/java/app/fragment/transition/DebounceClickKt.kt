package app.fragment.transition

import android.os.SystemClock

/**
 * Wraps a click action so that calls within 600 ms of the last accepted one are ignored.
 */
fun debounceClick(action: () -> Unit): () -> Unit {
    var lastClickTime = 0L
    return {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - lastClickTime >= 600L) {
            lastClickTime = elapsedRealtime
            action()
        }
    }
}
