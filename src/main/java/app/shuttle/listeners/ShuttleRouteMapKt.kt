/*
 * Shows a full-screen route preview, with an address card and a close button laid over a 2GIS map
 * hosted in an AndroidView. The MapView is created once and remembered. Its async callback fills
 * two states, one for the Map and one for the MapObjectManager. Two effects are keyed on those
 * states, so both return early until the callback has run. One loads a light or dark style. The
 * other clears old objects, adds pickup and destination markers and a polyline, then moves the
 * camera to frame the points inside the padded viewport.
 */
package app.shuttle.listeners

import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.fragment.transition.chooseVariant
import androidx.compose.foundation.layout.statusBarsPadding
import app.fragment.transition.dpToPx
import app.map.PolylineFactory
import app.resources.DrawableRes
import app.resources.StyleIds
import appbutton.AppBlackButton
import app.shuttle.compose.AddressBox
import theme.AppTheme
import app.ui.util.RouteColor
import app.ui.util.ThemeModeManager
import ru.alneria.sdk.Duration
import ru.alneria.sdk.File
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.ComplexGeometry
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.geometry.PointGeometry
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.SimpleMapObject
import ru.alneria.sdk.map.StyleBuilder
import ru.alneria.sdk.map.Zoom
import ru.alneria.sdk.map.calcPosition
import ru.alneria.sdk.map.imageFromResource

/**
 * Shows a full screen route preview from pickup to destination.
 *
 * @param uiState Route preview state.
 * @param onClose Callback invoked when the user closes the screen.
 */
@Composable
fun ShuttleRouteMapScreen(
    uiState: ShuttleRouteMapUiState,
    onClose: () -> Unit,
) {
    // Top and bottom are larger than the 32 dp defaults so the fitted route stays clear of the
    // address card at the top and the button at the bottom. Being remembered, the instance stays
    // the same across recompositions.
    val cameraPadding = remember {
        RouteCameraPadding(
            topDp = 200,
            bottomDp = 100,
        )
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background,
    ) {
        // Address card and close action on top of the 2GIS map.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The map is the first child, so the later Box children are drawn above it.
            ShuttleRouteMapView(
                routePoints = uiState.routePoints,
                modifier = Modifier.fillMaxSize(),
                cameraPadding = cameraPadding,
            )

            // statusBarsPadding comes before padding, so the 56 dp top offset is measured from
            // below the status bar, not from the screen edge.
            AddressBox(
                pickupAddress = uiState.pickupAddress,
                destinationAddress = uiState.destinationAddress,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(start = 16.dp, top = 56.dp, end = 16.dp)
                    .background(AppTheme.colors.background, RoundedCornerShape(10.dp)),
            )

            // This full-width wrapper pins the button to the bottom with a 12 dp gap. The button
            // adds its own 16 dp side insets.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
            ) {
                AppBlackButton(
                    text = stringResource(StyleIds.close),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = onClose,
                )
            }
        }
    }
}

/**
 * Hosts a 2GIS map and draws a route between the provided points.
 *
 * @param routePoints Points for route rendering in visit order.
 * @param modifier Modifier used by the AndroidView container.
 * @param cameraPadding Padding used when fitting the route into the viewport.
 */
@Composable
private fun ShuttleRouteMapView(
    routePoints: List<GeoPoint>,
    modifier: Modifier = Modifier,
    cameraPadding: RouteCameraPadding = RouteCameraPadding(),
) {
    val context = LocalContext.current
    // Remembering the MapView keeps one native view across recompositions. Creating it inside the
    // AndroidView factory instead would tie it to that factory call.
    val mapViewState = remember {
        MapView(context).apply {
            // The view gets a unique generated id rather than none.
            id = View.generateViewId()
        }
    }
    // The factory returns the remembered instance, so AndroidView hosts the same MapView every
    // time.
    AndroidView(
        factory = { mapViewState },
        modifier = modifier,
    )

    // Both states stay null until getMapAsync delivers the map. Because the effects below read
    // them as keys, setting them restarts those effects.
    val mapState = remember { mutableStateOf<Map?>(null) }
    val mapObjectManagerState = remember { mutableStateOf<MapObjectManager?>(null) }
    // These values update on every recomposition. Used as effect keys, a new point list or padding
    // that is not equal to the old one restarts the drawing effect.
    val currentRoutePoints by rememberUpdatedState(routePoints)
    val currentCameraPadding by rememberUpdatedState(cameraPadding)

    // Keyed on the remembered view, so the callback is registered once per MapView. The map is
    // stored before the manager that is built from it.
    LaunchedEffect(mapViewState) {
        mapViewState.getMapAsync { mapInstance ->
            mapState.writeMap(mapInstance)
            mapObjectManagerState.writeMapObjectManager(MapObjectManager(mapInstance))
        }
    }

    // Keyed on the map and the theme colors, so a theme change reloads the style. The dark or
    // light asset is picked by ThemeModeManager, not by the colors themselves.
    LaunchedEffect(mapState.readMap(), AppTheme.colors) {
        val map = mapState.readMap() ?: return@LaunchedEffect
        val styleName = if (ThemeModeManager.isDarkMode()) {
            "gg_style_v2_dark.2gis"
        } else {
            "gg_style_v2.2gis"
        }
        val context = DGisInitializer.getOrCreateContext()
        // Style loading is async. The style is applied only in onResult, so the map keeps its
        // current style until then.
        StyleBuilder(context)
            .loadStyle(File.fromAsset(context, styleName))
            .onResult { style ->
                map.setStyle(style)
            }
    }

    // Restarts whenever the map, the object manager, the points or the padding change. Each run
    // clears the previous route objects and adds a new set of markers and a polyline through the
    // manager.
    LaunchedEffect(
        mapState.readMap(),
        mapObjectManagerState.readMapObjectManager(),
        currentRoutePoints,
        currentCameraPadding,
    ) {
        // The effect exits quietly until both the map and the manager exist, and it runs again
        // once they are set.
        val map = mapState.readMap() ?: return@LaunchedEffect
        val mapObjectManager = mapObjectManagerState.readMapObjectManager() ?: return@LaunchedEffect
        val routeColor = RouteColor.getRouteColor()
        // This snapshot is what the polyline and the camera use.
        val routePointsSnapshot = currentRoutePoints
        // Clearing first stops markers and lines from earlier runs from piling up when points or
        // padding change.
        mapObjectManager.removeAll()
        createRouteObjects(
            context = context,
            mapObjectManager = mapObjectManager,
            routePoints = currentRoutePoints,
            renderedRoutePoints = routePointsSnapshot,
            routeColor = routeColor,
        )
        moveCameraToRoute(
            mapInstance = map,
            routePoints = routePointsSnapshot,
            context = context,
            cameraPadding = currentCameraPadding,
        )
    }
}

