/*
 * Groups the colours of one Compose theme into an AppColors instance, with one property per colour
 * role; ThemeColors.light and dark fill in all of them. Fixed colours that do not change with the
 * theme live in the companion object and are read through the class name.
 */
package colors

import androidx.compose.ui.graphics.Color

class AppColors(
    val background: Color,
    val onBackground: Color,
    val white: Color,
    val surface: Color,
    val cardBackground: Color,
    val sheetBackground: Color,
    val noticeBackground: Color,
    val textPrimary: Color,
    val primaryText: Color,
    val disabledText: Color,
    val primary: Color,
    val onPrimary: Color,
    val secondary: Color,
    val onSecondary: Color,
    val accent: Color,
    val buttonBackground: Color,
    val onButton: Color,
    val buttonTextColor: Color,
    val iconColor: Color,
    val separatorColor: Color,
    val destinationMarker: Color,
    val promoActiveBackground: Color,
    val promoInactiveBackground: Color,
    val snackbarContainer: Color,
    val snackbarContent: Color,
) {
    companion object {
        /**
         * AppColors.primary is this fixed ARGB value, which equals the light palette's accent. It
         * is separate from an instance's primary property, which changes with the theme.
         */
        val primary = Color(0xFF1565C0)
        val white = Color(0xFFFFFFFF)
        val gray = Color(0xFF8A8A8A)
        val green = Color(0xFF2E7D32)
        val red = Color(0xFFD32F2F)
        val borderColor = Color(0xFFE0E0E0)
    }
}
