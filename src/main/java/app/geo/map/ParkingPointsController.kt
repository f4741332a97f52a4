/*
 * Shows parking points from a server list as map markers, each with a tappable pin view, and
 * highlights the one under a fixed screen pin. syncPoints compares incoming coordinates with the
 * current points list, adds or removes markers, then measures distances and picks a point. A
 * collector of the camera state drives everything else. While the camera is busy, a 100 ms loop
 * measures each point's distance from the map spot under pinScreenPoint and springs an overlay
 * onto the nearest point within its snap radius. When the camera is free, it centres on that
 * point, plays a selection animation and notifies the SelectionListener.
 */
package app.geo.map

import am.quanoza.main.presentation.GGApp
import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ImageGridBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.DispatcherHolder
import app.resources.DrawableRes
import app.model.response.ParkingPointResponseModel
import ru.alneria.sdk.Duration
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.map.CameraAnimatedMoveResult
import ru.alneria.sdk.map.CameraAnimationType
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.Image
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.ScreenPoint
import ru.alneria.sdk.map.SnapToMapLayout
import ru.alneria.sdk.map.ZIndex
import ru.alneria.sdk.map.imageFromResource
import app.fragment.transition.setMargins
import app.fragment.transition.viewLifecycleOwnerOrNull
import app.fragment.transition.vibrateDevice
import kotlin.coroutines.CoroutineContext

/**
 * pinScreenPoint is projected to map coordinates on every distance pass, so moving it changes
 * which point snaps.
 */
