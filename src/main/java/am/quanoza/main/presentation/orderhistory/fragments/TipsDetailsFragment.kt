/*
 * Shows the details of one order. On view creation it reads the order id from the arguments, asks
 * BillingViewModel for the order, fills the header card, then sizes and expands the bottom sheet
 * and starts a map that ignores gestures and centres on the order's first address. The nullable
 * fields carry state between steps, so order matters: bottomSheetBehavior must exist before
 * setupMap reads its peekHeight, and map and mapObjectManager must be set before showOrderLocation
 * runs. The sheet buttons open a payment chooser, a delete confirmation or go back; the first two
 * report to the parent through setFragmentResult before popping. onDestroyView drops the
 * view-bound references and closes the camera subscriptions.
 */
package am.quanoza.main.presentation.orderhistory.fragments

import am.quanoza.main.shared.base.BaseFragment
import app.ui.binding.FragmentTipsDetailsBinding
import app.ui.binding.MapContainerBinding
import app.ui.binding.ProfileCardBinding2
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import am.quanoza.main.presentation.GGApp
import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog
import analytics.Analytics
import app.billing.BillingViewModel
import app.dashboard.ResourceCloser
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.bind
import app.fragment.transition.chooseVariant
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.disableAllGestures
import app.fragment.transition.dpToPx
import app.fragment.transition.formatIsoTime
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.setPaddingNullableWithDefaults
import app.order.OrderStatus
import app.order2.Receipt
import resources.AnimationRes
import app.resources.DrawableRes
import app.resources.StyleIds
import app.ui.util.PaymentTypeFormatter
import app.ui.util.ScreenMetrics
import app.ui.util.ThemeModeManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ru.alneria.sdk.Duration
import ru.alneria.sdk.File
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.ComplexGeometry
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.geometry.PointGeometry
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.StyleBuilder
import ru.alneria.sdk.map.Zoom
import ru.alneria.sdk.map.calcPosition
import ru.alneria.sdk.map.imageFromResource

/**
 * Hilt generates the Hilt_TipsDetailsFragment superclass on top of BaseFragment, and the view
 * binding is inflated through FragmentTipsDetailsBinding::inflate.
 */
@AndroidEntryPoint(BaseFragment::class)
class TipsDetailsFragment : Hilt_TipsDetailsFragment<FragmentTipsDetailsBinding>(FragmentTipsDetailsBinding::inflate) {

    /**
     * Wraps the footer root in bindViews and holds the overlay and map view used by setupMap and
     * the camera-state listener.
     */
    private var mapBinding: MapContainerBinding? = null
    /**
     * Header card binding, set in bindViews; every view update goes through it, so those updates
     * do nothing once onDestroyView clears it.
     */
    private var bottomSheetBinding: ProfileCardBinding2? = null
    /**
     * Created in setupBottomSheet; setupMap later reads its peekHeight for the camera padding, so
     * the sheet must be set up first.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Filled by the loadOrder success callback; showOrderLocation does nothing while it is null.
     */
    private var orderModel: Receipt? = null

    /**
     * Fades the overlay out, and its end listener sets the overlay to GONE, which uncovers the map
     * once the camera settles.
     */
    private var showMapAnimation: Animation? = null
    /**
     * Fades the content view out, and its end listener sets that view to GONE.
     */
    private var hideBottomAnimation: Animation? = null

    private var paymentDialog: ChoosePaymentBottomSheetDialog? = null
    /**
     * Latest payment settings; openPaymentDialog returns before showing anything while this is
     * null.
     */
    private var paymentModel: PaymentSettings? = null

    private var map: Map? = null
    private var mapObjectManager: MapObjectManager? = null
    /**
     * Stays null when the first address has a zero latitude or longitude; then no marker is placed
     * and no camera moves happen.
     */
    private var orderLocation: GeoPoint? = null

    private val viewModel: BillingViewModel by viewModels()

