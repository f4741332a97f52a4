/*
 * Reports display size and density from Resources.getSystem(), reading fresh metrics on every
 * call. statusBarHeight and navigationBarHeight start at 0 and are only as accurate as whatever
 * assigns them.
 */
package app.ui.util

import android.os.Build
import android.content.res.Resources
import android.util.DisplayMetrics
import kotlinx.coroutines.flow.MutableStateFlow

object ScreenMetrics {

    var statusBarHeight: Int = 0

    var navigationBarHeight: Int = 0

    val flow = MutableStateFlow<Boolean>(false)

    private val displayMetrics: DisplayMetrics
        get() = Resources.getSystem().displayMetrics

    fun getWidth(): Int = displayMetrics.widthPixels

    fun getUsableHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayMetrics.heightPixels
        } else {
            displayMetrics.heightPixels - statusBarHeight
        }
    }

    /**
     * Integer arithmetic truncates: a usable height of 1999 px at 33 percent gives 659.
     */
    fun percentOfHeight(pct: Int): Int = getUsableHeight() * pct / 100

    fun getDensityBucket(): String {
        val density = displayMetrics.density
        return when {
            // The boundaries are inclusive, so density 2.0 maps to 2x and 2.75 maps to 3x.
            density <= 1.5f -> "1x"
            density <= 2f -> "2x"
            density <= 3f -> "3x"
            else -> "4x"
        }
    }

}