class ParkingPointsController(
    private val fragment: Fragment,
    private val map: Map,
    private val layout: SnapToMapLayout,
    private val pinScreenPoint: ScreenPoint
) {
    /**
     * requireContext throws if the fragment is not attached; the lazy delegate defers that check
     * to first use.
     */
    private val context: Context by lazy { fragment.requireContext() }

    /**
     * The UI-thread list that every step reads. Each marker and its ImageView in markerViews
     * belong to one entry here.
     */
    private val points = arrayListOf<ParkingPoint>()
    /**
     * Inflated on first access, which is the post call in init. It is added to layout at
     * GeoPoint(0.0, 0.0) until positionLayout moves it onto a point.
     */
    private val binding: ImageGridBinding by lazy { createBinding() }
    /**
     * true shows every point except chosenPoint and false hides them. Values are debounced by 200
     * ms, so a quick false then true delivers only true.
     */
    val selectIntent = MutableStateFlow(true)
    private val objectManager = MapObjectManager(map)
    private var listener: SelectionListener? = null

    /**
     * Keyed by the same Marker objects held in points. removeAll and removePoints use it to detach
     * the matching view from layout.
     */
    private val markerViews = mutableMapOf<Marker, ImageView>()

    /**
     * nearestPoint is the last result of findNearestPoint. chosenPoint is the point the camera
     * last settled on or gave up on.
     */
    private var nearestPoint: ParkingPoint? = null
    private var chosenPoint: ParkingPoint? = null
    /**
     * The destination of the latest tap or selection; moveCameraTo ignores a tap on the same
     * point.
     */
    private var targetPoint: GeoPoint? = null
    private var moveInProgress: Boolean = false
    /**
     * When true, runDistanceUpdate returns at once, ending the polling loop. FREE and a finished
     * tap move set it; BUSY and FLY during a tap move clear it.
     */
    private var animating: Boolean = false

    private val pinImage: Image by lazy { createPinImage() }

    private val pinDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(GGApp.context, DrawableRes.parkingPin)
    }

    private var parkingAnimator: SpringAnimation? = null
    private var chosenAnimator: SpringAnimation? = null

    /**
     * Set when a new point snaps and the 1.2 scale pulse starts. It is cleared when the pin leaves
     * all snap radii, on selection and on a cancelled camera move.
     */
    private var chosenActive = false

    /**
     * One spring shared by every scale animation here. Its final position is reassigned (1, 1.2 or
     * 0.65) before each new pair of animations.
     */
    private val pinAnimator: SpringForce by lazy { createPinAnimator() }

    /**
     * The delayed show-and-hide started by the idle pulse. setupPinState cancels it so an older
     * run cannot hide a newer pulse.
     */
    private var job: Job? = null

    /**
     * Each launch needs a view lifecycle scope; if none exists, launchInFragment returns null and
     * that block never runs.
     */
    init {
        startStateObserver()
        // post waits until pulse2ImageView has been laid out, so applyInsets reads a real width
        // rather than 0.
        binding.pulse2ImageView.post { applyInsets() }
        launchInFragment(Dispatchers.Main) {
            selectIntent
                .debounce(200)
                .collectLatest(::setAllPointsVisibility)
        }
    }

    /**
     * Launched jobs belong to the view's lifecycleScope and end when that lifecycle is destroyed.
     */
    private fun launchInFragment(
        dispatcher: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job? = fragment.viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(dispatcher, block = block)

    private fun createBinding(): ImageGridBinding {
        val binding = ImageGridBinding.inflate(LayoutInflater.from(context))
        layout.addView(
            binding.root, SnapToMapLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT, GeoPointWithElevation(GeoPoint(0.0, 0.0))
            )
        )
        return binding
    }

    /**
     * The icon drawn by the SDK markers, separate from pinDrawable, which is shown by the tappable
     * views.
     */
    private fun createPinImage(): Image {
        val imageContext = DGisInitializer.getOrCreateContext()
        return imageFromResource(imageContext, DrawableRes.parkingMarker)
    }

    /**
     * The overlay images are hidden even when there are no points. After that, every marker and
     * its view are detached and the list is emptied.
     */
    fun removeAll() {
        binding.parkingPointImageView.visibility = View.GONE
        binding.chosenParkingPointImageView.visibility = View.GONE
        if (points.isEmpty()) return

        val markers = points.map { it.pointMarker }
        objectManager.removeObjects(markers)
        markers.forEach { marker ->
            markerViews.remove(marker)?.let { layout.removeView(it) }
        }
        points.clear()
    }

    private fun startStateObserver() {
        launchInFragment(Dispatchers.Main) {
            DispatcherHolder.getStateFlow()
                .collectLatest { state -> collectState(state) }
        }
    }

    /**
     * Each ParkingPoint is appended while its marker is built, so the lookup below always finds
     * it.
     */
    private fun addPoints(list: List<PointDistance>) {
        val pinMarkers = list.map { pointDistance ->
            Marker(
                MarkerOptions(
                    position = GeoPointWithElevation(pointDistance.point),
                    icon = pinImage,
                    zIndex = ZIndex(10)
                )
            ).also { marker ->
                points.add(ParkingPoint(snapDistance = pointDistance.distance, point = pointDistance.point, pointMarker = marker))
            }
        }

        objectManager.addObjects(pinMarkers)

        pinMarkers.forEach { marker ->
            val parkingPoint = points.first { it.pointMarker == marker }
            parkingPoint.point?.let { point ->
                val pinImageView = ImageView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    setImageDrawable(pinDrawable)
                    // Each view has its own lastClickTime. Taps at 1000 and 1400 ms let only the
                    // first through, since 400 < 600; a third tap at 1700 passes.
                    var lastClickTime = 0L
                    setOnClickListener {
                        // Ignores repeated taps within 600 ms
                        val now = SystemClock.elapsedRealtime()
                        if (now - lastClickTime < 600) return@setOnClickListener
                        lastClickTime = now

                        // A tap re-shows every hidden marker before the camera moves to the tapped
                        // point.
                        showAllPoints()
                        moveCameraTo(point)
                    }
                }
                markerViews[marker] = pinImageView
                layout.addView(pinImageView, SnapToMapLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, GeoPointWithElevation(point)))
            }
        }
    }

    // Refreshes the nearest point every 100 ms until animating is set
    private suspend fun runDistanceUpdate() {
        if (animating) return
        updateDistances()
        updateParkingState()
        delay(100)
        runDistanceUpdate()
    }

    /**
     * A damping ratio of 0.2 is well under 1, so the scale overshoots and wobbles before settling.
     * A stiffness of 1500 keeps that short.
     */
    private fun createPinAnimator(): SpringForce = SpringForce().apply {
        setDampingRatio(0.2f)
        setStiffness(1500f)
    }

    private suspend fun updateDistances() {
        // The copy is taken and the results are written back on the calling (main) thread, where
        // points are added or removed; only the distance math runs on Dispatchers.Default.
        val snapshot = points.toList()
        // If the pin cannot be projected, every point gets Double.MAX_VALUE and none can snap. A
        // point with a null location yields null and keeps its old realDistance.
        val distances = withContext(Dispatchers.Default) {
            val pinGeoPoint = getPinGeoPoint()
            snapshot.map { parkingPoint ->
                parkingPoint.point?.let { point1 ->
                    if (pinGeoPoint != null) pinGeoPoint.distanceTo(point1) else Double.MAX_VALUE
                }
            }
        }
        // zip pairs results with the snapshot by index, so points added or removed during the
        // calculation are not mixed up.
        snapshot.zip(distances).forEach { (parkingPoint, distance) ->
            distance?.let { parkingPoint.realDistance = it }
        }
    }

    /**
     * The overlay is re-anchored to the point's coordinates, and requestLayout makes the layout
     * place it again.
     */
    private fun positionLayout(point: GeoPoint) {
        val layoutParams = SnapToMapLayout.LayoutParams(
            WRAP_CONTENT, WRAP_CONTENT, GeoPointWithElevation(point)
        )
        showAllPoints()
        binding.root.layoutParams = layoutParams
        layout.requestLayout()
    }

    private fun removePoints(list: List<GeoPoint>) {
        // Matching uses GeoPoint equality, so every stored point equal to a listed coordinate is
        // removed.
        val pointsToRemove = points.filter { list.contains(it.point) }
        val markersToRemove = pointsToRemove.map { it.pointMarker }

        if (markersToRemove.isNotEmpty()) {
            objectManager.removeObjects(markersToRemove)
            markersToRemove.forEach { marker ->
                markerViews[marker]?.let { imageView ->
                    layout.removeView(imageView)
                    markerViews.remove(marker)
                    points.removeAll { it.pointMarker == marker }
                }
            }
        }
    }

    /**
     * BUSY starts the polling loop. FREE stops it and selects the snapped point, passing the
     * listener call as onSelected.
     */
    private fun collectState(state: CameraState) {
        when (state) {
            CameraState.BUSY -> {
                launchInFragment(Dispatchers.Main) {
                    animating = false
                    runDistanceUpdate()
                }
            }

            CameraState.FREE -> {
                animating = true
                selectPoint { listener?.onPointSelected() }
            }

            // Unless a snap pulse is active, FLY drops the chosen overlay and shows that point's
            // own marker again. It polls only while a tap move is in progress.
            CameraState.FLY -> {
                if (!chosenActive) {
                    binding.chosenParkingPointImageView.visibility = View.GONE
                    chosenPoint?.pointMarker?.isVisible = true
                }
                if (moveInProgress) {
                    launchInFragment(Dispatchers.Main) {
                        animating = false
                        runDistanceUpdate()
                    }
                }
            }
        }
    }

    private fun applyInsets() {
        // With pulse2ImageView 20 px wide, the overlay gets 80 px margins on every side.
        val insetPx = (4 * binding.pulse2ImageView.width)
        binding.root.setMargins(insetPx, insetPx, insetPx, insetPx)
    }

    /**
     * The chosen image is hidden and reset every tick. For example, the pin enters A's radius: A
     * differs from chosenPoint, so chosenActive is set, the device vibrates, the 1.2 pulse starts
     * and chosenPoint is nulled. Later ticks inside A change nothing. When the pin leaves every
     * radius, pinPoint is null with chosenActive true, so control falls through to the idle pulse.
     */
    private fun updateParkingState() {
        val pinPoint = findNearestPoint()
        val chosenView = binding.chosenParkingPointImageView
        chosenView.visibility = View.GONE
        chosenView.scaleX = 1f
        chosenView.scaleY = 1f
        // && binds tighter than ||, so this reads (pinPoint != null && chosenPoint != pinPoint) ||
        // !chosenActive.
        if (pinPoint != null && chosenPoint != pinPoint || !chosenActive) {
            if (pinPoint != null && pinPoint != chosenPoint && !chosenActive) {
                chosenActive = true
                vibrateDevice(context)
                startChosenPulse()
                chosenPoint = null
                return
            }
            if (pinPoint != null && pinPoint.point == chosenPoint?.point && !chosenActive) {
                showAllPoints()
            }
            return
        }
        chosenActive = false
        startIdlePulse()
    }

    private fun findNearestPoint(): ParkingPoint? {
        // Only the single closest point is tested against its own radius. A at 30 with snap 20
        // beats B at 40 with snap 50, so the result is null even though B is within its radius.
        nearestPoint = points.minByOrNull { it.realDistance }?.takeIf { it.isSnapped() }
        // This side effect moves the overlay whenever the result differs from chosenPoint and is
        // not null.
        if (chosenPoint != nearestPoint) {
            nearestPoint?.point?.let(::positionLayout)
        }
        return nearestPoint
    }

    /**
     * Springs the pin back to scale 1. When the Y spring ends, all markers reappear after 100 ms
     * and the pin image is hidden 100 ms later.
     */
    private fun startIdlePulse(): SpringAnimation? {
        setupPinState(pulseMaxScale = 1f)
        return chosenAnimator?.addEndListener { _, _, _, _ ->
            job = launchInFragment(Dispatchers.Main) {
                delay(100)
                showAllPoints()
                delay(100)
                binding.parkingPointImageView.visibility = View.GONE
            }
        }
    }

    private fun startChosenPulse() {
        setupPinState(pulseMaxScale = 1.2f)
    }

    /**
     * Both old springs and the pending job are cancelled first, so only the new pair drives the
     * pin. The nearest marker is hidden while the overlay image stands in for it.
     */
    private fun setupPinState(pulseMaxScale: Float) {
        val imgPin = binding.parkingPointImageView
        job?.cancel()
        chosenAnimator?.cancel()
        parkingAnimator?.cancel()
        imgPin.visibility = View.VISIBLE
        binding.chosenParkingPointImageView.visibility = View.GONE

        hidePoint(nearestPoint)

        pinAnimator.setFinalPosition(pulseMaxScale)
        // X and Y use the same target and the 0 to 2 bounds, so the pin scales evenly.
        parkingAnimator = SpringAnimation(imgPin, DynamicAnimation.SCALE_X, pulseMaxScale).apply {
            setSpring(pinAnimator)
            setMinValue(0f)
            setMaxValue(2f)
        }

        chosenAnimator = SpringAnimation(imgPin, DynamicAnimation.SCALE_Y, pulseMaxScale).apply {
            setSpring(pinAnimator)
            setMinValue(0f)
            setMaxValue(2f)
        }

        parkingAnimator?.start()
        chosenAnimator?.start()
    }

    private fun hidePoint(point: ParkingPoint?) {
        point?.pointMarker?.isVisible = false
    }

    private fun showAllPoints() {
        points.forEach {
            if (!it.pointMarker.isVisible) {
                it.pointMarker.isVisible = true
            }
        }
    }

    /**
     * No snapped point clears chosenPoint. If the snapped point is already chosen, nothing
     * happens. onSelected runs only on the cancel path, because on arrival onPointSelected
     * notifies the listener itself.
     */
    private fun selectPoint(onSelected: () -> Unit = {}) {
        val pinPoint = findNearestPoint()
        if (pinPoint == null) {
            chosenPoint = null
            return
        }

        if (chosenPoint != pinPoint) {
            animateToPoint(
                pinPoint,
                onArrive = { onPointSelected(pinPoint, onSelected) },
                onCancel = {
                    chosenPoint = pinPoint
                    chosenActive = false
                    listener?.onSelectionCancelled()
                    onSelected()
                }
            )
        }
    }

    /**
     * Keeps the current zoom and moves for 200 ms. FINISHED calls onArrive; any other result calls
     * onCancel. A point with no location does nothing.
     */
    private fun animateToPoint(point: ParkingPoint, onArrive: () -> Unit, onCancel: () -> Unit): Job? {
        return launchInFragment(Dispatchers.Main) {
            var cancelled = false
            map.camera.position.zoom
            point.point?.let { geo ->
                val position = CameraPosition(geo, map.camera.position.zoom)
                launchInFragment(Dispatchers.Main) {
                    map.camera.move(position, Duration.ofMilliseconds(200)).onResult { result ->
                        if (result == CameraAnimatedMoveResult.FINISHED) {
                            if (!cancelled) {
                                onArrive()
                            }
                        } else {
                            cancelled = true
                            onCancel()
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps the pin image for the chosen image, which springs to 0.65, and fires two pulse rings
     * of 1000 and 700 ms.
     */
    private fun onPointSelected(point: ParkingPoint, onSelected: () -> Unit) {
        val viewBinding = binding
        vibrateDevice(context)
        viewBinding.parkingPointImageView.visibility = View.GONE
        viewBinding.chosenParkingPointImageView.visibility = View.VISIBLE

        pinAnimator.setFinalPosition(0.65f)
        val onScope = SpringAnimation(viewBinding.chosenParkingPointImageView, DynamicAnimation.SCALE_X, 0.65f).apply {
            setSpring(pinAnimator)
            setMinValue(0f)
            setMaxValue(2f)
        }

        val forScope = SpringAnimation(viewBinding.chosenParkingPointImageView, DynamicAnimation.SCALE_Y, 0.65f).apply {
            setSpring(pinAnimator)
            setMinValue(0f)
            setMaxValue(2f)
        }

        // Cleared before the listener is notified, so the next FLY hides this overlay again.
        chosenActive = false
        listener?.onPointSelected()

        onScope.start()
        forScope.start()

        pulseView(viewBinding.pulse1ImageView, 1000)
        pulseView(viewBinding.pulse2ImageView, 700)

        viewBinding.parkingPointImageView.scaleX = 0.5f
        viewBinding.parkingPointImageView.scaleY = 0.5f

        chosenPoint = point
        // Setting targetPoint makes a later tap on this same pin a no-op in moveCameraTo.
        targetPoint = chosenPoint?.point
        viewBinding.parkingPointImageView.visibility = View.GONE
        hidePoint(chosenPoint)
    }

    /**
     * The ring grows to 4× while fading out; resetView then restores scale, alpha and GONE so the
     * ring can run again.
     */
    private fun pulseView(view: ImageView, duration: Long) {
        view.visibility = View.VISIBLE
        view.animate()
            .scaleX(4f)
            .scaleY(4f)
            .alpha(0f)
            .setDuration(duration)
            .withEndAction {
                resetView(view)
            }
    }

    private fun resetView(view: ImageView) {
        view.scaleX = 1f
        view.scaleY = 1f
        view.alpha = 1f
        view.visibility = View.GONE
    }

    /**
     * chosenPoint is skipped, so its marker stays hidden behind the chosen overlay. Each marker
     * and its tappable view are switched together.
     */
    private fun setAllPointsVisibility(show: Boolean) {
        points.forEach { pp ->
            if (pp != chosenPoint) {
                pp.pointMarker.isVisible = show
                // Sync custom ImageView (hide if Marker is hidden, show otherwise)
                markerViews[pp.pointMarker]?.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Repeat taps on the current target return early. A failed move clears targetPoint so the same
     * pin can be tapped again.
     */
    private fun moveCameraTo(point: GeoPoint) {
        if (point == targetPoint) return
        moveInProgress = true
        targetPoint = point
        nearestPoint = chosenPoint
        animating = false

        map.camera.move(
            CameraPosition(point, map.camera.position.zoom),
            Duration.ofMilliseconds(300),
            CameraAnimationType.DEFAULT
        ).onResult { result ->
            if (result == CameraAnimatedMoveResult.FINISHED) {
                launchInFragment(Dispatchers.Main) {
                    animating = true
                    moveInProgress = false
                    updateDistances()
                    selectPoint()
                }
            } else {
                targetPoint = null
            }
        }
    }

    /**
     * realDistance is 1.0 until the first measurement, so any point with snapDistance of at least
     * 1 counts as snapped before then. Equality compares all four fields.
     */
    private data class ParkingPoint(
        var realDistance: Double = 1.0,
        val snapDistance: Double,
        val point: GeoPoint?,
        val pointMarker: Marker
    ) {
        /**
         * With realDistance 12.5 and snapDistance 15 the point is snapped; at 15.1 it is not.
         */
        fun isSnapped(): Boolean {
            return realDistance <= snapDistance
        }
    }

    fun setSelectionListener(listener: SelectionListener?) {
        this.listener = listener
    }

    interface SelectionListener {
        fun onPointSelected()
        fun onSelectionCancelled()
    }

    /**
     * The result is nullable. updateDistances turns null into Double.MAX_VALUE for every point.
     */
    private fun getPinGeoPoint(): GeoPoint? = map.camera.projection.screenToMap(pinScreenPoint)

    /**
     * A coordinate with its own snap radius, built from one response entry.
     */
    class PointDistance(val point: GeoPoint, val distance: Double)

    /**
     * Entries missing lat, lng or snapDistance are dropped, and a null list counts as empty, so
     * every current point is removed.
     */
    fun syncPoints(list: List<ParkingPointResponseModel>?) = launchInFragment(Dispatchers.Main) {
        val pointDistances = list?.mapNotNull { parkingPoint ->
            val lat = parkingPoint.lat
            val lng = parkingPoint.lng
            val distance = parkingPoint.snapDistance

            if (lat != null && lng != null && distance != null) {
                PointDistance(
                    point = GeoPoint(lat.toDouble(), lng.toDouble()),
                    distance = distance.toDouble()
                )
            } else {
                null
            }
        } ?: emptyList()

        // The difference is taken by coordinate alone, so an existing point keeps its marker and
        // old snapDistance even if the incoming radius differs.
        val existing = points.mapNotNull { it.point }.toSet()
        val incoming = pointDistances.map { it.point }.toSet()

        // Add new points
        addPoints(pointDistances.filter { it.point !in existing })

        // Remove old points
        removePoints(existing.filter { it !in incoming })

        // After the update, distances are measured and a snapped point is selected straight away,
        // even if the camera is not moving.
        updateDistances()
        selectPoint()
    }
}
