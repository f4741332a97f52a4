/*
 * Home screen that binds its views to HomeViewModel and turns view-model state, deep-link actions
 * and order events into navigation, dialogs and bottom sheets. initViews sets the click listeners
 * and then starts one collector per source. Each one-shot state field is acted on and then
 * reported back to the view model. Deep-link handlers set a flag on the activity-scoped
 * MapTrackingViewModel before dispatching the splash-screen check. openSharedOrderFor and
 * checkPendingOrder both set App.shouldCheckForPendingOrders and then branch on the toolbar's
 * reset value. The private helpers at the end each launch one coroutine in a scope the caller
 * supplies.
 */
package am.quanoza.main.presentation.main.home

import am.quanoza.main.presentation.feedback.FeedbackBottomSheetFragment
import am.quanoza.main.presentation.main.tariffs.TariffsFragment
import am.quanoza.main.presentation.shuttle.book.ShuttleBookFragment
import android.graphics.Paint
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.action.ActionType
import app.events.AppEvents
import app.fragment.transition.TransitionType
import app.fragment.transition.runWhenResumed
import app.fragment.transition.replaceFragment
import app.geo.map.ParkingPointsController
import app.map.AppLifecycle
import app.map.ScreenTracker
import app.resources.ResourceIds
import app.action.DeepLinkHandler
import kotlinx.coroutines.flow.collectLatest
import tariff.model2.TariffStateByProductIdRequestModel
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.binding.MapControlsBinding
import app.map.EventHub
import events.PinPulseEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * Both binding and view-model classes are passed to the base class, which supplies viewModel, the
 * collector helpers such as collectStateFlow, and startFragmentForBackstack.
 */
