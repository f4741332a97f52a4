/*
 * Hosts the shuttle booking screen for one line inside a ComposeView and links the Compose UI to
 * ShuttleBookViewModel. The composition reads the view model's UI state and collects its one-shot
 * effects, turning each into a snackbar, a fragment navigation, the payment chooser dialog or the
 * charge-dialog flag. A PaymentAddFlow exists only between onViewCreated and onDestroyView. An
 * event-bus listener is active only between onStart and onStop. Payment methods are reloaded
 * whenever a payment dialog, browser or web view closes. Back presses and the screen's back button
 * both route through openShuttleListScreen.
 */
package am.quanoza.main.presentation.shuttle.book

import am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog
import am.quanoza.main.presentation.promo.PromoCodesFragment
import am.quanoza.main.presentation.shuttle.route.ShuttleRouteMapFragment
import am.quanoza.main.presentation.shuttle.shuttlelist.ShuttleListFragment
import am.quanoza.main.shared.utils.WebViewFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import api.PaymentApi2
import app.events.AppEvents
import app.events.EventBus
import app.events.EventListener
import app.events.EventType
import app.fragment.transition.TransitionType
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.closeCustomTab
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.showNewOrderOrHome
import app.payment.checkout.PaymentAddFlow
import app.payment.model2.AvailablePaymentMethodModel
import app.shared.snackbar.rememberAppSnackbarHostState
import app.shared.snackbar.showAppSnackbar
import theme.AppTheme
import am.quanoza.main.R
import analytics.Analytics
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Hilt supplies paymentRepository before it is used. Implementing WebViewFragment.OnBackListener
 * lets a closing web view trigger a payment reload here.
 */
@AndroidEntryPoint(Fragment::class)
class ShuttleBookFragment : Hilt_ShuttleBookFragment(), WebViewFragment.OnBackListener {

    /**
     * Null until onViewCreated and again after onDestroyView, so addPaymentMethod calls outside
     * that window do nothing.
     */
    private var paymentSheet: PaymentAddFlow?=null

    companion object {
        /**
         * The line id travels only in the arguments bundle under the "line_id" key, so it is
         * restored along with the fragment after recreation.
         */
        fun createForLine(lineId: Long): ShuttleBookFragment {
            return ShuttleBookFragment().apply {
                arguments = bundleOf("line_id" to lineId)
            }
        }
    }

    @Inject
    lateinit var paymentRepository: PaymentApi2

    private val viewModel: ShuttleBookViewModel by viewModels()

    /**
     * Only UPDATE_PROMOS is handled, by reloading promos. Because registration lasts from onStart
     * to onStop, events posted while the fragment is stopped are not received.
     */
    private val eventListener = object : EventListener {
        override fun onEvent(eventId: EventType, arg: Any?) {
            when (eventId) {
                EventType.UPDATE_PROMOS -> viewModel.dispatch(BookEvent.LoadPromos)
                else -> Unit
            }
        }
    }

