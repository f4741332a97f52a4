// Stand-in for the missing map SDK's context and entry point (DGis).
package ru.alneria.sdk

import android.os.Handler
import android.os.Looper

class Context internal constructor(val applicationContext: android.content.Context)

lateinit var globalApplicationContext: android.content.Context
    private set

object DGis {
    private var context: Context? = null

    /** Creates the SDK context once; later calls return the same one. */
    @JvmStatic
    @Synchronized
    fun initialize(appContext: android.content.Context): Context = context ?: run {
        globalApplicationContext = appContext.applicationContext ?: appContext
        val main = Handler(Looper.getMainLooper())
        defaultExecutor = java.util.concurrent.Executor { main.post(it) }
        Context(globalApplicationContext).also { context = it }
    }

    @JvmStatic
    fun context(): Context = checkNotNull(context) { "DGis is not initialized" }
}
