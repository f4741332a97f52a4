/*
 * Converts dp and sp sizes to pixels using the context's display metrics, and applies them to the
 * layout parameters and margins of views built in code. The layoutParams builder runs every
 * nonnegative size and margin through dp. Negative sizes pass through unchanged, so the
 * MATCH_PARENT and WRAP_CONTENT constants keep working.
 */
package ru.alneria.sdk.ui

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams

/**
 * Переводит значение в единицах DP в единицы PX, зависящие от плотности пикселей устройства.
 *
 * @param context Контекст, из которого берётся плотность пикселей.
 * @param value Значение в dp.
 *
 * @return [value] в единицах px.
 */
internal fun dp(context: Context, value: Int): Int {
    // toInt truncates the result: at density 2.625, 10 dp gives 26.25, which becomes 26 px.
    return (value * context.resources.displayMetrics.density).toInt()
}

/**
 * Visits only direct children and skips any that are not of type T.
 */
internal inline fun <reified T : View> ViewGroup.forEachChild(action: (T) -> Unit) {
    for (index in 0 until childCount) {
        getChildAt(index).let {
            if (it is T) {
                action(it)
            }
        }
    }
}

internal fun layoutParams(
    context: Context,
    width: Int = WRAP_CONTENT,
    height: Int = WRAP_CONTENT,
    marginLeft: Int = 0,
    marginTop: Int = 0,
    marginRight: Int = 0,
    marginBottom: Int = 0,
) = MarginLayoutParams(
    if (width >= 0) dp(context, width) else width,
    if (height >= 0) dp(context, height) else height,
).apply {
    // Margins are given in dp and converted here like the sizes.
    setMargins(dp(context, marginLeft), dp(context, marginTop), dp(context, marginRight), dp(context, marginBottom))
}

/**
 * Values are raw pixels, and a null argument leaves that margin unchanged. The cast throws if the
 * view's params are not MarginLayoutParams.
 */
internal fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    (layoutParams as MarginLayoutParams).apply {
        if (left != null) {
            leftMargin = left
        }
        if (top != null) {
            topMargin = top
        }
        if (right != null) {
            rightMargin = right
        }
        if (bottom != null) {
            bottomMargin = bottom
        }
    }
    // Editing the params in place does not relayout the view, so a layout pass is requested
    // explicitly.
    requestLayout()
}

internal fun sp(context: Context, value: Int): Float {
    // From API 34, applyDimension applies the platform's nonlinear font scaling, which multiplying
    // by scaledDensity does not capture.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), context.resources.displayMetrics)
    } else {
        value * context.resources.displayMetrics.scaledDensity
    }
}
