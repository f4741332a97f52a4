/*
 * A callback that does nothing, for callers that need no notification.
 */
package am.quanoza.main.app.screens.rate

internal object EmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