/**
 * These accessors just read or write the state's value.
 */
private fun MutableState<Map?>.readMap(): Map? = value

private fun MutableState<Map?>.writeMap(map: Map?) {
    value = map
}

private fun MutableState<MapObjectManager?>.readMapObjectManager(): MapObjectManager? = value

private fun MutableState<MapObjectManager?>.writeMapObjectManager(mapObjectManager: MapObjectManager?) {
    value = mapObjectManager
}

/**
 * Adds the start and end markers and the route polyline to the map.
 */
private fun createRouteObjects(
    context: Context,
    mapObjectManager: MapObjectManager,
    routePoints: List<GeoPoint>,
    renderedRoutePoints: List<GeoPoint>,
    routeColor: Color,
): List<SimpleMapObject> {
    // An empty list draws nothing. A single point puts both markers at the same place, and the
    // polyline gets one point.
    if (routePoints.isEmpty()) return emptyList()

    // chooseVariant picks between the dark and the regular pin drawable using the context.
    val pickupDrawableRes = chooseVariant(context, DrawableRes.route_pin_a_dark, DrawableRes.route_pin_a)
    val destinationDrawableRes = chooseVariant(context, DrawableRes.route_pin_b_dark, DrawableRes.route_pin_b)
    val pickupMarker = Marker(
        MarkerOptions(
            position = GeoPointWithElevation(routePoints.first()),
            icon = imageFromResource(
                DGisInitializer.getOrCreateContext(),
                pickupDrawableRes,
            ),
        ),
    )
    mapObjectManager.addObject(pickupMarker)

    val destinationMarker = Marker(
        MarkerOptions(
            position = GeoPointWithElevation(routePoints.last()),
            icon = imageFromResource(
                DGisInitializer.getOrCreateContext(),
                destinationDrawableRes,
            ),
        ),
    )
    mapObjectManager.addObject(destinationMarker)

    // The polyline follows renderedRoutePoints, while the markers use the first and last entries
    // of routePoints.
    val routeLine = PolylineFactory.createPolyline(
        renderedRoutePoints,
        routeColor,
        isClosed = false,
    )
    mapObjectManager.addObject(routeLine)
    // The objects are returned in the order pickup, destination, line.
    return listOf(pickupMarker, destinationMarker, routeLine)
}

/**
 * Zooms to a single point, or fits the whole route into the padded viewport.
 */
private fun moveCameraToRoute(
    mapInstance: Map,
    routePoints: List<GeoPoint>,
    context: Context,
    cameraPadding: RouteCameraPadding,
) {
    // Each dp value is converted to pixels for the current context. The horizontal value is used
    // for both the first and the third side.
    val padding = Padding(
        cameraPadding.horizontalDp.dpToPx(context),
        cameraPadding.topDp.dpToPx(context),
        cameraPadding.horizontalDp.dpToPx(context),
        cameraPadding.bottomDp.dpToPx(context),
    )
    val firstPoint = routePoints.firstOrNull()
    val lastPoint = routePoints.lastOrNull()
    // When the first and last points are equal, which covers a single-point list or a loop, the
    // camera centres on that point at zoom 16. An empty list gives two nulls and falls through to
    // calcPosition with an empty geometry.
    val cameraPosition = if (firstPoint != null && lastPoint != null && firstPoint == lastPoint) {
        CameraPosition(firstPoint, Zoom(16f))
    } else {
        // calcPosition fits all points into the part of the screen left after the padding, with
        // north-up bearing 0.
        calcPosition(
            mapInstance.camera,
            ComplexGeometry(
                routePoints.map { PointGeometry(it) },
            ),
            screenArea = padding,
            bearing = Bearing(0.0),
        )
    }
    // The move is animated over 300 ms, not applied instantly.
    mapInstance.camera.move(cameraPosition, Duration.ofMilliseconds(300L))
}