    /**
     * Back from a web view is treated the same as the payment add flow closing: payments are
     * reloaded.
     */
    override fun onBack() {
        onPaymentFlowClosed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle rather than the fragment's,
            // so it is rebuilt with each new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val state by viewModel.uiState.collectAsStateWithLifecycle()
                    val context = androidx.compose.ui.platform.LocalContext.current
                    val snackbarHostState = rememberAppSnackbarHostState()
                    // Saved across configuration changes, so after a booking is submitted the
                    // charge dialog is still shown once the screen is recreated.
                    var openHome by rememberSaveable { mutableStateOf(false) }

                    // Keyed on Unit, so the collector starts once when this content enters
                    // composition and is cancelled only when it leaves.
                    LaunchedEffect(Unit) {
                        viewModel.effects.collect { effect ->
                            when (effect) {
                                is BookEffect.ShowErrorMessage -> {
                                    showAppSnackbar(snackbarHostState, context.getString(effect.stringResId), false)
                                }

                                // Navigation is deferred to ShuttleBookScreen, which calls
                                // onChargeDialogDismiss when its charge dialog is closed.
                                BookEffect.BookingSubmitted -> openHome = true
                                // The message is shown first, then the user is sent back to the
                                // shuttle list, either by popping or by opening a new list.
                                BookEffect.LineIdNotFound -> {
                                    showAppSnackbar(snackbarHostState, context.getString(R.string.line_not_found), false)
                                    openShuttleListScreen()
                                }

                                BookEffect.OpenPayment -> showPaymentChooserDialog()
                                BookEffect.OpenPromos -> {
                                    replaceFragmentWhenResumed(
                                        fragment = PromoCodesFragment(),
                                    )
                                }

                                is BookEffect.OpenRoutePreview -> {
                                    // The pickup and destination coordinates are unwrapped through
                                    // .value into plain numbers before being passed to the route
                                    // map.
                                    val routeFragment = ShuttleRouteMapFragment.create(
                                        effect.pickupPoint.latitude.value,
                                        effect.pickupPoint.longitude.value,
                                        effect.destinationPoint.latitude.value,
                                        effect.destinationPoint.longitude.value,
                                        effect.pickupAddress,
                                        effect.destinationAddress,
                                        effect.routePoints,
                                    )
                                    replaceFragmentWhenResumed(
                                        fragment = routeFragment,
                                        enterDuration = 300L,
                                        defaultTransactionType = TransitionType.ELEVATION_SCALE,
                                        exitType = TransitionType.FADE_THROUGH,
                                    )
                                }

                                // Sharing is not acted on in this fragment.
                                BookEffect.Share -> Unit
                            }
                        }
                    }

                    // Navigation callbacks stay in the fragment, while user intents go straight to
                    // the view model's dispatch. Dismissing the charge dialog reports the
                    // completed booking and then leaves the screen.
                    ShuttleBookScreen(
                        uiState = state,
                        snackbarHostState = snackbarHostState,
                        onBackClick = ::openShuttleListScreen,
                        onIntent = viewModel::dispatch,
                        onAddPaymentClick = ::addPaymentMethod,
                        showChargeDialog = openHome,
                        onChargeDialogDismiss = {
                            AppEvents.onBookingCompleted()
                            showNewOrderOrHome()
                        },
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any custom tab still open on the activity when this view goes away.
        activity?.let { it.closeCustomTab() }
        // Paired with initPaymentSheet in onViewCreated, so each view instance gets its own
        // payment flow.
        paymentSheet = null
    }

    override fun onStart() {
        super.onStart()
        EventBus.register(eventListener)
    }

    override fun onStop() {
        super.onStop()
        EventBus.unregister(eventListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system back press follows the same path as the screen's back button instead of the
        // default pop.
        addBackPressedCallback { openShuttleListScreen() }
        initPaymentSheet()
    }

    private fun addPaymentMethod(paymentMethods: List<AvailablePaymentMethodModel>) {
        // Ignored when paymentSheet is null, for example after the view was destroyed.
        paymentSheet?.addPaymentMethod(paymentMethods)
    }

    private fun onPaymentFlowClosed() {
        viewModel.dispatch(BookEvent.LoadPayments)
    }

    private fun showPaymentChooserDialog() {
        val dialog = ChoosePaymentBottomSheetDialog.newInstance(true, false)
        // Nothing is shown until payment profiles are loaded and one is selected. The return on
        // the next line exits the whole method, so no analytics event is logged in that case.
        viewModel.uiState.value.profilesWithPaymentsModel?.let {
            val selected = viewModel.uiState.value.profilesWithPaymentsModel?.selected ?: return
            dialog.configure(
                profilesWithPayments = it,
                selectedPaymentId = selected.paymentId,
                paymentRepository = paymentRepository,
                paymentSelectedCallback = { payment -> viewModel.dispatch(BookEvent.UpdateSelectedPayments(payment)) },
                browserClosedCallback = { viewModel.dispatch(BookEvent.LoadPayments) }
            )
            // The dialog's own toString is used as its fragment tag.
            dialog.show(childFragmentManager, dialog.toString())

            // Logged only after the dialog has actually been shown.
            Analytics.logEvent(
                "payment_change_click",
                "screen_type" to Analytics.Screen.SHUTTLE.title
            )
        }
    }

    // Goes back to the shuttle list if it is already in the stack, otherwise opens it.
    private fun openShuttleListScreen() {
        // Matches by tag: screens are added with their class's simple name as the tag.
        val hasShuttleList = parentFragmentManager.fragments
            .any { it.tag == ShuttleListFragment::class.simpleName }

        // If the list is already in the parent manager, it pops back. Otherwise it replaces this
        // screen with a new list that is added to the back stack.
        if (hasShuttleList) {
            popFragmentsOrFinish()
        } else {
            replaceFragmentWhenResumed(ShuttleListFragment.create(), addToBackStack = true, replace = true)
        }
    }

    private fun initPaymentSheet() {
        // Receives the fragment both wrapped in a WeakReference and directly. onPaymentFlowClosed
        // is passed so that payments are reloaded when the add flow ends.
        paymentSheet = PaymentAddFlow(WeakReference(this), paymentRepository, this, ::onPaymentFlowClosed)
    }

}
