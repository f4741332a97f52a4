/*
 * Shows a bottom sheet where the user picks a payment method from the settings passed in through
 * configure, reports the choice through a callback, then closes itself. Two flags in the arguments
 * bundle, written by newInstance, decide whether an add-new entry appears and whether items are
 * built in active mode with the card status warnings suppressed. configure must run before the
 * view is created, because onViewCreated builds the list, the subtitle and the PaymentAddFlow from
 * the fields it sets. Adding a card goes through PaymentAddFlow, and its browser-closed and
 * WebView-back signals both end in browserClosedCallback. onDestroyView clears all configured
 * state, and a recreated instance dismisses itself rather than showing empty data.
 */
package am.quanoza.main.presentation.payment.choosepayment

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import am.quanoza.main.presentation.payment.PaymentsFragment
import am.quanoza.main.shared.utils.WebViewFragment
import api.PaymentApi2
import app.fragment.transition.closeCustomTab
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.replaceFragmentWhenResumed
import app.payment.adapter.ChoosePaymentAdapter
import app.payment.checkout.PaymentAddFlow
import app.payment.model2.PaymentListItem
import app.payment.model2.PaymentListItem.Companion.buildItems
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import app.payment2.CardStatus
import app.resources.StyleIds
import app.resources.ThemeIds
import app.ui.binding.ConstraintShimmerBinding
import app.ui.util.ScreenMetrics
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ChoosePaymentBottomSheetDialog : Hilt_ChoosePaymentBottomSheetDialog(),
    ChoosePaymentAdapter.Listener, WebViewFragment.OnBackListener {

    /**
     * Read from the arguments on every access, so requireArguments throws if the fragment has no
     * arguments bundle. When true, the items are built with active = true and updateErrorState
     * shows no warnings.
     */
    private val isDebtStatusMustBeEnabled: Boolean
        get() = requireArguments().getBoolean(KEY_DEBT_STATUS_MUST_BE_ENABLED)
    private val isAddNewPaymentRequired: Boolean
        get() = requireArguments().getBoolean(KEY_MUST_HAVE_ADD_NEW_PAYMENT)

    /**
     * Exists only between onCreateView and onDestroyView, and every use goes through a safe call,
     * so updates made outside that window do nothing.
     */
    private var binding: ConstraintShimmerBinding? = null

    private var paymentsAdapter: ChoosePaymentAdapter? = null
    private var profilesWithPayments: PaymentSettings? = null
    /**
     * These fields are filled only by configure and are not saved in the bundle, so a new instance
     * has them all null.
     */
    private var selectedPaymentId: Long? = null
    private var paymentRepository: PaymentApi2? = null
    private var paymentPresenter: PaymentAddFlow? = null
    private var paymentSelectedCallback: ((PaymentMethod) -> Unit)? = null
    private var browserClosedCallback: (() -> Unit)? = null

    /**
     * Needs configure to have run first, because a null paymentRepository throws here. The
     * fragment is passed as a WeakReference so the flow does not keep it alive, and this dialog
     * receives both WebView results and custom tab closes.
     */
    private fun initPaymentPresenter() {
        paymentPresenter = PaymentAddFlow(
            fragmentRef = WeakReference(this),
            paymentRepository = paymentRepository ?: throw NullPointerException("paymentRepository is null"),
            webViewResultListener = this,
            chromeTabClosedCallback = ::tabClosedCallback
        )
    }

    private fun openPaymentsScreen() {
        replaceFragmentWhenResumed(PaymentsFragment())
    }

    private fun setupBottomSheet() {
        // The bottom sheet container is looked up in the dialog. skipCollapsed makes a hide go
        // straight from expanded to hidden, and the peek height is set to 85 percent of the screen
        // height.
        BottomSheetBehavior.from(requireDialog().findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!)
            .run {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                peekHeight = ScreenMetrics.percentOfHeight(85)
            }
    }


    private fun setupGoToPaymentButton() {
        binding?.goToPaymentErrorStateButton?.let { button ->
            // Ignores repeated taps within 600 ms
            var lastClickTime = 0L
            // lastClickTime lives in this closure, so each button keeps its own debounce. For
            // example, taps at 1000 and 1400 ms open the screen once, because the gap is 400 ms,
            // and a third tap at 1700 ms opens it again.
            button.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastClickTime >= 600L) {
                    lastClickTime = elapsedRealtime
                    openPaymentsScreen()
                }
            }
        }
    }

    private fun updateErrorState(
        payments: List<PaymentListItem.CardItem>?
    ) {
        binding?.let { binding ->
            var showError = false
            var showDebtWarning = false
            var showCardExpiredWarning = false

            // Statuses are checked only when the flag is off and a list exists. Any status other
            // than OK or DEBT sets the expired flag, and DEBT sets the debt flag. For [OK, DEBT]
            // the debt warning and the button are shown. For [OK, another status] only the expired
            // warning is shown.
            if (!isDebtStatusMustBeEnabled && payments != null) {
                payments.forEach { payment ->
                    if (payment.status != CardStatus.OK) {
                        if (payment.status != CardStatus.DEBT) {
                            showError = true
                            showCardExpiredWarning = true
                        } else {
                            showError = true
                            showDebtWarning = true
                        }
                    }
                }
            }

            // With no flagged card the title is hidden, so the text assigned below stays out of
            // sight.
            binding.errorTitle.isVisible = showError || showCardExpiredWarning

            // DEBT takes priority: if both kinds of problem occur, the debt warning text is shown.
            binding.errorTitle.text = when {
                showDebtWarning -> getString(StyleIds.paymentDebtWarning)
                else -> getString(StyleIds.paymentCardExpiredWarning)
            }

            // Only debt offers a way to the payments screen. An expired card shows the title
            // alone.
            binding.goToPaymentErrorStateButton.isVisible = showDebtWarning
        }
    }

    private fun updateSubtitle() {
        binding?.selectedPaymentName?.apply {
            val label = profilesWithPayments?.selected?.name
            text = label
            isVisible = !label.isNullOrBlank()
        }
    }

    /**
     * The cast assumes every CARD-type item is a CardItem.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setupPaymentList() {
        binding?.apply {
            // A new adapter is created on each call and replaces the one held in paymentsAdapter,
            // so updateProfiles later submits to this one.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

            paymentsAdapter = ChoosePaymentAdapter(
                listener = this@ChoosePaymentBottomSheetDialog
            ).also {
                this.recyclerView.adapter = it
            }

            // When no settings or no profiles are present, null is submitted, so the list stays
            // empty and no error is shown.
            val paymentItems: List<PaymentListItem>? = profilesWithPayments
                ?.profiles
                ?.let { profiles ->
                    profiles.buildItems(
                        filterByProfile = false,
                        showAddNew = isAddNewPaymentRequired,
                        active = isDebtStatusMustBeEnabled,
                        selectedId = selectedPaymentId
                    )
                }

            paymentsAdapter?.submitList(paymentItems)

            // Only CARD-type items go to the status check.
            updateErrorState(
                payments = paymentItems?.filter { it.type == PaymentListItem.PaymentListItemType.CARD }
                    as List<PaymentListItem.CardItem>?
            )
        }
    }

    private fun tabClosedCallback() {
        browserClosedCallback?.invoke()
    }

    override fun onBack() {
        browserClosedCallback?.invoke()
    }

    /**
     * Stores the data and callbacks that the view setup reads. It must be called before the dialog
     * is shown, and again for each new instance.
     */
    fun configure(
        profilesWithPayments: PaymentSettings,
        selectedPaymentId: Long?,
        paymentRepository: PaymentApi2,
        paymentSelectedCallback: (PaymentMethod) -> Unit,
        browserClosedCallback: () -> Unit
    ) {
        this.profilesWithPayments = profilesWithPayments
        this.selectedPaymentId = selectedPaymentId
        this.paymentRepository = paymentRepository
        this.paymentSelectedCallback = paymentSelectedCallback
        this.browserClosedCallback = browserClosedCallback
    }

    /**
     * Rebuilds the items with the same flags and selected id and refreshes only the adapter. The
     * stored settings, subtitle and error state stay as configured.
     */
    fun updateProfiles(profilesWithPayments: PaymentSettings) {
        val paymentItems = profilesWithPayments.profiles?.let { profiles ->
            profiles.buildItems(
                filterByProfile = false,
                showAddNew = isAddNewPaymentRequired,
                active = isDebtStatusMustBeEnabled,
                selectedId = selectedPaymentId
            )
        }
        paymentsAdapter?.submitList(paymentItems)
    }

    override fun onPaymentSelected(payment: PaymentMethod) {
        paymentSelectedCallback?.invoke(payment)
        // The callback runs before the dismiss, while the fields are still set.
        dismissBottomSheetSafely()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks and data live only in fields that do not survive recreation, so a restored
        // instance closes itself. The theme is applied only on a fresh start.
        if (savedInstanceState != null) {
            dismissBottomSheetSafely()
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, ThemeIds.bottomSheetDialogTheme)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ConstraintShimmerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Closing the activity's custom tab here keeps a browser opened for adding a card from
        // outliving the sheet.
        this.activity?.let {
            it.closeCustomTab()
        }
        // Dropping the callbacks and the flow releases whatever they capture. A view created later
        // needs configure to be called again.
        paymentsAdapter = null
        profilesWithPayments = null
        paymentSelectedCallback = null
        paymentRepository = null
        paymentPresenter = null
        browserClosedCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the dialog is already being dismissed in onCreate, so nothing is set up.
        if (savedInstanceState != null) return
        // The list comes first because it creates the adapter and binds the error views. The flow
        // must be created before onAddNewCardClicked can do anything.
        setupPaymentList()
        setupBottomSheet()
        updateSubtitle()
        initPaymentPresenter()
        setupGoToPaymentButton()
    }

    override fun onAddNewCardClicked() {
        paymentPresenter?.let { presenter ->
            profilesWithPayments?.cards?.let {
                presenter.addPaymentMethod(it)
            }
        }
    }

    companion object {
        private const val KEY_MUST_HAVE_ADD_NEW_PAYMENT = "must_have_add_new_payment"
        private const val KEY_DEBT_STATUS_MUST_BE_ENABLED = "debt_status_must_be_enabled"


        fun newInstance(
            mustHaveAddNewPayment: Boolean,
            debtStatusMustBeEnabled: Boolean
        ): ChoosePaymentBottomSheetDialog {
            // Flags go into the arguments bundle so the getters above can read them. Data and
            // callbacks still come from configure.
            val fragment = ChoosePaymentBottomSheetDialog()

            val bundle = Bundle().apply {
                putBoolean(KEY_MUST_HAVE_ADD_NEW_PAYMENT, mustHaveAddNewPayment)
                putBoolean(KEY_DEBT_STATUS_MUST_BE_ENABLED, debtStatusMustBeEnabled)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
