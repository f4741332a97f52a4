package am.quanoza.main.presentation.main.initilizers

import am.quanoza.main.presentation.GGApp
import ru.alneria.sdk.Context
import ru.alneria.sdk.DGis

/** Starts the map SDK once, with the application context, and hands out its context. */
object DGisInitializer {
    private val context: Context by lazy { DGis.initialize(GGApp.appContext) }

    fun getOrCreateContext(): Context = context
}
