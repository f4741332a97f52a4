package app.events

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArraySet

/**
 * In-process event bus. Listeners are called on the main thread, whatever thread posts the event.
 */
object EventBus {
    val instance get() = this

    private val listeners = CopyOnWriteArraySet<EventListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(listener: EventListener) {
        listeners.add(listener)
    }

    fun unregister(listener: EventListener) {
        listeners.remove(listener)
    }

    fun post(eventType: EventType, data: Any? = null) {
        mainHandler.post { listeners.forEach { it.onEvent(eventType, data) } }
    }
}
