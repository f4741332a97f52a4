/*
 * Holds the parts of one map marker: a point annotation, a style layer, a position, optional ids
 * and an icon as a bitmap or drawable.
 */
package am.quanoza.main.app.models.mapbox

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

class SourceMarker {
    /**
     * Reading source, layer or point before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var source : PointAnnotation
    lateinit var layer :  Layer
    var iconId : String? = null
    var sourceId : String? = null
    var layerId : String? = null
    lateinit var point : Point
    var image : Bitmap? = null
    var drawable : Drawable? = null
}
