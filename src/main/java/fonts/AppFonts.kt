/*
 * Holds Compose font families, each built from one font resource when this object is first used.
 * semiBold and w600E load the same resource, and so do bold and titleFontFamily.
 */
package fonts

import am.quanoza.main.R
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

object AppFonts {
    val regular = FontFamily(Font(R.font.regular))
    val medium = FontFamily(Font(R.font.font_regular))
    val semiBold = FontFamily(Font(R.font.semibold))
    val bold = FontFamily(Font(R.font.font_bold))
    val w600E = FontFamily(Font(R.font.semibold))
    val family = FontFamily(Font(R.font.base_font))
    val primary = FontFamily(Font(R.font.selected_font))
    val secondary = FontFamily(Font(R.font.unselected_font))
    val titleFontFamily = FontFamily(Font(R.font.font_bold))
    val headerFontFamily = FontFamily(Font(R.font.highlight_font))
}
