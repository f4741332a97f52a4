// Stand-in for the missing map SDK's platform part (UI-thread executor, locales).
package ru.alneria.sdk.platform

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import ru.alneria.sdk.Context

/** Runs at once when called on the main thread, otherwise posts to it. */
object DirectUiThreadExecutor : Executor {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun execute(command: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) command.run() else handler.post(command)
    }
}

data class Locale(val language: String, val region: String) {
    companion object {
        /** "ru" or "ru_RU" / "ru-RU". */
        @JvmStatic
        fun makeLocale(tag: String): Locale {
            val parts = tag.split('_', '-')
            return Locale(parts[0], parts.getOrElse(1) { "" })
        }
    }
}

class LocaleManager internal constructor() {
    @Volatile
    var overriddenLocales: List<Locale> = emptyList()
        private set

    fun overrideLocales(locales: List<Locale>) {
        overriddenLocales = locales.toList()
    }
}

object PlatformGlobal {
    private val localeManager = LocaleManager()

    @JvmStatic
    fun getLocaleManager(context: Context): LocaleManager = localeManager
}
