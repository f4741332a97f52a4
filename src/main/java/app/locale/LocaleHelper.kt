/*
 * Keeps the app language in AppPreferences, normalised to one of the Language codes, and applies
 * it in two places. For Android resources, it builds a Context whose Configuration carries the
 * locale and also sets the JVM default locale. For the SDK's locale manager, it overrides the
 * locale list with the chosen language first. setLanguage validates and stores a code, then calls
 * applyLocale. getCurrentLanguage and languageAbbreviation rewrite an invalid stored value when
 * they read it. applyFontScale is separate and caps text scaling.
 */
package app.locale

import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import android.content.Context
import android.content.res.Configuration
import app.session3.AppPreferences
import ru.alneria.sdk.platform.Locale
import ru.alneria.sdk.platform.PlatformGlobal

object LocaleHelper {

    enum class Language(val code: String, val displayName: String, val abbreviation: String) {
        HY("hy", "Հայերեն", "Հայ"),
        RU("ru", "Русский", "Ру"),
        EN("en", "English", "En");

        companion object {
            private val DEFAULT = EN

            /**
             * A null or unknown code, such as "de", resolves to EN instead of failing.
             */
            fun fromCode(code: String?): Language = entries.firstOrNull { it.code == code } ?: getDefaultLanguage()

            fun getDefaultLanguage(): Language = DEFAULT
        }


    }

    /**
     * For the languages not selected, this order is the fallback order the SDK receives.
     */
    private val SUPPORTED_LANGUAGES = arrayOf("hy", "en", "ru")

    private fun overrideSdkLocales(langCode: String) {
        val locales = buildSdkLocales(langCode)
        PlatformGlobal.getLocaleManager(DGisInitializer.getOrCreateContext()).overrideLocales(locales)
    }

    /**
     * sortedWith is stable, so only the selected code moves to the front: for "ru" the result is
     * ru, hy, en, and a code not in the list leaves the order as it is.
     */
    private fun buildSdkLocales(langCode: String): List<Locale> =
        SUPPORTED_LANGUAGES.asSequence().sortedWith(SelectedFirstComparator(langCode)).map { it.toSdkLocale() }.toList()


    private class SelectedFirstComparator(private val selected: String) : Comparator<String> {
        override fun compare(a: String, b: String): Int = compareValues(if (a == selected) 0 else 1, if (b == selected) 0 else 1)
    }

    private fun String.toSdkLocale(): Locale = Locale.makeLocale(this)

    fun wrapContext(context: Context, langCode: String): Context {

        val locale = java.util.Locale(langCode)
        // This changes the process-wide default, so any locale-sensitive formatting that relies on
        // the default changes with it.
        java.util.Locale.setDefault(locale)

        val config = Configuration(context.resources.configuration)

        config.setLocale(locale)

        return context.createConfigurationContext(config)
    }

    fun applyFontScale(config: Configuration, updatedContext: Context): Context {
        // The scale is capped at 1.25. A system scale of 1.3 gives a new context at 1.25, while
        // 1.0 returns updatedContext unchanged.
        val fontScale = config.fontScale.coerceAtMost(1.25f)
        return if (fontScale != config.fontScale) {
            val fixedConfig = Configuration(config).apply { this.fontScale = fontScale }
            updatedContext.createConfigurationContext(fixedConfig)
        } else {
            updatedContext
        }
    }

    fun applyLocale(context: Context) {
        val langCode = getCurrentLanguage()
        wrapContext(context, langCode)
        overrideSdkLocales(langCode)
    }

    fun setLanguage(context: Context, langCode: String) {
        val validCode = Language.fromCode(langCode).code
        AppPreferences.language = validCode
        applyLocale(context)
    }

    fun getCurrentLanguage(): String {
        val savedCode = AppPreferences.language
        val validCode = Language.fromCode(savedCode).code
        // Writes the fallback back, so a saved "de" is stored as "en" from now on.
        if (savedCode != validCode) AppPreferences.language = validCode
        return validCode
    }

    val languageAbbreviation: String
        get() {
            val savedCode = AppPreferences.language
            val validCode = Language.fromCode(savedCode).code
            if (savedCode != validCode) AppPreferences.language = validCode
            // fromCode falls back here too, so an invalid saved code still gives "En".
            return Language.fromCode(savedCode).abbreviation
        }
}