class HomeFragment :
    BaseAppBarFragment<FragmentHomeBinding, App, BaseApi, HomeViewModel>(
        FragmentHomeBinding::class.java,
        HomeViewModel::class.java
    ) {
    /**
     * super.initViews runs first, so the base setup is complete before any listener or collector
     * here is attached.
     */
    override fun initViews(binding: FragmentHomeBinding) {
        super.initViews(binding)

        binding.addOrderBtnTV.setOnClickListener { viewModel.onAddOrderBtnClicked() }
        // The root layout is handed to the view model with the click, so the view model gets a
        // view to work with as well as the event.
        binding.orderLocationsBtnIV.setOnClickListener {
            viewModel.onOrderLocationsBtnClicked(
                binding.rootFL
            )
        }
        binding.orderFourSquareOffersTV.text = app.res.getString(localeR.string.order_four_square_offers)
        // The underline flag is OR'd into the current paint flags, so flags already set on the
        // text view are kept.
        binding.orderFourSquareOffersTV.paintFlags =
            binding.orderFourSquareOffersTV.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Each branch below acts on a one-shot field and then calls the matching on...Shown
        // method, so a later emission with the same state does not navigate twice.
        collectStateFlow {
            viewModel.state.collect { state ->
                if (state.value?.item?.orderGroupId == null) {
                    // This runs on every emission that lacks an order group id, not only when the
                    // id first becomes null.
                    viewModel.destroySharedOrderViewModel()
                }

                binding.addOrderBtnTV.visible = state.isAddOrderBtnVisible
                binding.orderLocationsBtnIV.visible = state.isOrderLocationsBtnVisible
                binding.orderLocationsBtnName.visible = state.isOrderLocationsBtnVisible
                // These layouts use gone, so hidden ones take no space, while the two buttons
                // above use visible.
                binding.tariffLayout.rootCL.gone = state.isTariffLayoutVisible.not()
                binding.sharedOrderLayout.rootCL.gone = state.isSharedOrderLayoutVisible.not()

                // An item draws itself only when present; a null item makes no draw call, so its
                // layout is left untouched.
                state.syveViaItem?.draw(binding.tariffLayout)
                state.shareOrderDetailsItem?.draw(binding.sharedOrderLayout)

                // The nullable Boolean is compared with true, so both null and false skip the
                // branch.
                if (state.openCancellationReasons == true) {
                    startFragmentForBackstack(
                        OrderCancellationReasonsFragment.newInstance(
                            state.orderCancellationReasonsArguments
                        )
                    )

                    viewModel.onOpenCancellationReasonShown()
                }

                if (state.openTariffsFragment == true) {
                    // The pop uses the full class name and the inclusive flag, so the home entry
                    // itself is removed before tariffs is pushed.
                    activity?.supportFragmentManager?.popBackStack(
                        HomeFragment::class.java.name,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )

                    startFragmentForBackstack(
                        TariffsFragment.newInstance()
                    )

                    // The tariffs flag is set before the splash-screen check is dispatched; the
                    // deep-link paths below keep the same order.
                    mapTrackingViewModel.openedFromDeepLink.setTariffsOpened(true)
                    AppEvents.dispatchCheckForSplashScreen()

                    viewModel.onOpenTariffsFragmentShown()
                }

                if (state.openSelectedTariff != null) {
                    startFragmentForBackstack(
                        SelectedTariffFragment.newInstance(state.openSelectedTariff)
                    )

                    viewModel.onOpenSelectedTariffShown()
                }

                // The field is tri-state: null does nothing, true asks in a dialog before
                // resetting, and false resets and restarts at once.
                if (state.isUserPresent != null) {
                    if (state.isUserPresent) {
                        AccountDialog.create(
                            CreateDialogArguments(
                                title = app.res.getString(R.string.close_and_reset),
                                message = app.res.getString(R.string.you_need_to_restart),
                                buttons = listOf(
                                    AlertDialogButton(
                                        title = app.res.getString(R.string.yes),
                                        listener = {
                                            app.callReset {
                                                // The restart is passed as the block of callReset
                                                // rather than called after it.
                                                app.res.restartApp()
                                            }
                                        }
                                    ),
                                    AlertDialogButton(
                                        title = app.res.getString(R.string.cancel),
                                        listener = {}
                                    )
                                )
                            )
                        ).apply {
                            // The tag is the dialog's own toString, and no existing dialog is
                            // looked up first.
                            show(childFragmentManager, toString())
                        }
                    } else {
                        app.callReset {
                            app.res.restartApp()
                        }
                    }

                    // Reported back, as the one-shots above, so the next emission does not show
                    // the dialog or reset again.
                    viewModel.onUserPresentShown()
                }
            }
        }

        collectDetailsFlow {
            // The handler is read through a getter; if it is null, nothing is collected. With
            // collectLatest, a newer action cancels a handler of the previous one that is still
            // running.
            deepLinkHandler?.actions?.collectLatest {
                when (it) {
                    is ActionType.Tariffs -> {
                        // The request copies the product id and both ends of the trip. The first
                        // callback navigates to tariffs, and the second falls back to
                        // checkPendingOrder.
                        ordersViewModel.onOpenTariffsDeepLink(
                            TariffStateByProductIdRequestModel(
                                it.productId,
                                it.fromAddressName,
                                it.fromAddressGeoPoint,
                                it.toAddressName,
                                it.toAddressGeoPoint,
                                it.fromVeryCity,
                                it.toVeryCity,
                                it.fromBuildingType,
                                it.toBuildingType
                            ),
                            {
                                runWhenResumed {
                                    // Flag 0 pops down to the entry named by the simple class name
                                    // but keeps that entry. The state path above uses the full
                                    // name and removes it.
                                    activity?.supportFragmentManager?.popBackStack(
                                        HomeFragment::class.simpleName,
                                        0
                                    )

                                    replaceFragment(
                                        TariffsFragment.newInstance(),
                                        ResourceIds.fragmentContainer,
                                        transitionType = TransitionType.SHARED_AXIS_Y
                                    )

                                    mapTrackingViewModel.openedFromDeepLink.setTariffsOpened(true)
                                    AppEvents.dispatchCheckForSplashScreen()
                                }
                            },
                            {
                                checkPendingOrder()
                            }
                        )
                    }
                    is ActionType.SharedOrder -> {
                        // Opening the shared order and setting its flag wait for the view model's
                        // callback.
                        orderViewModel.onResultOrderIdDeepLink(it.orderGroupId) {
                            openSharedOrderFor(it.orderGroupId)
                            mapTrackingViewModel.openedFromDeepLink.setSharedOrderOpened(true)
                            AppEvents.dispatchCheckForSplashScreen()
                        }
                    }
                    is ActionType.Shuttle -> {
                        activity?.supportFragmentManager?.popBackStack(
                            HomeFragment::class.simpleName,
                            0
                        )

                        replaceFragment(
                            ShuttleBookFragment.newInstance(it.shuttleId),
                            ResourceIds.fragmentContainer,
                            transitionType = TransitionType.SHARED_AXIS_Y
                        )

                        mapTrackingViewModel.openedFromDeepLink.setShuttleOpened(true)
                        AppEvents.dispatchCheckForSplashScreen()
                    }
                }
            }
        }

        collectEventsFlow {
            ordersViewModel.actionEvents.collectLatest {
                when (it) {
                    is AppEvents.DoActionType.OrderId -> openSharedOrderFor(it.actionType.orderGroupId)
                    is AppEvents.DoActionType.Survey -> {
                        // A survey sheet is shown only if none with this tag is already attached.
                        // The feedback sheet below is shown without this lookup.
                        if(childFragmentManager.findFragmentByTag(SurveyBottomSheetFragment::class.java.name) == null) {
                            SurveyBottomSheetFragment.newInstance(it).apply {
                                show(childFragmentManager, SurveyBottomSheetFragment::class.java.name)
                            }
                        }
                    }
                    is AppEvents.DoActionType.ShowFeedBackBottomSheet -> {
                        FeedbackBottomSheetFragment.newInstance(
                            ratingValue = it.ratingValue,
                            onlyDismiss = false
                        ).apply {
                            show(childFragmentManager, FeedbackBottomSheetFragment::class.java.name)
                        }
                    }
                }
            }
        }

        loadHomeDataFlow {
            // Every lifecycle state emission reruns the pending-order check.
            AppLifecycle.stateFlow.collectLatest {
                viewModel.checkPendingOrder()
            }
        }

        submitListAction {
            // Points reach the pin controller only when the list is non-null and the new-order
            // screen is showing. While the controller is null, the call is skipped.
            if (it != null && ScreenTracker.isNewOrderScreen()) {
                locationPinController?.addPointsAsync(it)
            }
        }

        showFeedbackAction {
            if (it != null) {
                FeedbackBottomSheetFragment.show(childFragmentManager, it)
            }
        }
    }

    /**
     * Does nothing when the current state already holds a syveViaItem. Otherwise it asks the view
     * model for the tariff of this order group, with one callback for a reset and one for opening
     * a shared tariff.
     */
    private fun openSharedOrderFor(orderGroupId: Long) {
        if (viewModel.state.value.syveViaItem == null) {
            viewModel.getTariffByOrderGroupId(
                orderGroupId = orderGroupId,
                onResetted = {
                    App.shouldCheckForPendingOrders = true

                    (activity?.let { a -> a as? MainActivity }?.appToolbarViewModel?.getIsReset())?.observeValue {
                        // The reset value comes from a safe cast to MainActivity; when the cast
                        // fails, nothing is observed. True calls requestPendingOrder and false
                        // calls checkPendingOrder.
                        if (it) {
                            viewModel.requestPendingOrder()
                        } else {
                            viewModel.checkPendingOrder()
                        }
                    }
                },
                onOpenSharedTariff = {
                    viewModel.onOpenSharedTariff(it)
                }
            )
        }
    }

    /**
     * Not cached: each read goes back to app.deepLinkHandler.
     */
    private val deepLinkHandler: DeepLinkHandler? get() = app.deepLinkHandler

    /**
     * Starts as null, and every use goes through a safe call, so pin updates are skipped until it
     * is assigned.
     */
    private var locationPinController: ParkingPointsController? = null

    /**
     * activityViewModels returns the instance scoped to the host activity, so other fragments of
     * that activity share these models.
     */
    private val ordersViewModel: OrdersViewModel by activityViewModels()
    private val mapTrackingViewModel: MapTrackingViewModel by activityViewModels()

    /**
     * Both extensions cast the activity to MainActivity without a safe cast, so they may be read
     * only while the fragment is attached to a MainActivity.
     */
    private val <VM : AppViewModel<out AppState<*>, UiEvent>> AppCompatFragment<*, *, *, VM>.orderViewModel inline get() = (activity as MainActivity).viewModel.ordersViewModel.orderViewModel
    private val <VM : AppViewModel<out AppState<*>, UiEvent>> AppCompatFragment<*, *, *, VM>.appToolbarViewModel inline get() = (activity as MainActivity).appToolbarViewModel

    /**
     * Same branching as the onResetted callback in openSharedOrderFor, but it reaches the toolbar
     * model through the extension. A null result from getIsReset skips observation.
     */
    private fun checkPendingOrder() {
        App.shouldCheckForPendingOrders = true

        appToolbarViewModel.getIsReset()?.observeValue {
            if (it) {
                viewModel.requestPendingOrder()
            } else {
                viewModel.checkPendingOrder()
            }
        }
    }

    companion object {
        fun newInstance() = HomeFragment()
    }

    // Members of the first HomeFragment.kt file, written against the same older design.

    private fun observeEta(scope: CoroutineScope) {
        scope.launch {
            // Each ETA is passed to setEta; a newer value cancels a setEta call that is still
            // running.
            ordersViewModel.etaFlow().collectLatest(::setEta)
        }
    }

    private fun observeAddresses(scope: CoroutineScope) {
        scope.launch {
            ordersViewModel.selectedAddressesFlow().collectLatest(::handleSelectedAddresses)
        }
    }

    private fun pulsePin(scope: CoroutineScope) {
        scope.launch {
            // A burst of pulse events less than 200 ms apart starts one pulse, 200 ms after the
            // last event of the burst.
            PinPulseEvents.events().debounce(200).collectLatest {
                startPinPulse()
            }
        }
    }

    /**
     * startBlockingFrom is set to the opposite of visible before any animation starts. For
     * example, visible = false sets it to true and fades all four controls to alpha 0 over 100 ms,
     * and onEnd runs when the whole set finishes.
     */
    private fun animateButtons(scope: CoroutineScope, visible: Boolean, onEnd: () -> Unit) {
        scope.launch {
            startBlockingFrom.set(!visible)
            val targetAlpha = if (visible) 1f else 0f

            // Nothing is animated unless every control is still present
            val zoomImage = (getBinding() as MapControlsBinding?)?.zoomImage ?: return@launch
            // The binding is read again for each control, and the coroutine returns at the first
            // missing one, before any animation is started.
            val zoomAnim = ObjectAnimator.ofFloat(zoomImage, View.ALPHA, targetAlpha)?.apply { duration = 100 }
            val compassButton = (getBinding() as MapControlsBinding?)?.compassButton ?: return@launch
            val compassAnim = ObjectAnimator.ofFloat(compassButton, View.ALPHA, targetAlpha)?.apply { duration = 100 }
            val locateImage = (getBinding() as MapControlsBinding?)?.locateImage ?: return@launch
            val locateAnim = ObjectAnimator.ofFloat(locateImage, View.ALPHA, targetAlpha)?.apply { duration = 100 }
            val cardView = (getBinding() as MapControlsBinding?)?.cardView ?: return@launch
            val cardAnim = ObjectAnimator.ofFloat(cardView, View.ALPHA, targetAlpha)?.apply { duration = 100 }

            AnimatorSet().apply {
                playTogether(zoomAnim, compassAnim, locateAnim, cardAnim)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        onEnd()
                    }
                })
                start()
            }
        }
    }

    private fun collectGeoPoints(scope: CoroutineScope) {
        scope.launch {
            // The outer launch scope is passed rather than the per-item one, so anything
            // onGeoPointsChanged launches in it belongs to the whole collection and is not
            // cancelled when a newer list arrives.
            orderViewModel.geoPoints().collectLatest { points ->
                onGeoPointsChanged(this@launch, points)
            }
        }
    }

    private fun delayAndLoadTariffs(scope: CoroutineScope) {
        scope.launch {
            // Waits 400 ms, then reads the cached tariffs once. A null value loads nothing, and
            // the read is not retried.
            delay(400)

            val cached = mainViewModel.tariffs().value

            if (cached != null) {
                onTariffsLoaded(cached)
            }
        }
    }

    private fun clearMapOnEvent(scope: CoroutineScope) {
        scope.launch {
            // Every hub event clears the pins, whatever its payload.
            EventHub.events().collectLatest {
                locationPinController?.clear()
            }
        }
    }

    private fun collectLocationTimestamps(
        scope: CoroutineScope
    ) {
        scope.launch {
            // collect, not collectLatest, so each timestamp is handled in order. The taxis are
            // read again for each one, so the clusters use the taxis current at that moment.
            locationViewModel.timestamps().collect { timestamp ->
                locationPinController?.clear()
                // Redraws with the current taxis; a missing timestamp leaves the map cleared
                locationPinController?.loadClusters(locationViewModel.taxis().value, timestamp ?: return@collect)
            }
        }
    }

}
