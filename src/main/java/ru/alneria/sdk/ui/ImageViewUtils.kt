/*
 * Shows an ImageView with a drawable resource, or clears its image and collapses it to GONE when
 * the id is null.
 */
package ru.alneria.sdk.ui

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

fun ImageView.setResourceAndVisibility(@DrawableRes resId: Int?) {
    if (resId != null) {
        setImageResource(resId)
        visibility = View.VISIBLE
    } else {
        setImageBitmap(null)
        visibility = View.GONE
    }
}
