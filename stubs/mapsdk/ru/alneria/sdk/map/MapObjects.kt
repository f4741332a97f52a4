// Stand-in for the missing map SDK's map objects: markers, polylines, clusters, images and their managers.
package ru.alneria.sdk.map

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import ru.alneria.sdk.Context
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.GeoPointWithElevation

/** Icon source; nothing is decoded or drawn. */
class Image internal constructor(val resourceId: Int = 0, val bitmap: Bitmap? = null)

fun imageFromResource(context: Context, @DrawableRes resourceId: Int): Image = Image(resourceId = resourceId)

fun imageFromBitmap(context: Context, bitmap: Bitmap): Image = Image(bitmap = bitmap)

abstract class SimpleMapObject internal constructor() {
    var isVisible: Boolean = true
    var userData: Any? = null
}

data class MarkerOptions(
    val position: GeoPointWithElevation,
    val icon: Image? = null,
    val iconMapDirection: MapDirection? = null,
    val text: String? = null,
    val textStyle: TextStyle? = null,
    val userData: Any? = null,
    val zIndex: ZIndex = ZIndex(0)
)

class Marker(options: MarkerOptions) : SimpleMapObject() {
    var position: GeoPointWithElevation = options.position
    var icon: Image? = options.icon
    var iconMapDirection: MapDirection? = options.iconMapDirection
    var text: String? = options.text
    var zIndex: ZIndex = options.zIndex

    init {
        userData = options.userData
    }
}

class Polyline(points: List<GeoPoint>, color: Color = Color(0xFF000000.toInt())) : SimpleMapObject() {
    var points: List<GeoPoint> = points
    var color: Color = color
    /** Traffic level of each gap between consecutive points, when drawn as a traffic route. */
    var levels: ByteArray? = null
}

class SimpleClusterObject internal constructor(val objects: List<Marker>) {
    val objectCount: Int get() = objects.size
}

data class SimpleClusterOptions(
    val icon: Image?,
    val iconWidth: LogicalPixel? = null,
    val text: String? = null,
    val textStyle: TextStyle? = null,
    val userData: Any? = null,
    val zIndex: ZIndex = ZIndex(0)
)

interface SimpleClusterRenderer {
    fun renderCluster(cluster: SimpleClusterObject): SimpleClusterOptions
}

/** Keeps the objects added to the map through it. */
class MapObjectManager(private val map: Map) {
    val objects = mutableListOf<SimpleMapObject>()

    init {
        synchronized(map.managers) { map.managers.add(this) }
    }

    fun addObject(item: SimpleMapObject) { synchronized(objects) { objects.add(item) } }

    fun addObjects(items: List<SimpleMapObject>) { synchronized(objects) { objects.addAll(items) } }

    fun removeObject(item: SimpleMapObject) { synchronized(objects) { objects.remove(item) } }

    fun removeObjects(items: List<SimpleMapObject>) { synchronized(objects) { objects.removeAll(items.toSet()) } }

    fun removeAll() { synchronized(objects) { objects.clear() } }

    companion object {
        /** Clusters are never formed, since nothing is drawn; markers are kept as they are. */
        @JvmStatic
        fun withClustering(map: Map, logicalRadius: LogicalPixel, maxZoom: Zoom, clusterRenderer: SimpleClusterRenderer) =
            MapObjectManager(map)
    }
}

class RenderedObject internal constructor(val item: SimpleMapObject)

class RenderedObjectInfo internal constructor(val item: RenderedObject, val point: GeoPoint)
