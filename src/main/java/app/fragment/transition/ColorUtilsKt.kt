/*
 * Extension helpers that turn color resource ids into colors and apply them to views as a
 * background tint, text color or image filter, or format them as hex strings. Every resource-based
 * helper resolves its color through getThemeColor, so all color lookup goes through ContextCompat
 * in one place.
 */
package app.fragment.transition

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

fun Context.getThemeColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun View.getViewThemeColor(@ColorRes colorRes: Int): Int =
    context.getThemeColor(colorRes)

fun Context.getColorHex(@ColorRes colorRes: Int): String {
    val color = getThemeColor(colorRes)
    // Prints the ARGB int as eight uppercase hex digits with alpha first, so opaque red 0xFFFF0000
    // becomes "#FFFF0000".
    return String.format("#%08X", color)
}

fun View.setBackgroundTint(@ColorRes colorRes: Int) {
    background.setTint(context.getThemeColor(colorRes))
}

fun View.setBackgroundColorHex(colorHex: String) {
    val stateList = ColorStateList.valueOf(Color.parseColor(colorHex))
    ViewCompat.setBackgroundTintList(this, stateList)
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(context.getThemeColor(colorRes))
}

fun ImageView.setImageTint(@ColorRes colorRes: Int) {
    // SRC_IN keeps the image's alpha shape and replaces its colors with the resolved color.
    setColorFilter(context.getThemeColor(colorRes), PorterDuff.Mode.SRC_IN)
}
