/*
 * Holds three mutable flags: location, order and mode.
 */
package am.quanoza.main.app.models

data class SplashState(
        var location:Boolean,
        var order:Boolean,
        var mode:Boolean
)
