/*
 * Draws company markers on the map as clusters split by venue type, and turns marker taps into
 * company-id publications on the tips view model. The constructor registers one tap callback on
 * the map view. Each loadClusters call clears the old managers, filters companies by group, groups
 * them by venue type and builds one clustering manager per type, whose renderer labels each
 * cluster with its count. The lazily built icon and cluster-option maps are shared by every
 * renderer and marker.
 */
package app.geo.map

import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.model3.ClosestCompanyEntity
import app.fragment.transition.viewLifecycleOwnerOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.resources.DrawableRes
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.Image
import ru.alneria.sdk.map.LogicalPixel
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.RenderedObjectInfo
import ru.alneria.sdk.map.SimpleClusterObject
import ru.alneria.sdk.map.SimpleClusterOptions
import ru.alneria.sdk.map.SimpleClusterRenderer
import ru.alneria.sdk.map.TextPlacement
import ru.alneria.sdk.map.TextStyle
import ru.alneria.sdk.map.ZIndex
import ru.alneria.sdk.map.Zoom
import ru.alneria.sdk.map.imageFromResource
import tips.TipsViewModel
import app.model.tips.VenueType

class ClusterLayer(
    private val fragment: Fragment,
    private val map: Map,
    private val mapView: MapView,
    private val tipViewModel: TipsViewModel
) {
    /**
     * Holds one clustering manager per venue type from the last load; clearAll empties each
     * manager's objects and then this map.
     */
    private val managers = mutableMapOf<VenueType, MapObjectManager>()
    /**
     * Built on first use from images, so reading it also forces the icons to load.
     */
    private val clusterOptions by lazy { createClusterOptions() }
    /**
     * Resolved lazily, so the resource context is requested only when the first options or marker
     * icon is needed.
     */
    private val images by lazy { createImages() }
    /**
     * Holds the same lambda instance that was registered with the map view.
     */
    private var tapListener: ((RenderedObjectInfo) -> Unit)? = null

    init {
        // Runs at construction, so taps are handled even before the first load.
        installTapListener()
    }

    /**
     * Gives every VenueType entry an options template, and types without their own icon fall back
     * to the DEFAULT icon. The text starts empty and each renderer fills in the count via copy,
     * while userData holds the type.
     */
    private fun createClusterOptions(): kotlin.collections.Map<VenueType, SimpleClusterOptions> {
        val imgs = images
        return VenueType.entries.associateWith { t ->
            val icon = imgs[t] ?: imgs[VenueType.DEFAULT]
            SimpleClusterOptions(
                icon = icon,
                text = "",
                textStyle = TextStyle(
                    fontSize = LogicalPixel(12f),
                    color = Color(0xFF000000.toInt()),
                    strokeWidth = LogicalPixel(4f),
                    strokeColor = Color(0xFFFFFFFF.toInt()),
                    textPlacement = TextPlacement.RIGHT_TOP,
                    textOffset = LogicalPixel(2f)
                ),
                iconWidth = LogicalPixel(28f),
                userData = t
            )
        }
    }

    private fun createImages(): kotlin.collections.Map<VenueType, Image> {
        // Only the eight listed types get icons; any other entry is absent from this map, and
        // callers fall back to DEFAULT.
        val ctx = DGisInitializer.getOrCreateContext()
        return mapOf(
            VenueType.BAKERY to imageFromResource(ctx, DrawableRes.ic_venue_bakery),
            VenueType.CAFE to imageFromResource(ctx, DrawableRes.ic_venue_cafe),
            VenueType.RESTAURANT to imageFromResource(ctx, DrawableRes.ic_venue_restaurant),
            VenueType.TAKE_AWAY to imageFromResource(ctx, DrawableRes.ic_venue_take_away),
            VenueType.PIZZERIA to imageFromResource(ctx, DrawableRes.ic_venue_pizzeria),
            VenueType.BAR_AND_PUB to imageFromResource(ctx, DrawableRes.ic_venue_bar_and_pub),
            VenueType.FOOD_COURT to imageFromResource(ctx, DrawableRes.ic_venue_food_court),
            VenueType.DEFAULT to imageFromResource(ctx, DrawableRes.ic_venue_default),      // fallback
        )
    }

    /**
     * Forwards only taps on Marker objects whose userData is a Long. Company markers set userData
     * to the company id, so tapping one publishes that id, and other tapped objects are ignored.
     */
    private fun installTapListener() {
        tapListener = { tapObj ->
            val item = tapObj.item.item
            if (item is Marker) {
                val companyId = item.userData as? Long
                if (companyId != null) {
                    tipViewModel.publishCompanyId(companyId)
                }
            }
        }
        mapView.addObjectTappedCallback(tapListener!!)
    }

    /**
     * Removes every object from each manager before dropping the managers, so markers from an
     * earlier load are taken off the map.
     */
    fun clearAll() {
        managers.values.forEach { it.removeAll() }
        managers.clear()
    }

    /**
     * Returns null without doing anything when the fragment has no view lifecycle owner. Otherwise
     * the returned job runs on the main thread in the view's lifecycle scope. A null company list
     * is treated as empty.
     */
    fun loadClusters(
        companies: List<ClosestCompanyEntity>?,
        categoryId: Long
    ): Job? =
        fragment.viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Runs inside the coroutine, so each load replaces the markers of the previous one.
            clearAll()

            // 1) Filter by category group if needed
            val filtered: List<ClosestCompanyEntity> = if (categoryId == 0L) {
                // A categoryId of 0 keeps all companies.
                companies.orEmpty()
            } else {
                // A company stays only if its groups hold the id's decimal string; for example, 7
                // keeps groups containing "7", and a null groups list drops the company.
                companies.orEmpty().filter { it.groups?.contains(categoryId.toString()) == true }
            }

            // 2) Create one manager per category (independent clustering streams)
            //    Also install a per-manager simple renderer so counts and style match the category.
            filtered
                .groupBy { findCategory(it.category) }
                .forEach { (cat, list) ->

                    // Renderer that knows the exact category (captures cat)
                    val renderer = object : SimpleClusterRenderer {
                        // Called per cluster: picks this type's template, then DEFAULT, and as a
                        // last resort a bare options object with the default icon.
                        override fun renderCluster(cluster: SimpleClusterObject): SimpleClusterOptions {
                            val opts = clusterOptions[cat]
                                ?: clusterOptions[VenueType.DEFAULT]
                                ?: return SimpleClusterOptions(icon = images[VenueType.DEFAULT])

                            // The count becomes the label and the userData and raises zIndex: a
                            // cluster of 5 gets ZIndex(105), above single markers at ZIndex(4) and
                            // above smaller clusters.
                            val text = cluster.objectCount.toString()
                            return opts.copy(
                                text = text,
                                userData = text,
                                zIndex = ZIndex(100 + cluster.objectCount)
                            )
                        }
                    }

                    // Each type gets its own manager, so markers of different types never merge
                    // into one cluster. The 80 logical pixel and zoom 20 values are passed to the
                    // clustering manager as given.
                    val mgr = MapObjectManager.withClustering(
                        map,
                        LogicalPixel(80f),
                        Zoom(20f),
                        renderer
                    )

                    // groupBy yields each type once, so each key is written only once per load.
                    managers[cat] = mgr

                    // Add company markers
                    val markers = list.map { c ->
                        Marker(
                            MarkerOptions(
                                position = GeoPointWithElevation(GeoPoint(c.lat, c.lng)),
                                icon = images[findCategory(c.category)] ?: images[VenueType.DEFAULT],
                                zIndex = ZIndex(4),
                                text = c.name,
                                textStyle = TextStyle(fontSize = LogicalPixel(12f)),
                                userData = c.id
                            )
                        )
                    }
                    // Each marker carries its company id in userData, which the tap listener reads
                    // back as a Long.
                    mgr.addObjects(markers)
                }
        }

    /**
     * Null or unmatched codes map to DEFAULT, so those companies share the DEFAULT manager and
     * icon.
     */
    private fun findCategory(code: Long?): VenueType =
        VenueType.entries.find { it.code == code } ?: VenueType.DEFAULT


}
