/*
 * Broadcasts Unit refresh signals to collectors of eventFlow, emitting each one from a new
 * coroutine on Dispatchers.Default.
 */
package app.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Signal bus for refresh triggers; AppLifecycle emits here.
 */
object EventHub {
    /**
     * With no replay, a signal emitted while nothing collects is lost.
     */
    private val events = MutableSharedFlow<Unit>()
    val eventFlow: SharedFlow<Unit> = events
    fun emitSignal() {
        CoroutineScope(Dispatchers.Default).launch { events.emit(Unit) }
    }
}
