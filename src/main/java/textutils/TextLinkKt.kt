package textutils

import android.text.TextUtils
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Shows text in the given link color; while defaultState holds it is cut to maxLines with an
 * ellipsis, otherwise every line shows. A tap calls onClick.
 */
fun TextView.bindTextLink(
    text: String,
    maxLines: Int,
    defaultState: Boolean,
    @ColorRes color: Int,
    onClick: () -> Unit
) {
    this.text = text
    this.maxLines = if (defaultState) maxLines else Int.MAX_VALUE
    ellipsize = if (defaultState) TextUtils.TruncateAt.END else null
    setTextColor(ContextCompat.getColor(context, color))
    setOnClickListener { onClick() }
}
