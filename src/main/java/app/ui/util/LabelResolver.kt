/*
 * Maps a label type code to unit text: codes 1 to 4 and 6 read string resources, 5 is a literal
 * percent sign, and any other code gives an empty string.
 */
package app.ui.util

import android.content.Context
import app.resources.StyleIds

object LabelResolver {
    @JvmStatic
    fun getLabel(context: Context, labelType: Int): String = when(labelType) {
        1 -> context.getString(StyleIds.unit_type_1)
        2 -> context.getString(StyleIds.unit_type_2)
        3 -> context.getString(StyleIds.unit_type_3)
        4 -> context.getString(StyleIds.unit_minutes)
        5 -> "%"
        6 -> context.getString(StyleIds.unit_type_6)
        else -> ""
    }
}
