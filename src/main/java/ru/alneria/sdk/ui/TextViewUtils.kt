/*
 * Sets a TextView's text and shows it, or empties it and collapses it to GONE when the text is
 * null or empty.
 */
package ru.alneria.sdk.ui

import android.view.View
import android.widget.TextView

internal fun TextView.setTextAndVisibility(text: String?) {
    if (text.isNullOrEmpty()) {
        this.text = ""
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}
