/*
 * Supplies map route colours: the current route is white in dark mode and black in light mode. An
 * older route uses a partly transparent colour, with alpha 0xCC in dark mode and 0x80 in light
 * mode. Dark mode is checked through ThemeModeManager.isDarkMode on every call. getColors returns
 * one fixed five-colour list, the same instance each time.
 */
package app.ui.util

import ru.alneria.sdk.map.Color

enum class RouteColor(val color: Color) {
    DARK_MODE(Color(0xFFFFFFFF.toInt())),
    LIGHT_MODE(Color(0xFF000000.toInt())),
    OLD_ROUTE_DARK_MODE(Color(0xCC509CFF.toInt())),
    OLD_ROUTE_LIGHT_MODE(Color(0x800066CC.toInt())),
    ;

    companion object {

        fun getOldRouteColor(): Color {
            val isDarkMode = ThemeModeManager.isDarkMode()
            return if (isDarkMode) OLD_ROUTE_DARK_MODE.color else OLD_ROUTE_LIGHT_MODE.color
        }

        fun getRouteColor(): Color {
            val isDarkMode = ThemeModeManager.isDarkMode()
            return if (isDarkMode) DARK_MODE.color else LIGHT_MODE.color
        }

        private val palette = listOf(
            Color(144, 164, 174,255), // Light Grey
            Color(76, 175, 80,255),   // Light Green
            Color(255, 193, 7,255),   // Yellow
            Color(244, 67, 54,255),   // Red
            Color(139, 0, 0,255)      // Dark Red
        )

        fun getColors(): List<Color> {
            return palette
        }
    }
}
