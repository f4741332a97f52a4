/*
 * Supplies app colors through a static composition local. The AppTheme function picks dark or
 * light ThemeColors and provides them to its content. AppTheme.colors reads whichever value the
 * nearest enclosing provider set.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.util.ThemeModeManager
import colors.AppColors
import colors.ThemeColors

// ─── Theme Factory ────────────────────────────────────────────────────────────

val LocalAppTheme: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf<AppColors> { resolveDefaultTheme() }

/**
 * Used only when no AppTheme wrapper encloses the reader, so such code gets light colors.
 */
private fun resolveDefaultTheme() = ThemeColors.light()

// ─── Composable Wrapper ───────────────────────────────────────────────────────

@Composable
fun AppTheme(
    darkTheme: Boolean? = null,
    content: @Composable () -> Unit,
) {
    // An explicit argument wins, and null defers to ThemeModeManager.isDarkMode().
    val isDark = darkTheme ?: ThemeModeManager.isDarkMode()
    val appColors = if (isDark) ThemeColors.dark() else ThemeColors.light()

    CompositionLocalProvider(
        LocalAppTheme provides appColors,
        content = content,
    )
}

object AppTheme {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalAppTheme.current
}
