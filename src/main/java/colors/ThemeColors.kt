/*
 * Builds the two AppColors palettes, light and dark, by naming every colour role explicitly. Each
 * call constructs a fresh AppColors, and every value is an ARGB long with alpha FF, so all colours
 * are opaque.
 */
package colors

import androidx.compose.ui.graphics.Color

object ThemeColors {

    /**
     * Several roles share one value here: textPrimary, primaryText, onBackground and iconColor are
     * all 0xFF1A1A1A. buttonBackground equals primary, and onButton, buttonTextColor and onPrimary
     * are all white.
     */
    fun light() = AppColors(
        background = Color(0xFFFFFFFF),
        onBackground = Color(0xFF1A1A1A),
        white = Color(0xFFFFFFFF),
        surface = Color(0xFFF2F2F2),
        cardBackground = Color(0xFFFAFAFA),
        sheetBackground = Color(0xFFFFFFFF),
        noticeBackground = Color(0xFFFFF4D6),
        textPrimary = Color(0xFF1A1A1A),
        primaryText = Color(0xFF1A1A1A),
        disabledText = Color(0xFF9E9E9E),
        primary = Color(0xFF111111),
        onPrimary = Color(0xFFFFFFFF),
        secondary = Color(0xFF5F5F5F),
        onSecondary = Color(0xFFFFFFFF),
        accent = Color(0xFF1565C0),
        buttonBackground = Color(0xFF111111),
        onButton = Color(0xFFFFFFFF),
        buttonTextColor = Color(0xFFFFFFFF),
        iconColor = Color(0xFF1A1A1A),
        separatorColor = Color(0xFFE0E0E0),
        destinationMarker = Color(0xFFD32F2F),
        promoActiveBackground = Color(0xFFDCEBFB),
        promoInactiveBackground = Color(0xFFEDEDED),
        snackbarContainer = Color(0xFF323232),
        snackbarContent = Color(0xFFFFFFFF),
    )

    /**
     * Dark swaps the light pairs: primary and buttonBackground become 0xFFF5F5F5 with 0xFF111111
     * content on them, and the snackbar turns light with dark text. The white role here is
     * 0xFF121212, the same as background, so it follows the theme rather than being literal white.
     */
    fun dark() = AppColors(
        background = Color(0xFF121212),
        onBackground = Color(0xFFEDEDED),
        white = Color(0xFF121212),
        surface = Color(0xFF1F1F1F),
        cardBackground = Color(0xFF2A2A2A),
        sheetBackground = Color(0xFF1A1A1A),
        noticeBackground = Color(0xFF3A3422),
        textPrimary = Color(0xFFEDEDED),
        primaryText = Color(0xFFEDEDED),
        disabledText = Color(0xFF7A7A7A),
        primary = Color(0xFFF5F5F5),
        onPrimary = Color(0xFF111111),
        secondary = Color(0xFFB0B0B0),
        onSecondary = Color(0xFF111111),
        accent = Color(0xFF64B5F6),
        buttonBackground = Color(0xFFF5F5F5),
        onButton = Color(0xFF111111),
        buttonTextColor = Color(0xFF111111),
        iconColor = Color(0xFFEDEDED),
        separatorColor = Color(0xFF3A3A3A),
        destinationMarker = Color(0xFFEF5350),
        promoActiveBackground = Color(0xFF1E3A5F),
        promoInactiveBackground = Color(0xFF262626),
        snackbarContainer = Color(0xFFE0E0E0),
        snackbarContent = Color(0xFF111111),
    )
}
