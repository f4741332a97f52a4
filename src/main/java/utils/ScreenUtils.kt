/*
 * Converts integer dp to pixels by system density, truncating fractions.
 */
package utils

import android.content.res.Resources

object ScreenUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
