/*
 * Keeps the app's light, dark or follow-system choice in AppPreferences and applies it through
 * AppCompatDelegate. The public setters go through applyThemeMode, which saves the mode, logs it
 * to analytics and restarts MainActivity only when the effective night state flips. syncWithSystem
 * must run before onConfigurationChanged can act, because it records the starting night bits in
 * lastUiMode; until then, system changes are ignored.
 */
package app.ui.util

import analytics.Analytics
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import app.session3.AppPreferences

object ThemeModeManager {

    private fun applyThemeMode(themeMode: Int, contextForRestart: Context) {
        val oldMode = AppPreferences.appThemeMode
        // Choosing the current mode again skips saving, logging and any restart.
        if (oldMode == themeMode) return
        val wasNight = isNightMode(oldMode)
        val isNow = isNightMode(themeMode)
        AppPreferences.appThemeMode = themeMode
        AppCompatDelegate.setDefaultNightMode(themeMode)
        val analyticsMode = when (themeMode) {
            AppCompatDelegate.MODE_NIGHT_NO -> Analytics.Theme.LIGHT
            AppCompatDelegate.MODE_NIGHT_YES -> Analytics.Theme.DARK
            else -> Analytics.Theme.SYSTEM
        }
        Analytics.logEvent(
            "app_theme_mode_change",
            "app_theme_mode_type" to analyticsMode
        )
        // Going from follow-system, while the system is dark, to MODE_NIGHT_YES leaves the night
        // state unchanged, so no restart happens.
        if (wasNight != isNow) {
            MainActivityRestarter.restartMainActivity(contextForRestart)
        }
    }

    private fun isNightMode(mode: Int): Boolean = when (mode) {
        AppCompatDelegate.MODE_NIGHT_NO -> false
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
            // Uses the system-wide configuration rather than an activity's, so it reflects the
            // device setting.
            val nightModeFlags = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            nightModeFlags == Configuration.UI_MODE_NIGHT_YES
        }
        else -> false
    }

    private var lastUiMode: Int? = null

    fun onConfigurationChanged(context: Context, newConfig: Configuration) {
        if (AppPreferences.appThemeMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            val newUiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val oldUiMode = lastUiMode
            // A null lastUiMode means syncWithSystem has not run yet. Outside follow-system mode,
            // lastUiMode is not updated at all.
            if (oldUiMode == null || oldUiMode == newUiMode) {
                return
            }
            val wasNight = oldUiMode == Configuration.UI_MODE_NIGHT_YES
            val isNow = newUiMode == Configuration.UI_MODE_NIGHT_YES
            lastUiMode = newUiMode
            // A move between two non-night values, such as undefined and no, updates lastUiMode
            // without a restart.
            if (wasNight != isNow) {
                MainActivityRestarter.restartMainActivity(context)
            }
        }
    }

    fun syncWithSystem(context: Context) {
        AppCompatDelegate.setDefaultNightMode(AppPreferences.appThemeMode)
        lastUiMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    fun isDarkMode(): Boolean = isNightMode(AppPreferences.appThemeMode)

    fun setDarkMode(context: Context) {
        applyThemeMode(AppCompatDelegate.MODE_NIGHT_YES, context)
    }

    fun setLightMode(context: Context) {
        applyThemeMode(AppCompatDelegate.MODE_NIGHT_NO, context)
    }

    fun setSystemMode(context: Context) {
        applyThemeMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, context)
    }
}
