/*
 * Contract for a connection lifecycle plus a stream of OrderState events.
 */
package app.realtime

import kotlinx.coroutines.flow.SharedFlow
import app.order.state.OrderState

interface Session {
    public fun start()
    public fun stop()
    public fun reset()
    public fun getHandle(): SharedFlow<OrderState>
}
