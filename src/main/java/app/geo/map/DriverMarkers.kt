/*
 * Animates car markers for drivers on a map, keeping two separate registries: driversById for the
 * partner list fed through observePartners, and drivers for updateDrivers, where a target id shows
 * one driver and hides the rest. Each incoming position that changed and lies at least 10 m from
 * the drawn marker (as measured by distanceMetersRaw) is queued as a Waypoint through addWaypoint,
 * which starts advanceMovement when the driver is idle. advanceMovement pops one waypoint and
 * builds a rotation and a move animator whose durations come from the waypoint's age and the rest
 * of the queue. When they end, the marker snaps to the point and the next waypoint is taken. A
 * lifecycle collector started at construction clears the partner markers whenever the app is not
 * in the foreground, until dispose cancels it.
 */
package app.geo.map

import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.model5.CarType
import app.fragment.transition.getViewLifecycleOwnerOrNull
import app.fragment.transition.loadMapCarIcon
import app.resources.DrawableRes
import app.map.AppLifecycle
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import order.model.PartnerDomainModel
import ru.alneria.sdk.Context
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.map.MapDirection
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.imageFromBitmap
import ru.alneria.sdk.map.imageFromResource
import ru.alneria.sdk.map.Map as DGisMap

class DriverMarkers(
    private val fragment: Fragment,
    map: DGisMap,
) {
    companion object

    /**
     * Shared SDK context used for the icons built in updateDrivers; observePartners fetches its
     * own inside its coroutine.
     */
    private val sdkContext: Context = DGisInitializer.getOrCreateContext()
    /**
     * requireContext throws if the fragment is not attached, so this class can only be constructed
     * while it is.
     */
    private val androidContext = fragment.requireContext()
    /**
     * Every marker created here, for both registries, is added to and removed from this manager.
     */
    private val objectManager = MapObjectManager(map)

    // Clears the partner markers whenever the app leaves the foreground.
    private var initJob: Job? = CoroutineScope(Dispatchers.IO).launch {
        // collectLatest cancels a clear still waiting for the main thread when a newer state
        // arrives; any state other than FOREGROUND triggers one.
        AppLifecycle.stateFlow.collectLatest { state ->
            if (state == AppLifecycle.AppState.FOREGROUND) return@collectLatest
            // clearMarkers touches markers and animators, so it runs on the main thread rather
            // than on the IO collector.
            withContext(Dispatchers.Main) {
                clearMarkers()
            }
        }
    }

    /**
     * One queued target position; receivedAtMs is an elapsedRealtime timestamp taken when the
     * update arrived, and its age shortens the animation in remainingDelay.
     */
    private data class Waypoint(
        val lat: Double,
        val lng: Double,
        val rotateToAngle: Double?,
        val receivedAtMs: Long,
    )

    /**
     * Per-driver animation state. latLng is overwritten with the marker's drawn position on each
     * update rather than the received one, and waypoints holds at most three pending targets (see
     * addWaypoint).
     */
    private data class DriverModel(
        val driverId: String,
        var latLng: Pair<Double, Double>,
        var marker: Marker?,
        val carType: CarType?,
        var movementAnimator: ValueAnimator? = null,
        var rotationAnimator: ValueAnimator? = null,
        var sequenceAnimator: AnimatorSet? = null,
        val waypoints: ArrayDeque<Waypoint> = ArrayDeque(),
        var isAnimating: Boolean = false,
    ) {
        /**
         * Reads the heading off the marker icon, so it is 0.0 whenever the marker is null or has
         * no direction set.
         */
        val bearing: Double
            get() = marker?.iconMapDirection?.value ?: 0.0
    }
    /**
     * Registry for partners, filled and pruned by observePartners off the main thread and emptied
     * by clearMarkers; putIfAbsent on this concurrent map decides which of two overlapping calls
     * adds a marker.
     */
    private val driversById = ConcurrentHashMap<String, DriverModel>()

    /**
     * Separate registry used only by updateDrivers and removeAllMarkers; entries hidden by a
     * target id keep their model with a null marker so they can be shown again.
     */
    private var drivers: MutableMap<String, DriverModel> = LinkedHashMap()

    /**
     * Mean Earth radius in meters, used by the flat local projection below.
     */
    private val earthRadius = 6371000.0

    /**
     * Maps any angle into [0, 360): -90 gives 270 and 725 gives 5, because Kotlin's % keeps the
     * sign of the dividend.
     */
    private fun normalizeDegrees(angle: Double): Double = ((angle % 360) + 360) % 360

    /**
     * Initial great-circle bearing from the first point to the second, in degrees clockwise from
     * north; from (0, 0) to (0, 1) y is sin(1°) and x is 0, so atan2 gives 90, due east.
     */
    private fun bearing(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val phi1 = Math.toRadians(lat1)
        val phi2 = Math.toRadians(lat2)
        val deltaLambda = Math.toRadians(lng2 - lng1)

        val y = sin(deltaLambda) * cos(phi2)
        val x = cos(phi1) * sin(phi2) - sin(phi1) * cos(phi2) * cos(deltaLambda)

        return normalizeDegrees(Math.toDegrees(atan2(y, x)))
    }

    /**
     * Equirectangular projection of a point into east/north meters around an origin, with east
     * shrunk by cos(originLat); 0.001° of latitude gives about 111.2 m north.
     */
    private fun toLocalMeters(
        lat: Double,
        lng: Double,
        originLat: Double,
        originLng: Double,
    ): Pair<Double, Double> {
        val originLatRad = Math.toRadians(originLat)
        val dLatRad = Math.toRadians(lat - originLat)
        val dLngRad = Math.toRadians(lng - originLng)

        val eastMeters = dLngRad * cos(originLatRad) * earthRadius
        val northMeters = dLatRad * earthRadius

        return eastMeters to northMeters
    }

    /**
     * Inverse of toLocalMeters for the same origin, so projecting and offsetting round-trip; the
     * flat approximation holds only over short distances.
     */
    private fun offsetLatLng(
        eastMeters: Double,
        northMeters: Double,
        originLat: Double,
        originLng: Double,
    ): Pair<Double, Double> {
        val originLatRad = Math.toRadians(originLat)

        val lat = Math.toDegrees(northMeters / earthRadius + originLatRad)
        val lng = Math.toDegrees(eastMeters / (earthRadius * cos(originLatRad))) + originLng

        return lat to lng
    }

    /**
     * Delegates to distanceMetersRaw on [lat, lng] arrays; advanceMovement compares the result
     * with 10 and 500.
     */
    private fun distanceBetween(lat: Double, lng: Double, point: Waypoint): Float =
        arrayOf(lat, lng).distanceMetersRaw(arrayOf(point.lat, point.lng))

    /**
     * Runs after advanceMovement has already popped the current target, so firstOrNull is the next
     * queued waypoint; an empty queue gives 0, which computeDuration treats as close.
     */
    private fun distanceToPreviousWaypoint(driver: DriverModel, point: Waypoint): Float {
        val previous = driver.waypoints.firstOrNull() ?: return 0f

        return arrayOf(point.lat, point.lng).distanceMetersRaw(arrayOf(previous.lat, previous.lng))
    }

    /**
     * Time budget for a waypoint: 4000 ms minus its age. A point received 1500 ms ago leaves 2500;
     * one received 5000 ms ago gives -1000, which advanceMovement turns into a jump with no move
     * animation.
     */
    private fun remainingDelay(point: Waypoint): Long =
        4000L - (SystemClock.elapsedRealtime() - point.receivedAtMs).coerceAtLeast(0L)

    /**
     * The start is the projection origin, so fromEast and fromNorth are always 0 and the target
     * offset is relative to where the marker starts; instant sets the duration to 0 so the marker
     * goes straight to the target.
     */
    private fun createMoveAnimator(
        marker: Marker,
        lat: Double,
        lng: Double,
        point: Waypoint,
        duration: Long,
        instant: Boolean,
    ): ValueAnimator {
        val moveDuration = if (instant) 0L else duration
        val (fromEast, fromNorth) = toLocalMeters(lat, lng, lat, lng)
        val (toEast, toNorth) = toLocalMeters(point.lat, point.lng, lat, lng)

        return ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = moveDuration
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                updateMoveFrame(
                    fromEast = fromEast,
                    toEast = toEast,
                    fromNorth = fromNorth,
                    toNorth = toNorth,
                    originLat = lat,
                    originLng = lng,
                    marker = marker,
                    animator = valueAnimator,
                )
            }
        }
    }

    /**
     * Linear interpolation in local meters, converted back to lat/lng each frame; at fraction 0.25
     * the marker sits a quarter of the way along the east and north offsets.
     */
    private fun updateMoveFrame(
        fromEast: Double,
        toEast: Double,
        fromNorth: Double,
        toNorth: Double,
        originLat: Double,
        originLng: Double,
        marker: Marker,
        animator: ValueAnimator,
    ) {
        val fraction = animator.animatedFraction.toDouble()
        val remaining = 1.0 - fraction
        val east = remaining * fromEast + fraction * toEast
        val north = remaining * fromNorth + fraction * toNorth
        val (currentLat, currentLng) = offsetLatLng(
            east,
            north,
            originLat,
            originLng,
        )
        marker.position = GeoPointWithElevation(currentLat, currentLng)
    }

    /**
     * 200 ms plus up to 1000 ms scaled by the turn, capped at 180°: a 90° turn takes 700 ms, a
     * 180° turn 1200 ms.
     */
    private fun rotationDuration(rotationAngleAbs: Float): Long =
        (200 + 1000 * (min(rotationAngleAbs, 180f) / 180f)).toLong()

    /**
     * Returns the rotation animator or null, the absolute turn angle and the rotation duration;
     * adjustedDuration and combineAnimators use the angle to decide whether the rotation runs
     * before or with the move.
     */
    private fun createRotation(
        marker: Marker,
        lat: Double,
        lng: Double,
        point: Waypoint,
        distance: Float,
    ): Triple<ValueAnimator?, Float, Long> {
        val current = marker.iconMapDirection?.value ?: 0.0
        val targetBearing = bearing(lat, lng, point.lat, point.lng)
        // Signed shortest turn in [-180, 180): from 350 to 10, (10 - 350 + 540) % 360 - 180 = 20,
        // a 20° clockwise turn rather than 340° back.
        val rawDiff = ((targetBearing - current + 540) % 360) - 180
        val rotationAngle = rawDiff.toFloat()
        val rotationAngleAbs = abs(rotationAngle)
        // Turns of 8° or less get no animator, and the icon direction is left unchanged here; the
        // distance test never fires from advanceMovement, which already drops targets under 10.
        val rotateInstant = !(distance >= 10f && rotationAngleAbs > 8f)

        if (rotateInstant) {
            return Triple(null, rotationAngleAbs, 0L)
        }

        val duration = rotationDuration(rotationAngleAbs)
        // Animates the offset from 0 to the signed turn rather than absolute headings, so the icon
        // never spins the long way across the 0/360 seam.
        val animator = ValueAnimator.ofFloat(0f, rotationAngle).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            val startBearing = current
            addUpdateListener { valueAnimator ->
                updateRotationFrame(
                    startBearing = startBearing,
                    marker = marker,
                    animator = valueAnimator,
                )
            }
            // Snaps to the exact target bearing at the end, also after a cancel, since Android
            // fires onAnimationEnd after onAnimationCancel.
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        marker.iconMapDirection = MapDirection(targetBearing)
                    }
                },
            )
        }

        return Triple(animator, rotationAngleAbs, duration)
    }

    private fun updateRotationFrame(
        startBearing: Double,
        marker: Marker,
        animator: ValueAnimator,
    ) {
        // animatedValue is the Float offset from startBearing set up in createRotation.
        val currentAngle = (animator.animatedValue as Float).toDouble()
        marker.iconMapDirection = MapDirection(normalizeDegrees(startBearing + currentAngle))
    }

    /**
     * Only a sequential rotation (animated and at least 25°) eats into the move time: 2500 ms left
     * with a 700 ms rotation leaves 1800 ms. Otherwise the remaining delay passes through
     * unchanged, negative values included.
     */
    private fun adjustedDuration(
        remainingDelay: Long,
        rotationDuration: Long,
        rotationAnimator: ValueAnimator?,
        rotationAngleAbs: Float,
    ): Long {
        val usesSequentialRotation = rotationAnimator != null &&
            rotationAngleAbs >= 25f

        return if (usesSequentialRotation) {
            (remainingDelay - rotationDuration).coerceAtLeast(0L)
        } else {
            remainingDelay
        }
    }

    /**
     * advanceMovement only calls this with a positive duration; the early return covers a zero
     * input.
     */
    private fun computeDuration(distance: Float, duration: Long, driver: DriverModel, point: Waypoint): Long {
        if (duration == 0L) return 0L

        val previousDistance = distanceToPreviousWaypoint(driver, point).toDouble()

        // The next queued waypoint is close: keep the full duration.
        if (previousDistance <= 60.0) {
            return duration
        }

        // Shorten the segment in proportion to the distance still queued ahead.
        val ratio = distance / (previousDistance * 2 + distance)
        // With distance 100 and the next waypoint 200 away, ratio is 100 / (400 + 100) = 0.2, so
        // 3000 ms becomes 600 ms; the result never drops below 160 ms.
        return (duration * ratio).toLong().coerceAtLeast(160L)
    }

    /**
     * Used when no time is left for a move: the rotation, if any, plays alone and its end listener
     * snaps the marker to the point and advances; without a rotation the marker jumps at once.
     */
    private fun startMoveAnimation(
        animator: ValueAnimator?,
        marker: Marker,
        point: Waypoint,
        driver: DriverModel,
    ) {
        animator?.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    marker.position = GeoPointWithElevation(point.lat, point.lng)
                    driver.isAnimating = false
                    advanceMovement(driver)
                }
            },
        )

        // Wrapping in a set keeps sequenceAnimator the single handle that clearMarkers and the
        // hide paths cancel.
        val transition = animator?.let { AnimatorSet().apply { play(it) } }

        if (transition != null) {
            driver.sequenceAnimator?.cancel()
            driver.sequenceAnimator = transition
            transition.start()
        } else {
            marker.position = GeoPointWithElevation(point.lat, point.lng)
            driver.isAnimating = false
            // Recursion depth is bounded by the queue, which holds at most three waypoints.
            advanceMovement(driver)
        }
    }

    /**
     * Turns under 25° play together with the move, larger ones finish before the move starts,
     * matching adjustedDuration, which subtracts the rotation time only in the sequential case.
     */
    private fun combineAnimators(
        rotationAnimator: ValueAnimator?,
        moveAnimator: ValueAnimator,
        rotationAngleAbs: Float,
        onFinish: () -> Unit,
    ) = AnimatorSet().apply {
        if (rotationAnimator != null && rotationAngleAbs < 25f) playTogether(listOf(rotationAnimator, moveAnimator))
        else if (rotationAnimator != null) playSequentially(listOf(rotationAnimator, moveAnimator))
        else play(moveAnimator)

        // The listener sits on the set, so onFinish runs once after both animators end, and also
        // after a cancel.
        addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onFinish()
                }
            },
        )
    }

    /**
     * Snapping to the exact waypoint means a cancelled or imprecise final frame still leaves the
     * marker on the point before the next segment starts.
     */
    private fun onMoveFinished(
        marker: Marker,
        point: Waypoint,
        driver: DriverModel,
        owner: DriverMarkers,
    ) {
        marker.position = GeoPointWithElevation(point.lat, point.lng)
        driver.isAnimating = false
        owner.advanceMovement(driver)
    }

    /**
     * Drives the queue one waypoint at a time; isAnimating is true only while a segment runs, so
     * addWaypoint knows whether to start it. A driver without a marker keeps its queue untouched.
     */
    private fun advanceMovement(driver: DriverModel) {
        val marker = driver.marker ?: return

        val point = driver.waypoints.removeFirstOrNull() ?: run {
            driver.isAnimating = false
            return
        }

        driver.isAnimating = true

        // The segment starts from where the marker is drawn, not from latLng.
        val lat = marker.position.latitude.value
        val lng = marker.position.longitude.value

        val distance = distanceBetween(lat, lng, point)
        if (distance < 10f) {
            // Target is already close: drop it and take the next one.
            driver.isAnimating = false
            advanceMovement(driver)
            return
        }

        // Example: a waypoint received just now, 200 m away with a 30° turn. The rotation takes
        // 200 + 1000·30/180 = 366 ms and runs first, so the move gets 4000 - 366 = 3634 ms; with
        // nothing queued behind it, computeDuration keeps that.
        val remainingDelay = remainingDelay(point)
        // Rotation is animated only for sizeable turns over a real distance.
        val rotation = createRotation(marker, lat, lng, point, distance)
        val rotationAnimator = rotation.first
        val rotationAngleAbs = rotation.second

        val scaledDuration = adjustedDuration(
            remainingDelay = remainingDelay,
            rotationDuration = rotation.third,
            rotationAnimator = rotationAnimator,
            rotationAngleAbs = rotationAngleAbs,
        )

        // No time left, for example the waypoint is over 4 s old or a sequential rotation used up
        // the rest, so the move is not animated.
        if (scaledDuration <= 0L) {
            startMoveAnimation(rotationAnimator, marker, point, driver)
            return
        }

        // The clamp keeps any animated move between 160 ms and 4000 ms.
        val proportionalDuration = computeDuration(
            distance = distance,
            duration = scaledDuration,
            driver = driver,
            point = point,
        )
            .coerceIn(160L, 4000L)

        // Jumps farther than 500 are not animated as a move; only the rotation, if any, plays.
        val instantMove = distance > 500f
        val moveAnimator = createMoveAnimator(
            marker = marker,
            lat = lat,
            lng = lng,
            point = point,
            duration = proportionalDuration,
            instant = instantMove,
        )

        val transition = combineAnimators(
            rotationAnimator = rotationAnimator,
            moveAnimator = moveAnimator,
            rotationAngleAbs = rotationAngleAbs,
            onFinish = {
                onMoveFinished(
                    marker = marker,
                    point = point,
                    driver = driver,
                    owner = this,
                )
            },
        )

        // Replaces the handle so later cancels stop the segment that is now running.
        driver.sequenceAnimator?.cancel()
        driver.sequenceAnimator = transition
        transition.start()
    }

    /**
     * 1e-5 degrees is about 1.1 m of latitude.
     */
    private fun isWithin(first: Double, second: Double, epsilon: Double = 1e-5): Boolean =
        abs(first - second) < epsilon

    /**
     * Used to skip updates that would land within 10 of where the marker is drawn.
     */
    private fun isNearby(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double,
    ): Boolean = arrayOf(lat1, lng1).distanceMetersRaw(arrayOf(lat2, lng2)) < 10f

    /**
     * Normalizing first makes 360 equal 0 and -90 equal 270.
     */
    private fun isHeadingChanged(current: Double, next: Double): Boolean =
        !isWithin(normalizeDegrees(current), normalizeDegrees(next))

    /**
     * True when either coordinate moved by 1e-5 degrees or more.
     */
    private fun isPositionChanged(
        currentLat: Double,
        currentLng: Double,
        nextLat: Double,
        nextLng: Double,
    ): Boolean =
        !isWithin(currentLat, nextLat) ||
            !isWithin(currentLng, nextLng)

    /**
     * With [A, B, C] queued, a new D gives [A, B, D], so the oldest targets are still visited and
     * only the latest pending one is swapped. Adding to an idle driver starts the animation right
     * away.
     */
    private fun addWaypoint(driver: DriverModel, point: Waypoint) {
        // Queue full: the newest pending waypoint gets replaced.
        if (driver.waypoints.size >= 3) {
            driver.waypoints.removeLast()
        }

        driver.waypoints.addLast(point)
        if (!driver.isAnimating) {
            advanceMovement(driver)
        }
    }

    /**
     * Syncs driversById with the given partner map: new partners get a marker at their position,
     * absent ones are removed, and changed ones queue a waypoint on the main thread. Returns at
     * once when the fragment has no view lifecycle owner, and the work is cancelled with that
     * owner's scope.
     */
    fun observePartners(partners: Map<String, PartnerDomainModel>) {
        val lifecycleOwner = getViewLifecycleOwnerOrNull(fragment) ?: return
        val lifecycleScope = lifecycleOwner.lifecycleScope
        lifecycleScope.launch(Dispatchers.IO) {
            val sdkContext = DGisInitializer.getOrCreateContext()

            // A partner counts as changed when it is new, or when its stored position or the
            // marker's heading differs from the update.
            val needsUpdate = partners.values.filter { partner ->
                val existing = driversById[partner.driverId] ?: return@filter true
                val (currentLat, currentLng) = existing.latLng

                val positionChanged = isPositionChanged(
                    currentLat = currentLat,
                    currentLng = currentLng,
                    nextLat = partner.lat,
                    nextLng = partner.lng,
                )
                val headingChanged = isHeadingChanged(
                    current = driversById[partner.driverId]?.bearing ?: 0.0,
                    next = partner.direction,
                )

                positionChanged || headingChanged
            }

            needsUpdate.forEach { partner ->
                if (!driversById.containsKey(partner.driverId)) {
                    // The resource icon shows until loadMapCarIcon delivers the bitmap for the
                    // partner's car type.
                    val marker = Marker(
                        MarkerOptions(
                            position = GeoPointWithElevation(partner.lat, partner.lng),
                            icon = imageFromResource(sdkContext, DrawableRes.ic_partner_marker),
                        ),
                    )
                    marker.iconMapDirection = MapDirection(normalizeDegrees(partner.direction))
                    androidContext.loadMapCarIcon(partner.carType) { bitmap ->
                        marker.icon = imageFromBitmap(sdkContext, bitmap)
                    }
                    val model = DriverModel(
                        driverId = partner.driverId,
                        latLng = partner.lat to partner.lng,
                        marker = marker,
                        carType = partner.carType,
                    )
                    // Only the call whose putIfAbsent succeeds adds its marker to the map; a
                    // marker from a losing call is never added.
                    if (driversById.putIfAbsent(partner.driverId, model) == null) {
                        objectManager.addObject(marker)
                    }
                }
            }

            // Any id absent from the new partner map is dropped, with its marker removed.
            val removedIds = driversById.keys.toList() - partners.keys
            val markersToRemove = removedIds.mapNotNull { id ->
                val removed = driversById.remove(id)
                removed?.marker
            }
            if (markersToRemove.isNotEmpty()) {
                objectManager.removeObjects(markersToRemove)
            }
            withContext(Dispatchers.Main) {
                needsUpdate.forEach { partner ->
                    val driver = driversById[partner.driverId] ?: return@forEach
                    // latLng is set to the marker's drawn position, so the next call compares
                    // against where the marker is, not the last received point.
                    driversById[partner.driverId]?.latLng = driversById[partner.driverId]?.marker?.position
                        ?.let { it.latitude.value to it.longitude.value } ?: return@forEach
                    val currentGeo = driver.marker?.position ?: return@forEach
                    // A newly created marker already sits on the partner's position, so it is
                    // skipped and no waypoint is queued for it.
                    if (isNearby(currentGeo.latitude.value, currentGeo.longitude.value, partner.lat, partner.lng)) return@forEach

                    addWaypoint(
                        driver = driver,
                        point = Waypoint(
                            lat = partner.lat,
                            lng = partner.lng,
                            rotateToAngle = null,
                            receivedAtMs = SystemClock.elapsedRealtime(),
                        ),
                    )
                }
            }
        }
    }

    /**
     * With a null or empty targetDriverId, every hidden driver in drivers gets its marker back;
     * with a target id, all other drivers' markers are removed and their animations stopped. The
     * update for newDriverData is then queued as a waypoint when it moved or turned and lies at
     * least 10 from the marker.
     */
    fun updateDrivers(newDriverData: PartnerDomainModel, targetDriverId: String?) {
        if (targetDriverId.isNullOrEmpty()) {
            drivers.entries.map { (_, driver) ->
                if (driver.marker == null) {
                    val marker = Marker(
                        MarkerOptions(
                            position = GeoPointWithElevation(driver.latLng.first, driver.latLng.second),
                            icon = imageFromResource(sdkContext, DrawableRes.ic_driver_marker),
                        ),
                    )

                    // driver.bearing reads the marker, which is null here, so a restored marker
                    // always starts at direction 0.
                    marker.iconMapDirection = MapDirection(normalizeDegrees(driver.bearing))
                    androidContext.loadMapCarIcon(driver.carType) { marker.icon = imageFromBitmap(sdkContext, it) }

                    driver.marker = marker
                    objectManager.addObject(marker)
                }
            }
        } else {
            drivers.entries.map { (_, driver) ->
                if (driver.driverId != targetDriverId) {
                    driver.marker?.let { marker ->
                        objectManager.removeObject(marker)
                        // The queue is cleared before the cancel so the end listener's
                        // advanceMovement finds nothing to pop and resets isAnimating.
                        driver.waypoints.clear()
                        driver.sequenceAnimator?.cancel()
                        driver.movementAnimator?.cancel()
                        // The model stays in drivers with a null marker, which the no-target
                        // branch uses to recreate it.
                        driver.marker = null
                        driver.rotationAnimator?.cancel()
                        driver.waypoints.clear()
                        driver.isAnimating = false
                    }
                }
            }
        }

        // Only the target driver gets a new entry; with a null target the id comparison fails, so
        // no entry is created here.
        if (drivers[newDriverData.driverId]?.marker == null && newDriverData.driverId == targetDriverId) {
            val marker = Marker(
                MarkerOptions(
                    position = GeoPointWithElevation(newDriverData.lat, newDriverData.lng),
                    icon = imageFromResource(sdkContext, DrawableRes.ic_driver_marker),
                ),
            )
            marker.iconMapDirection = MapDirection(normalizeDegrees(newDriverData.direction))
            androidContext.loadMapCarIcon(newDriverData.carType) { marker.icon = imageFromBitmap(sdkContext, it) }
            objectManager.addObject(marker)
            // Replaces any hidden entry for this id with a fresh model.
            drivers[newDriverData.driverId] = DriverModel(
                driverId = newDriverData.driverId,
                latLng = newDriverData.lat to newDriverData.lng,
                marker = marker,
                carType = newDriverData.carType,
            )
        }

        // The old latLng is captured before it is overwritten with the drawn position; an entry
        // without a marker returns from the whole method here.
        drivers[newDriverData.driverId]?.let { driver ->
            val (currentLat, currentLng) = driver.latLng
            drivers[newDriverData.driverId]?.latLng = drivers[newDriverData.driverId]?.marker?.position
                ?.let { it.latitude.value to it.longitude.value } ?: return
            val positionChanged = isPositionChanged(
                currentLat = currentLat,
                currentLng = currentLng,
                nextLat = newDriverData.lat,
                nextLng = newDriverData.lng,
            )
            val headingChanged = isHeadingChanged(
                current = driver.bearing,
                next = newDriverData.direction,
            )

            val position = driver.marker?.position
            // A freshly created marker sits on the new position, so it queues nothing.
            if (position != null && !isNearby(
                    position.latitude.value,
                    position.longitude.value,
                    newDriverData.lat,
                    newDriverData.lng
                ) && (positionChanged || headingChanged)
            ) {
                addWaypoint(
                    driver = driver,
                    point = Waypoint(
                        lat = newDriverData.lat,
                        lng = newDriverData.lng,
                        rotateToAngle = null,
                        receivedAtMs = SystemClock.elapsedRealtime(),
                    ),
                )
            }
        }
    }

    /**
     * Empties driversById at once, then removes the markers in a main-thread coroutine on the view
     * lifecycle scope, which is skipped when the fragment has no view. Waypoints are cleared
     * before the cancels so the end listeners those cancels fire find an empty queue.
     */
    fun clearMarkers() {
        val drivers = driversById.values.toList()
        driversById.clear()

        if (drivers.isEmpty()) return

        getViewLifecycleOwnerOrNull(fragment)?.lifecycleScope?.launch(Dispatchers.Main) {
            val markersToRemove = drivers.mapNotNull { it.marker }
            objectManager.removeObjects(markersToRemove)
        }

        drivers.forEach { driver ->
            driver.waypoints.clear()
            driver.sequenceAnimator?.cancel()
            driver.movementAnimator?.cancel()
            driver.rotationAnimator?.cancel()
        }
    }

    /**
     * Affects only drivers; partner markers in driversById are left alone.
     */
    fun removeAllMarkers() {
        this.drivers.values.forEach { driver ->
            driver.marker?.let { marker ->
                objectManager.removeObject(marker)
                driver.waypoints.clear()
                driver.sequenceAnimator?.cancel()
                driver.movementAnimator?.cancel()
                driver.rotationAnimator?.cancel()
                driver.isAnimating = false
            }
        }
        this.drivers.clear()
    }

    /**
     * Stops the foreground collector only; markers and animations stay until clearMarkers or
     * removeAllMarkers. A second call does nothing.
     */
    fun dispose() {
        initJob?.cancel()
        initJob = null
    }
}
