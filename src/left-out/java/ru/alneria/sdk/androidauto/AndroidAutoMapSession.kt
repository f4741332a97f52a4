package ru.alneria.sdk.androidauto

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.car.app.AppManager
import androidx.car.app.Session
import androidx.car.app.SurfaceCallback
import androidx.car.app.SurfaceContainer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import util.closeQuietly
import ru.alneria.sdk.DGis
import ru.alneria.sdk.map.AttributeValue
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapOptions
import ru.alneria.sdk.map.MapTheme
import ru.alneria.sdk.map.setAttribute

/**
 * Сессия Android Auto, на основе которой строится приложение с картой.
 *
 * Приложение получает экземпляр [Map][ru.alneria.sdk.map.Map] через [onMapReady],
 * а поверхность для собственного рендеринга через [onSurfaceAvailable].
 *
 * @param mapOptions Настройки создания нового экземпляра [ru.alneria.sdk.map.Map].
 */
public abstract class AndroidAutoMapSession(
    private val mapOptions: MapOptions
) : Session() {

    /**
     * Handle returned by createAndInitMap. releaseMap closes and clears it.
     */
    private var createMapAutoCloseable: AutoCloseable? = null
    private var mapAutoCloseables: List<AutoCloseable> = emptyList()
    /**
     * SupervisorJob keeps one failing collector from cancelling the other, and the handler logs
     * the failure instead of rethrowing it. Dispatchers.Main lets the collectors pass
     * checkMainThread.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e ->
            Log.e("AndroidAutoMapSession", e.localizedMessage, e)
        }
    )

    /**
     * Stays null until the map is ready. Clicks, scroll, scale and setTheme do nothing while it is
     * null.
     */
    private var mapContainer: MapContainer? = null
    private var mapSurface: Surface? = null
    private var userSurface: Surface? = null
    private var surfaceContainer: SurfaceContainer? = null
    /**
     * Assigned in onCreate. setCopyrightPosition called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var copyright: Copyright
    private var renderer: GLESRenderer? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)

            // Each collector re-sends both current values, so a change to either the bitmap or the
            // position updates the full pair. While renderer is null the update is skipped, and
            // the values are applied when the renderer is created.
            copyright = Copyright(this@AndroidAutoMapSession.carContext).also {
                scope.launch {
                    it.copyrightBitmap.collect {
                        checkMainThread()
                        renderer?.setCopyright(copyright.copyrightBitmap.value, copyright.rendererPosition.value)
                    }
                }
                scope.launch {
                    it.rendererPosition.collect {
                        checkMainThread()
                        renderer?.setCopyright(copyright.copyrightBitmap.value, copyright.rendererPosition.value)
                    }
                }
            }

            val appManager = carContext.getCarService(AppManager::class.java)
            appManager.setSurfaceCallback(surfaceCallback)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            checkMainThread()
            // Null before the map is ready. onMapReadyCallback then calls setMapVisible itself.
            mapContainer?.let(::setMapVisible)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            checkMainThread()
            mapContainer?.let(::setMapHidden)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            checkMainThread()

            releaseSurfacesAndRenderer()
            releaseMap()
            scope.cancel()
        }
    }

    private val surfaceCallback = object : SurfaceCallback {
        override fun onSurfaceAvailable(container: SurfaceContainer) {
            checkMainThread()
            // A repeated container or a container without a surface is ignored. Otherwise the
            // previous renderer and surfaces are torn down before the new ones are built.
            if (surfaceContainer == container || container.surface == null) return

            releaseSurfacesAndRenderer()
            surfaceContainer = container

            copyright.setScreenSize(Size(container.width, container.height))

            renderer = GLESRenderer(
                2,
                container.surface!!,
                Size(container.width, container.height),
                rendererCallback,
                Handler(Looper.getMainLooper())
            ).also { renderer ->
                renderer.setCopyright(copyright.copyrightBitmap.value, copyright.rendererPosition.value)
            }

        }

        override fun onStableAreaChanged(stableArea: Rect) {
            onSurfaceStableAreaChanged(stableArea)
        }

        override fun onVisibleAreaChanged(visibleArea: Rect) {
            onSurfaceVisibleAreaChanged(visibleArea)
        }

        override fun onSurfaceDestroyed(container: SurfaceContainer) {
            checkMainThread()
            releaseSurfacesAndRenderer()
        }

        override fun onClick(x: Float, y: Float) {
            checkMainThread()

            // Clicks reach the app only after the map exists.
            if (mapContainer == null) return

            onSurfaceClicked(x, y)
        }

        override fun onScroll(distanceX: Float, distanceY: Float) {
            checkMainThread()
            mapContainer?.map?.scrollMap(distanceX, distanceY)
        }

        override fun onScale(focusX: Float, focusY: Float, scaleFactor: Float) {
            checkMainThread()

            // A zero or negative scale factor is dropped before it reaches scaleMap.
            if (scaleFactor <= 0) return

            mapContainer?.map?.scaleMap(focusX, focusY, scaleFactor)
        }
    }

    private val rendererCallback = object : GLESRenderer.Callback {
        override fun onRenderException(exception: Exception) { /* nop */ }

        override fun onInputSurfacesReady(surfaces: List<Surface>) {
            checkMainThread()
            // Index 0 is the map's surface and index 1 is the app's. A failed check happens
            // outside the try below, so it is not passed to onMapReadyException.
            check(surfaces.size == 2)

            mapSurface = surfaces[0]
            userSurface = surfaces[1]

            val userSurfaceCheck = userSurface!!
            // Set in onSurfaceAvailable before the renderer was created. If it was released first,
            // the !! throws here.
            val surfaceContainerCheck = surfaceContainer!!
            // The app's surface is reported with the car surface's width and height.
            onSurfaceAvailable(
                userSurfaceCheck,
                surfaceContainerCheck.width,
                surfaceContainerCheck.height
            )

            // The map surface takes the car surface's width, height and dpi.
            val mapSurfaceContainer = SurfaceContainer(
                mapSurface, surfaceContainerCheck.width, surfaceContainerCheck.height, surfaceContainerCheck.dpi
            )

            try {
                // The first call creates the map. After a new car surface arrives, the existing
                // map is moved onto the new map surface instead. Exceptions from either path go to
                // onMapReadyException.
                if (mapContainer == null) {
                    createMapAutoCloseable = createAndInitMap(
                        context = DGis.context(),
                        options = mapOptions,
                        surface = mapSurfaceContainer,
                        onMapReady = onMapReadyCallback,
                        onMapError = onMapErrorCallback
                    )
                } else {
                    setMapSurface(mapContainer!!, mapSurfaceContainer)
                }
            } catch (e: Exception) {
                onMapReadyException(e)
            }
        }

        override fun onInputSurfacesReadyException(exception: Exception) {
            checkMainThread()
            onMapReadyException(exception)
        }
    }

    private val onMapReadyCallback = fun(container: MapContainer) {
        checkMainThread()

        try {
            // Map creation finishes later. If the surfaces were released in the meantime,
            // mapSurface is null, so the map's surface is detached at once.
            if (mapSurface == null) {
                destroyMapSurface(container)
            }
            setMapVisible(container)
            mapContainer = container

            mapAutoCloseables = listOf(
                container.map.hideCopyrightChannel.connect { hide ->
                    copyright.setVisible(!hide)
                },
                container.map.productTypeChannel.connect { productType ->
                    copyright.setProductType(productType)
                }
            )

            onMapReady(container.map)
        } catch (e: Exception) {
            onMapReadyException(e)
        }
    }

    private val onMapErrorCallback = fun(exception: Exception) {
        checkMainThread()
        onMapReadyException(exception)
    }

    init {
        lifecycle.addObserver(lifecycleObserver)
    }

    private fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "This code must run on the main thread."
        }
    }

    /**
     * Each handle is cleared after it is closed, so a second call does nothing.
     */
    private fun releaseMap() {
        createMapAutoCloseable?.closeQuietly()
        createMapAutoCloseable = null

        mapAutoCloseables.forEach { it.closeQuietly() }
        mapAutoCloseables = emptyList()

        // The map is destroyed only after its channel subscriptions are closed.
        mapContainer?.let(::destroyMap)
        mapContainer = null
    }

    private fun releaseSurfacesAndRenderer() {
        // The renderer is released first, before any of the surfaces it uses.
        renderer?.releaseAndJoinRenderThread()
        renderer = null

        // The app is told its surface is going away before that surface is released.
        userSurface?.also(::onSurfaceDestroyed)?.release()
        userSurface = null

        // Only the map's surface is detached. mapContainer is kept so onInputSurfacesReady can
        // reattach the map to the next surface.
        mapContainer?.let(::destroyMapSurface)
        mapSurface?.release()
        mapSurface = null

        // The car-provided surface is released too, and clearing surfaceContainer lets the same
        // container be accepted again later.
        surfaceContainer?.surface?.release()
        surfaceContainer = null
    }

    /**
     * Устанавливает позицию копирайта карты на surface.
     *
     * @param position новая позиция копирайта на surface
     */
    public fun setCopyrightPosition(position: CopyrightPosition) {
        copyright.setPosition(position)
    }

    /**
     * Устанавливает тему карты.
     *
     * @param theme Тема карты.
     */
    public fun setTheme(theme: MapTheme) {
        // Returns without effect before the map is ready. The theme is not stored, so it is not
        // applied when the map appears later.
        val map = mapContainer?.map ?: return
        map.setAttribute("theme", AttributeValue(theme.name))
    }

    /**
     * Сигнализирует об изменении текущего видимого участка экрана.
     *
     * @param visibleArea Текущий видимый прямоугольный участок экрана.
     */
    public open fun onSurfaceVisibleAreaChanged(visibleArea: Rect) {}

    /**
     * Сигнализирует об изменении текущего "стабильного участка" экрана.
     *
     * @param stableArea Текущий стабильный участок экрана.
     */
    public open fun onSurfaceStableAreaChanged(stableArea: Rect) {}

    /**
     * Поверхность для рендеринга приложения доступна.
     *
     * @param surface Поверхность рендеринга.
     * @param width Ширина поверхности в пикселях.
     * @param height Высота поверхности в пикселях.
     */
    public open fun onSurfaceAvailable(surface: Surface, width: Int, height: Int) {}

    /**
     * Поверхность для рендеринга приложения больше недоступна.
     *
     * @param surface Поверхность рендеринга.
     */
    public open fun onSurfaceDestroyed(surface: Surface) {}

    /**
     * Получено событие клика по surface.
     *
     * @param x Координата X клика.
     * @param y Координата Y клика.
     */
    public open fun onSurfaceClicked(x: Float, y: Float) {}

    /**
     * Сообщает приложению о том, что карта успешно создана и доступна
     * для дальнейшей работы.
     *
     * @param map Созданная карта.
     */
    public open fun onMapReady(map: Map) {}

    /**
     * Сообщает приложению об ошибке при создании или подготовке карты.
     *
     * @param exception Исключение, послужившее причиной ошибки.
     */
    public open fun onMapReadyException(exception: Exception) {}
}