    /**
     * Camera-state subscriptions, closed in onDestroyView.
     */
    private val subscriptions = mutableListOf<AutoCloseable?>()
    /**
     * Read once. A missing argument gives the -1 sentinel, which onViewCreated rejects by
     * throwing.
     */
    private val orderId: Long by lazy { requireArguments().getLong(ORDER_ID, -1L) }
    /**
     * Gives -1 when absent; this value is sent back unchanged in the delete result.
     */
    private val orderPosition: Int
        get() = requireArguments().getInt(ORDER_POSITION, -1)

    /**
     * On API 33 and above the type-checked overload is used; older versions cast with as?, so a
     * value of another type yields null.
     */
    private val chargingStatus: OrderStatus?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(CHARGING_STATUS, OrderStatus::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(CHARGING_STATUS) as? OrderStatus
            }
        }

    /**
     * Resolves the order location, adds a marker, centres the camera at zoom 16, and subscribes to
     * camera state so the overlay fades once the camera is FREE.
     */
    private fun showOrderLocation() {
        orderModel?.let { order ->
            if (order.addresses.isNotEmpty() && order.addresses.first().longitude != 0.0 && order.addresses.first().latitude != 0.0) {
                orderLocation = GeoPoint(order.addresses.first().latitude, order.addresses.first().longitude)
            }
            context?.let {
                // Picks one of the two marker drawables for the current context.
                val markerImageRes = chooseVariant(
                    it,
                    DrawableRes.MARKER_LIGHT,
                    DrawableRes.MARKER_DARK
                )

                orderLocation?.let { location ->
                    mapObjectManager?.addObject(
                        Marker(
                            MarkerOptions(
                                position = GeoPointWithElevation(location),
                                icon = imageFromResource(
                                    DGisInitializer.getOrCreateContext(),
                                    markerImageRes
                                )
                            )
                        )
                    )
                    map?.camera?.move(CameraPosition(location, Zoom(16f)))

                    val stateChannel = map!!.camera.stateChannel
                    val executor = ContextCompat.getMainExecutor(GGApp.getInstance())

                    // Callbacks run on the main executor obtained from the application instance;
                    // the returned handle is kept so onDestroyView can close it.
                    subscriptions += stateChannel.connect(executor) { state ->
                        when (state) {
                            CameraState.FLY, CameraState.BUSY -> Unit
                            CameraState.FREE -> {
                                // Animates only while the overlay is still shown; after the fade
                                // ends the overlay is GONE, so later FREE states do not replay it.
                                if (mapBinding?.overlayLayout?.visibility != View.GONE) {
                                    mapBinding?.overlayLayout?.startAnimation(showMapAnimation)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached only from the confirm dialog. The callback sends orderPosition, which may be -1, to
     * the parent under the delete key and then pops.
     */
    private fun deleteOrder() {
        viewModel.loadOrderRefunds(orderId) {
            setFragmentResult(
                "order_fragment_request_key_delete_order",
                bundleOf("order_fragment_bundle_key_delete_order" to orderPosition)
            )
            navigateBack()
        }
    }

    /**
     * The call order matters: bindViews fills the bindings, setupAnimations creates the animations
     * setupMap starts, and loadOrder's callback leads through bindOrderDetails to setupBottomSheet
     * and setupMap.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses go through the same navigateBack as the header icon.
        addBackPressedCallback { navigateBack() }

        // Checked after the back callback is registered and before any binding or loading.
        if (orderId == -1L) {
            throw IllegalArgumentException()
        }

        bindViews()
        setupAnimations()
        loadOrder(orderId)
        setupClickListeners()
        observePaymentModel()

        // A null or SUCCESS status keeps the default layout. Any other status shows the info panel
        // and hides the delete button, and the primary button is enabled only for ERROR.
        chargingStatus?.let { status ->
            if (status != OrderStatus.SUCCESS) {
                bottomSheetBinding?.apply {
                    infoPanel.visibility = View.VISIBLE
                    primaryButton.isEnabled = status == OrderStatus.ERROR
                    bottom.visibility = View.GONE
                }
            }
        }
    }

    private fun showDeleteConfirmDialog() {
        // No dialog is shown when the fragment is detached.
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setMessage(getString(StyleIds.DELETE_ORDER_MESSAGE))
            .setPositiveButton(getString(StyleIds.DELETE_ORDER_CONFIRM)) { _, _ ->
                deleteOrder()
            }
            .setNegativeButton(getString(StyleIds.CANCEL)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Dismisses the chooser first, then passes orderId and the chosen paymentId. The callback
     * sends orderId to the parent under the history key and pops.
     */
    private fun paymentClickCListener(model: PaymentMethod) {
        paymentDialog?.dismissBottomSheetSafely()
        if (orderId == -1L) return
        viewModel.loadOrdersInRange(orderId, model.paymentId) {
            setFragmentResult(
                "order_fragment_request_key_history_id",
                bundleOf("order_fragment_bundle_key_history_id" to orderId)
            )
            navigateBack()
        }
    }

    private fun navigateBack() {
        popFragmentsOrFinish()
    }

    /**
     * Both animations load the same FADE_OUT resource and differ only in which view their end
     * listener hides. Nothing is loaded without a context.
     */
    private fun setupAnimations() {
        context?.let {
            showMapAnimation = AnimationUtils.loadAnimation(it, AnimationRes.FADE_OUT)
            showMapAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) = Unit
                override fun onAnimationEnd(animation: Animation?) {
                    mapBinding?.overlayLayout?.visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animation?) = Unit
            })

            hideBottomAnimation = AnimationUtils.loadAnimation(it, AnimationRes.FADE_OUT)
            hideBottomAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) = Unit
                override fun onAnimationEnd(animation: Animation?) {
                    binding?.content?.visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animation?) = Unit
            })
        }
    }

    /**
     * Runs from bindOrderDetails, so only after the order has loaded.
     */
    private fun setupBottomSheet() {
        bottomSheetBinding?.apply {
            bottomSheetBehavior = BottomSheetBehavior.from(root)
            // startSize is captured by the callback below and supplies the collapsed-state camera
            // padding; the post replaces it with the peek height measured after layout.
            var startSize = bottomSheetBehavior?.peekHeight ?: 0
            right.post {
                // Example: right.bottom of 200 px plus 32 dp at density 2 (64 px) gives a peek
                // height of 264 px.
                bottomSheetBehavior?.peekHeight = right.bottom + 32.dpToPx(root.context)
                startSize = bottomSheetBehavior?.peekHeight ?: 0
            }

            // Queued after the peek-height post. It caps the measured height, expands the sheet,
            // then starts the map, whose padding reads peekHeight.
            root.post {
                // If the measured height is above the 70 percent cap, the sheet's layout height is
                // set to that cap.
                limitSheetHeight(root, root.measuredHeight)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                setupMap()
            }

            bottomSheetBehavior?.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Both states re-fit the order point with bearing 0 over 300 ms. Expanded
                        // uses the sheet's full height as bottom padding; collapsed uses
                        // startSize.
                        when (newState) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                mapBinding?.let {
                                    orderLocation?.let { location ->
                                        this@TipsDetailsFragment.map?.let { map ->
                                            val geometry = ComplexGeometry(
                                                listOf(
                                                    PointGeometry(orderLocation!!),
                                                    PointGeometry(location)
                                                )
                                            )

                                            val cameraPosition = calcPosition(
                                                map.camera,
                                                geometry,
                                                screenArea = Padding(0, 0, 0, bottomSheet.height),
                                                bearing = Bearing(0.0)
                                            )

                                            map.camera.move(
                                                cameraPosition,
                                                Duration.ofMilliseconds(300)
                                            )
                                        }
                                    }
                                }
                            }
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                mapBinding?.let {
                                    orderLocation?.let { location ->
                                        this@TipsDetailsFragment.map?.let { map ->
                                            val geometry = ComplexGeometry(
                                                listOf(
                                                    PointGeometry(orderLocation!!),
                                                    PointGeometry(location)
                                                )
                                            )
                                            val cameraPosition = calcPosition(
                                                map.camera,
                                                geometry,
                                                screenArea = Padding(0, 0, 0, startSize),
                                                bearing = Bearing(0.0)
                                            )

                                            map.camera.move(
                                                cameraPosition,
                                                Duration.ofMilliseconds(300)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                })
        }
    }

    /**
     * Wraps the footer root as the map container and takes the header as the card binding.
     */
    private fun bindViews() {
        binding?.let {
            mapBinding = MapContainerBinding.bind(it.footer.root)
            bottomSheetBinding = it.header
        }
    }

    /**
     * Each button keeps its own last-tap time in its closure, and a tap within 600 ms of the last
     * accepted one is ignored. Example: taps at 1000, 1400 and 1700 ms run the action at 1000 and
     * 1700 only.
     */
    private fun setupClickListeners() {
        binding ?: return
        bottomSheetBinding?.apply {
            var lastPayNowClick = 0L
            primaryButton.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastPayNowClick < 600) return@setOnClickListener
                lastPayNowClick = now
                openPaymentDialog()
            }

            var lastRemoveClick = 0L
            bottom.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastRemoveClick < 600) return@setOnClickListener
                lastRemoveClick = now
                showDeleteConfirmDialog()
            }

            var lastBackClick = 0L
            icon.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastBackClick < 600) return@setOnClickListener
                lastBackClick = now
                navigateBack()
            }
        }
    }

    /**
     * Shows the overlay and fades the content, loads a theme-specific style from assets
     * asynchronously, obtains the map asynchronously, and disables gestures.
     */
    private fun setupMap() {
        mapBinding?.apply {
            overlayLayout.visibility = View.VISIBLE
            binding?.content?.startAnimation(hideBottomAnimation)

            val styleName = if (ThemeModeManager.isDarkMode()) "gg_style_v2_dark.2gis" else "gg_style_v2.2gis"

            val future = StyleBuilder(DGisInitializer.getOrCreateContext())
                .loadStyle(
                    File.fromAsset(
                        DGisInitializer.getOrCreateContext(),
                        styleName
                    )
                )

            mapView.getMapAsync { mapViewLocal ->
                mapView.bind(root)
                // The style is applied when its load completes, which can be after the map is
                // first shown.
                future.onResult { style -> mapViewLocal.setStyle(style) }

                map = mapViewLocal
                mapObjectManager = MapObjectManager(mapViewLocal)
                // The camera's bottom padding equals the sheet's peek height, or 0 without a
                // behavior.
                val peekHeight = bottomSheetBehavior?.peekHeight ?: 0
                mapViewLocal.camera.setPadding(
                    Padding(0, 0, 0, peekHeight)
                )
                // Called last, because it needs both map and mapObjectManager.
                showOrderLocation()
            }

            mapView.disableAllGestures()
        }
    }

    /**
     * Fills the card and only then sets up the sheet, so sizing and map startup wait for the
     * order.
     */
    private fun bindOrderDetails(order: Receipt) {
        bottomSheetBinding?.apply {
            if (order.addresses.isNotEmpty()) {
                // An empty address string also shows the unknown-address text.
                rightText.text = order.addresses.first().address.let { address ->
                    if (address == "") getString(StyleIds.ADDRESS_UNKNOWN) else address
                }
            } else {
                rightText.text = getString(StyleIds.ADDRESS_UNKNOWN)
            }

            subtitle.text = getString(
                StyleIds.PAYEE_TEMPLATE,
                order.payee.name,
                order.payee.company
            )
            actionText.text = order.createDate.formatIsoTime()

            // An empty cardType shows the placeholder icon and text. A digits-only cardType is
            // parsed for the icon: "3" gives 3, while "VISA" or a value too large for Int gives 0.
            order.payment.let { payment ->
                if (payment.cardType == "") {
                    leftIcon.setImageResource(DrawableRes.NO_PAYMENT_ICON)
                    title.text = getString(StyleIds.PAYMENT_TYPE_UNKNOWN)
                } else {
                    val type = if (TextUtils.isDigitsOnly(payment.cardType)) {
                        try {
                            payment.cardType.toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    } else 0

                    leftIcon.setImageResource(PaymentTypeFormatter.iconFor(type))
                    title.text = payment.cardNumber
                }
            }

            setupBottomSheet()
        }
    }

    /**
     * Stores the payment settings from the view model. openChromeTabCallback runs it again to
     * refresh them.
     */
    private fun observePaymentModel() {
        viewModel.loadPaymentMethod(orderId) { model ->
            paymentModel = model
        }
    }

    /**
     * Example: a measured height of 1500 px with a cap of 1400 sets the layout height to 1400 and
     * returns 1400; a height of 1000 is returned unchanged.
     */
    private fun limitSheetHeight(
        sheetContainer: LinearLayout,
        currentHeight: Int
    ): Int {
        val maxHeight = ScreenMetrics.percentOfHeight(70)

        return if (currentHeight > maxHeight) {
            sheetContainer.layoutParams.height = maxHeight
            maxHeight
        } else currentHeight
    }

    /**
     * On success stores and binds the order. On failure shows a snackbar and goes back, but only
     * while the view binding still exists.
     */
    private fun loadOrder(orderId: Long) {
        viewModel.loadOrderDelivery(
            orderId,
            { model ->
                orderModel = model
                bindOrderDetails(model)
            },
            {
                binding?.let {
                    Snackbar.make(it.root, getString(StyleIds.ORDER_LOAD_ERROR), Snackbar.LENGTH_SHORT).show()
                    navigateBack()
                }
            }
        )
    }

    /**
     * Builds a new chooser on each tap. With no payment settings it returns before showing the
     * chooser or logging. Otherwise it shows the chooser, pushes freshly loaded payment methods
     * into it, and logs the click event.
     */
    private fun openPaymentDialog() {
        paymentDialog = ChoosePaymentBottomSheetDialog.newInstance(
            mustHaveAddNewPayment = true,
            debtStatusMustBeEnabled = true
        )
        paymentDialog?.apply {
            configure(
                profilesWithPayments = paymentModel ?: return,
                selectedPaymentId = paymentModel?.selected?.paymentId,
                paymentRepository = viewModel.paymentRepository,
                paymentSelectedCallback = { paymentClickCListener(it) },
                browserClosedCallback = ::openChromeTabCallback
            )
        }
        paymentDialog?.let {
            // Shown on the activity's fragment manager, with the dialog's toString as the tag;
            // nothing is shown without an activity.
            it.show(activity?.supportFragmentManager ?: return, paymentDialog.toString())
        }

        viewModel.loadPaymentMethod(orderId) { model ->
            paymentDialog?.updateProfiles(model)
        }

        Analytics.logEvent(
            "payment_change_click",
            "screen_type" to Analytics.Screen.HISTORY_ORDER_DETAILS.title
        )
    }

    /**
     * Passed to the chooser as the browser-closed callback; it reloads the payment settings.
     */
    private fun openChromeTabCallback() {
        observePaymentModel()
    }

    /**
     * On every insets pass the root's top padding is set to 0, and the insets are returned
     * unconsumed.
     */
    override fun installInsetsListener() {
        binding?.root?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                binding?.root?.setPaddingNullableWithDefaults(top = 0)
                insets
            }
        }
    }

    /**
     * Clears the view-bound fields and quietly closes every camera-state subscription.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapBinding = null
        bottomSheetBinding = null
        bottomSheetBehavior = null
        orderModel = null
        showMapAnimation = null
        hideBottomAnimation = null
        paymentDialog = null

        subscriptions.forEach { ResourceCloser.closeQuietly(it) }
    }

    companion object {
        /**
         * Argument keys used only by newInstance and the property getters above.
         */
        private const val CHARGING_STATUS = "charging_status"
        private const val ORDER_ID = "Order ID"
        private const val ORDER_POSITION = "Order Position"
        /**
         * Defaults give orderPosition -1 and a null status, which leaves the sheet in its SUCCESS
         * layout.
         */
        fun newInstance(
            orderId: Long,
            orderPosition: Int = -1,
            chargingStatus: OrderStatus? = null
        ) = TipsDetailsFragment().also { frag ->
            frag.arguments = bundleOf(
                ORDER_ID to orderId,
                ORDER_POSITION to orderPosition,
                CHARGING_STATUS to chargingStatus
            )
        }
    }
}
