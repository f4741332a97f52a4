/*
 * Closed set of screen states; only Failure carries an integer code.
 */
package app.payment

sealed class ScreenState {
    class Idle : ScreenState()
    class Loading : ScreenState()
    class Empty : ScreenState()
    class Failure(val code: Int) : ScreenState()
}
