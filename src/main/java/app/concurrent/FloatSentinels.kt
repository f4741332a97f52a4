/*
 * Holds float constants; only fallbackValue (-4f) is visible outside the companion.
 */
package app.concurrent

abstract class FloatSentinels {
    companion object {
        private val NAN_VALUE = Float.NaN
        private val MINUS_THREE = -3f

        val fallbackValue: Float = -4f
    }
}
