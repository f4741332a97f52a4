// Stand-in for the missing map SDK's map: one camera, the sources, the style and the object managers added to it.
package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import ru.alneria.sdk.File
import ru.alneria.sdk.Future
import ru.alneria.sdk.ValueFuture

class Map internal constructor() : AutoCloseable {
    val camera = Camera()

    val sources = mutableListOf<Source>()
    val managers = mutableListOf<MapObjectManager>()
    private var style: Style? = null
    val appliedStyle: Style? get() = style

    fun addSource(source: Source) { sources.add(source) }

    fun removeSource(source: Source) { sources.remove(source) }

    fun setStyle(style: Style) { this.style = style }

    override fun close() {}
}

class Style internal constructor(val file: File)

class StyleBuilder(private val context: Context) {
    /** The style is ready at once. */
    fun loadStyle(file: File): Future<Style> = ValueFuture(Style(file))
}

open class Source internal constructor()

class TrafficSource(context: Context) : Source()

data class MyLocationControllerSettings(val bearingSource: BearingSource)

class MyLocationMapObjectSource(context: Context, val settings: MyLocationControllerSettings) : Source()
