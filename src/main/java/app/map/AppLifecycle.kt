package app.map

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/*
 * Tracks whether the app is currently in the foreground or background.
 */
object AppLifecycle {
    private val state = MutableStateFlow(AppState.FOREGROUND)
    val stateFlow: StateFlow<AppState> = state

    // When the app last went to background; Long.MAX_VALUE until it first does
    private var backgroundSince: Long = Long.MAX_VALUE

    private fun refreshIfStale() {
        val nowTime = System.currentTimeMillis()
        // Subtracting from now avoids the overflow that backgroundSince + 10000 would hit while it
        // is still Long.MAX_VALUE, so no signal fires before the first background. Background at
        // 1000 and foreground at 12000 gives 2000 > 1000, so it fires.
        val isActive = nowTime - 10000L > backgroundSince
        if (isActive || MapFlags.INSTANCE.isEnabled) {
            EventHub.emitSignal()
        }
    }

    /**
     * Updates the lifecycle state.
     *
     * BACKGROUND records when the app left the foreground ([backgroundSince]).
     * FOREGROUND calls refreshIfStale(), which emits a signal if the app has been away
     * for more than 10 seconds or if MapFlags is enabled.
     */
    fun setState(newState: AppState) {
        state.value = newState
        // This runs before any background timestamp is rewritten, so it compares against the last
        // time the app went away.
        if (newState == AppState.FOREGROUND) refreshIfStale()
        if (newState == AppState.BACKGROUND) backgroundSince = System.currentTimeMillis()
    }

    enum class AppState { FOREGROUND, BACKGROUND }
}
