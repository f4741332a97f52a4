/*
 * Shows a bottom sheet where the rider rates a finished trip, writes a comment and may add a tip,
 * choosing the card that pays it, then sends the result through TripFeedbackViewModel.
 * onViewCreated sets things up in a fixed order: it stores the order id, starts shimmers, sets the
 * header mode, builds the payment-add flow, asks the view model for trip, history and payment
 * data, then collects three of its flows. The shimmer is removed by whichever of the trip and
 * tip-detail flows arrives second, using the driverLoaded and feedbackLoaded flags. Tip state in
 * tipAmount, paymentSelected and tipItems is changed by the tip list callback and the custom tip
 * sheet, and sendFeedback reads it to pick plain feedback or feedback with a tip.
 */
package am.quanoza.main.presentation.feedback

import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.feedback.TripFeedbackViewModel
import app.fragment.transition.closeCustomTab
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.fadeIn
import app.fragment.transition.fadeOut
import app.fragment.transition.firstFourChars
import app.fragment.transition.hideKeyboard
import app.fragment.transition.pxToDp
import app.fragment.transition.setDrawablesIntrinsicBounds
import app.fragment.transition.setFontResource
import app.events.AppEvents
import app.money.formatCurrency
import app.payment.checkout.PaymentAddFlow
import app.payment.model2.PaymentMethod
import app.resources.ColorRes
import app.resources.DefaultDrawableResources
import app.resources.DrawableRes
import app.resources.StyleIds
import app.session3.AppPreferences
import app.tip.TipAmount
import app.tipamount.TipAmountAdapter
import app.trip.model.PostTipRequestModel
import app.trip.model.RideStateResponseModel
import app.trip.model.UserFeedbackRequestModel
import app.ui.binding.RatingOrderBinding
import app.ui.util.PaymentTypeFormatter
import app.ui.util.ScreenMetrics
import am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog
import am.quanoza.main.presentation.shared.bottomsheets.EditTextBottomSheet
import am.quanoza.main.shared.utils.WebViewFragment
import analytics.Analytics
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.OnRatingChangeListener

/**
 * Implements the tip and rating listener interfaces so it can hand itself to TipAmountAdapter and
 * the rating bar, and WebViewFragment's back listener so onBack can reload payment methods.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FeedbackBottomSheetFragment :
    Hilt_FeedbackBottomSheetFragment(),
    TipAmountAdapter.OnTipSelectedListener,
    OnRatingChangeListener,
    WebViewFragment.OnBackListener {

    private val viewModel: TripFeedbackViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through binding? and
     * does nothing once the view is gone.
     */
    private var binding: RatingOrderBinding? = null
    private var adapter: TipAmountAdapter? = null
    /**
     * Null when no arguments were set; with arguments but no ORDER_ID key, Bundle.getLong gives 0.
     */
    private val orderId by lazy { arguments?.getLong("ORDER_ID") }
    /**
     * Holds the showPriceDetails flag from newInstance; when true the sheet shows route and fare,
     * runs the top shimmer and leaves the header texts alone on rating changes.
     */
    private val fromNewOrder by lazy { arguments?.getBoolean("FROM_NEW_ORDER") }
    /**
     * Filled by applyFeedbackDetails from the tip options; setTipAmount rewrites each item's
     * isSelected flag.
     */
    private val tipItems = ArrayList<TipAmount>()
    private var tipAmount: Float = 0f
    /**
     * Maximum character count for the custom tip input, replaced once the server sends a maximum
     * tip amount.
     */
    private var tipInputLength: Int = DEFAULT_TIP_LENGTH
    private var currency: String = ""
    private var hasDecimals = false
    /**
     * True while the tip list reports a selected option; sendFeedback uses it to decide whether a
     * tip request is sent.
     */
    private var paymentSelected = false
    /**
     * Each flag is set by its own flow; hideShimmer runs only when the other flag is already true.
     */
    private var driverLoaded = false
    private var feedbackLoaded = false
    private var tabController: PaymentAddFlow? = null
    /**
     * Card sent with a tip, taken from the orders flow and overridden by a choice in the payment
     * picker.
     */
    private var selectedPaymentId: Long? = null
    private var onDismissCallback: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart, so the bottom sheet behavior can be configured here.
        configureBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding from onCreateView already exists here, so the shimmer and header steps can
        // act on views.
        saveOrderId()
        showShimmer()
        updateHeaderVisibility()
        initTabController()
        loadTripData()
        observeFlows()
        setupClickListeners()
        Analytics.logEvent("open_feedback")
    }

    private fun saveOrderId() {
        // onFeedbackSubmitted and onTipSubmitted compare against this stored id before refreshing
        // orders.
        orderId?.let { AppPreferences.instance.lastRatedOrder = it }
    }

    private fun showShimmer() {
        binding?.run {
            shimmerBottom.startShimmer()
            // The top shimmer only covers the route and fare header, which is shown only in
            // new-order mode.
            if (fromNewOrder == true) {
                shimmerTop.visibility = View.VISIBLE
                shimmerTop.startShimmer()
            }
        }
    }

    private fun setupClickListeners() {
        binding?.let { b ->
            b.ratingBar.setOnRatingChangeListener(this)
            // The binding is passed in so sendFeedback reads the rating and comment as they are at
            // click time.
            b.sendFeedbackButton.debounceClick { sendFeedback(b) }
            b.closeButtonImageView.debounceClick { dismissBottomSheetSafely() }
            b.tipAmountTextView.debounceClick { openTipInput() }
            b.input.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) hideKeyboard()
            }
            // Setting the amount to zero clears any selection and restores the default custom tip
            // label.
            b.deleteCustomTipImageView.debounceClick { setTipAmount(0f) }
            b.selectedPaymentTextView.debounceClick {
                when {
                    // Without a selected method the click starts adding a card from the trip's
                    // card list; if that list is null the click does nothing.
                    viewModel.trip?.selected == null -> tabController?.addPaymentMethod(viewModel.trip?.cards ?: return@debounceClick)
                    else -> openPaymentPicker()
                }
            }
        }
    }

    private fun hideShimmer() {
        binding?.run {
            shimmerBottom.stopShimmer()
            if (fromNewOrder == true) {
                shimmerTop.stopShimmer()
                shimmerTop.visibility = View.GONE
            }
            shimmerBottom.visibility = View.GONE
            list.visibility = View.VISIBLE
            titleText.visibility = View.VISIBLE
            ratingBar.visibility = View.VISIBLE
        }
    }

    private fun setupTipList() {
        binding?.let { b ->
            b.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = TipAmountAdapter(this)
            b.list.adapter = adapter
        }
    }

    private fun initTabController() {
        // tabClosedCallback reloads payment methods after the add-card flow closes.
        tabController = PaymentAddFlow(WeakReference(this), viewModel.paymentRepository, this, ::tabClosedCallback)
    }

    private fun tabClosedCallback() {
        viewModel.loadPaymentMethods()
    }

    private fun showAddressLine(from: String, to: String?, hasStops: Boolean) {
        // The trailing space is the character the ImageSpan replaces, so the icon sits between
        // origin and destination; for "A" the text is "A " and the span covers index 1 to 2.
        val text = SpannableStringBuilder("$from ")
        if (!to.isNullOrBlank()) {
            // If there is no context or the drawable can't be loaded, the method returns without
            // changing the text view.
            val icon = context?.let {
                ContextCompat.getDrawable(
                    it,
                    if (hasStops) DrawableRes.routeWithStops else DrawableRes.routeDirect,
                )
            } ?: return
            // ImageSpan sizes and draws the drawable by its bounds, so they must be set before the
            // span is added.
            icon.setBounds(8, 32.pxToDp(context ?: return), icon.intrinsicWidth, icon.intrinsicHeight)
            text.setSpan(
                ImageSpan(icon, ImageSpan.ALIGN_BOTTOM),
                text.length - 1,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // With a null or blank destination only the origin and its trailing space are shown.
            text.append(" $to")
        }
        binding?.addressesTextView?.text = text
    }

    private fun applyFeedbackDetails(state: RideStateResponseModel?) {
        if (binding == null) return
        state?.state?.tipDetails?.let { details ->
            setupTipList()
            // A missing isFloat is treated as whole-number tips.
            hasDecimals = details.isFloat ?: false
            currency = details.currency ?: ""
            // Each option is truncated to Int, and its position becomes the item's index.
            details.options?.forEachIndexed { i, value ->
                tipItems += TipAmount(i, value.toInt(), currency, false)
            }
            adapter?.submitList(tipItems)
            details.maxAmount?.let { max ->
                tipInputLength = if (hasDecimals) (max.toString().length + 6) else (max.toString().length + 2)
            }
            // feedbackLoaded is set by the paymentEvents collector before this runs, so this hides
            // the shimmer once the driver has also loaded.
            if (driverLoaded) hideShimmer()
        }
    }

    private fun loadTripData() {
        // Without an order id nothing is requested and the shimmer stays on.
        orderId?.let {
            viewModel.loadOrdersHistory(it)
            viewModel.loadTrip(it)
            tabClosedCallback()
        }
    }

    private fun observeFlows() {
        // These two collectors use the fragment's scope, not the view's, so the binding null
        // checks are what keep them off a destroyed view.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.tripEvents.collect { trip ->
                binding?.titleText?.text = getString(StyleIds.rateDriverTitle, trip?.driver?.firstName)
                driverLoaded = true
                if (feedbackLoaded) hideShimmer()
                // A route needs at least one address; with more than two, say origin, stop and
                // destination, the stops icon is used and the first and last are shown.
                val addresses = trip?.addresses ?: return@collect
                val from = addresses.firstOrNull()?.address ?: return@collect
                showAddressLine(from, addresses.lastOrNull()?.address, addresses.size > 2)
                // The price is truncated to Int before formatting.
                binding?.paymentFareTextView?.text = getString(StyleIds.tripPrice, trip.price.toInt(), trip.currency)
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.paymentEvents.collect {
                // The flag is set before the check so that applyFeedbackDetails, which also tests
                // driverLoaded, sees tip details as loaded.
                feedbackLoaded = true
                if (driverLoaded) hideShimmer()
                applyFeedbackDetails(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The binding is read once when collection starts; this collector is tied to the view
            // lifecycle, so it stops with the view.
            val b = binding ?: return@launch
            viewModel.orders.collect { method ->
                when {
                    // Only an empty card list shows the add-payment prompt; a null list falls
                    // through to showing the emitted method.
                    viewModel.trip?.cards?.isEmpty() == true -> {
                        b.selectedPaymentTextView.text = getString(StyleIds.addPaymentMethod)
                        val ctx = context ?: return@collect
                        b.selectedPaymentTextView.setTextColor(ContextCompat.getColor(ctx, ColorRes.secondaryText))
                        b.selectedPaymentTextView.setDrawablesIntrinsicBounds(DrawableRes.addPaymentIcon)
                    }
                    else -> {
                        // This becomes the card charged for a tip unless the picker later replaces
                        // it.
                        selectedPaymentId = method.paymentId
                        b.selectedPaymentTextView.setDrawablesIntrinsicBounds(PaymentTypeFormatter.iconFor(method.cardType))
                        b.selectedPaymentTextView.text = method.cardNumber.firstFourChars()
                    }
                }
            }
        }
    }

    private fun updateHeaderVisibility() {
        binding?.run {
            // New-order mode shows route and fare and hides the rating header texts and the close
            // button.
            if (fromNewOrder == true) {
                addressesTextView.visibility = View.VISIBLE
                paymentFareTextView.visibility = View.VISIBLE
                rateYourDriveTextView.visibility = View.GONE
                thankYouTextView.visibility = View.GONE
                closeButtonImageView.visibility = View.GONE
            } else {
                addressesTextView.visibility = View.GONE
                paymentFareTextView.visibility = View.GONE
            }
        }
    }

    private fun setTipAmount(value: Float) {
        tipAmount = value
        // Matching uses the truncated amount: a custom 2.5 selects an option worth 2 if one
        // exists, and the custom label is then reset.
        val idx = tipItems.indexOfFirst { it.value == value.toInt() }
        tipItems.forEachIndexed { i, item -> item.isSelected = i == idx }
        // Only one item is flagged selected; with no match, idx is -1 and nothing is selected.
        adapter?.lastSelectedPosn = idx
        adapter?.submitList(tipItems)
        adapter?.notifyDataSetChanged()
        binding?.run {
            // A custom label is shown only for a non-zero amount that matches no option; zero or a
            // matched option restore the default label.
            if (idx == -1 && value != 0f) {
                // Whole-number currencies show the truncated value, others the full float text.
                tipAmountTextView.text = if (!hasDecimals) value.toInt().toString().formatCurrency(currency) else value.toString().formatCurrency(currency)
                tipAmountBackgroundView.visibility = View.VISIBLE
                deleteCustomTipImageView.visibility = View.VISIBLE
                tipAmountTextView.setTextColor(resources.getColor(ColorRes.customTipText, null))
                tipAmountTextView.setFontResource(DefaultDrawableResources.customTipFont)
                selectedPaymentTextView.visibility = View.VISIBLE
                paymentArrowImageView.visibility = View.VISIBLE
                selectedPaymentTextView.fadeIn(200L)
                paymentArrowImageView.fadeIn(200L)
            } else {
                tipAmountTextView.text = getString(StyleIds.customTip)
                tipAmountTextView.setFontResource(DefaultDrawableResources.defaultTipFont)
                tipAmountBackgroundView.visibility = View.GONE
                tipAmountTextView.setTextColor(resources.getColor(ColorRes.secondaryText, null))
                selectedPaymentTextView.fadeOut(200L)
                paymentArrowImageView.fadeOut(200L)
                selectedPaymentTextView.visibility = View.INVISIBLE
                paymentArrowImageView.visibility = View.INVISIBLE
            }
        }
    }

    private fun openTipInput() {
        // The input length limit comes from tipInputLength, which depends on the maximum tip
        // amount.
        val popup = EditTextBottomSheet.newInstance(
            childFragmentManager,
            true,
            getString(StyleIds.customTip),
            "",
            tipInputLength,
            true,
        )
        popup.setTextCallback(object : EditTextBottomSheet.TextCallback {
            override fun onTextSubmitted(text: String) {
                // Empty text is ignored; text that is not a number makes toFloat throw
                // NumberFormatException.
                if (text.isNotEmpty()) setTipAmount(text.toFloat())
            }
        })
    }

    private fun sendFeedback(b: RatingOrderBinding) {
        // The rating is truncated to Int, and orderId is passed even when null.
        val request = UserFeedbackRequestModel(orderId, b.ratingBar.rating.toInt(), b.input.text.toString())
        // A tip is sent when the tip list last reported a selection or a non-zero amount is set,
        // such as a custom amount from openTipInput.
        if (paymentSelected || tipAmount != 0f) {
            val payment = PostTipRequestModel(orderId, tipAmount, selectedPaymentId)
            submitTip(payment, request)
        } else {
            submitFeedback(request)
        }
        // The event is logged right after the request is handed to the view model, whatever the
        // outcome.
        Analytics.logEvent(
            "order_rate",
            "rating" to request.rate,
            "feedback" to request.comment,
            "tip_amount" to tipAmount,
            "tip_currency" to currency,
        )
    }

    private fun submitFeedback(request: UserFeedbackRequestModel) {
        // onFeedbackSubmitted runs when the view model invokes the callback.
        viewModel.sendFeedback(request) { onFeedbackSubmitted(request) }
    }

    private fun submitTip(payment: PostTipRequestModel, feedback: UserFeedbackRequestModel) {
        viewModel.sendFeedbackWithTip(feedback, payment) { onTipSubmitted(feedback) }
    }

    private fun onFeedbackSubmitted(request: UserFeedbackRequestModel) {
        // Orders are refreshed only if no other sheet has since stored a different last-rated
        // order.
        if (orderId == AppPreferences.instance.lastRatedOrder) {
            AppEvents.instance.onOrdersUpdate()
        }
        dismissBottomSheetSafely()
        requestInAppReview(request.rate)
    }

    private fun onTipSubmitted(request: UserFeedbackRequestModel) {
        if (orderId == AppPreferences.instance.lastRatedOrder) {
            AppEvents.instance.onOrdersUpdate()
        }
        dismissBottomSheetSafely()
        requestInAppReview(request.rate)
    }

    private fun requestInAppReview(rating: Int?) {
        // A review prompt is requested only when the preference allows it and the rating is
        // exactly 5.
        if (AppPreferences.instance.isInAppReviewEnabled && rating == 5) {
            AppEvents.instance.openInAppReview()
        }
    }

    private fun openPaymentPicker() {
        val dialog = ChoosePaymentBottomSheetDialog.newInstance(false, false)
        dialog.configure(
            profilesWithPayments = viewModel.trip ?: return,
            selectedPaymentId = selectedPaymentId,
            paymentRepository = viewModel.paymentRepository,
            paymentSelectedCallback = { cardId -> onPaymentChosen(cardId) },
            browserClosedCallback = { onPaymentPickerDismissed() },
        )
        dialog.show(childFragmentManager, dialog.toString())
        Analytics.logEvent("payment_change_click", "screen_type" to Analytics.Screen.TARIFF_DETAILS.title)
    }

    private fun onPaymentChosen(card: PaymentMethod) {
        // The chosen card replaces the id from the orders flow, so a tip is charged to it.
        selectedPaymentId = card.paymentId
        binding?.let { b ->
            b.selectedPaymentTextView.setDrawablesIntrinsicBounds(PaymentTypeFormatter.iconFor(card.cardType))
        }
        binding?.let { b ->
            b.selectedPaymentTextView.text = card.cardNumber.firstFourChars()
        }
    }

    private fun onPaymentPickerDismissed() {
        viewModel.loadPaymentMethods()
    }

    private fun configureBottomSheet() {
        val dialog = dialog as? BottomSheetDialog ?: return
        val sheet = dialog.behavior
        // 3 is BottomSheetBehavior.STATE_EXPANDED; with skipCollapsed and dragging off, the sheet
        // opens fully and stays there.
        sheet.state = 3
        sheet.skipCollapsed = true
        sheet.isDraggable = false
        isCancelable = true
        // Caps the sheet at 92 percent of the screen height.
        sheet.maxHeight = ScreenMetrics.percentOfHeight(92)
    }

    override fun onRatingChanged(rating: Float) {
        binding?.run {
            // Ratings below 1 truncate to 0 and disable the send button.
            if (rating.toInt() == 0) {
                sendFeedbackButton.isEnabled = false
                // In new-order mode the header texts are hidden, so only the button state changes.
                if (fromNewOrder == true) return
                rateYourDriveTextView.visibility = View.VISIBLE
                thankYouTextView.visibility = View.INVISIBLE
            } else {
                sendFeedbackButton.isEnabled = true
                if (fromNewOrder == true) return
                thankYouTextView.visibility = View.VISIBLE
                rateYourDriveTextView.visibility = View.GONE
                thankYouTextView.text = getString(StyleIds.thankYou)
            }
        }
    }

    fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    companion object {
        /**
         * Shows the sheet right away and returns it so the caller can attach a dismiss callback;
         * showPriceDetails is stored as FROM_NEW_ORDER.
         */
        fun newInstance(fragmentManager: FragmentManager, orderId: Long, showPriceDetails: Boolean = false): FeedbackBottomSheetFragment {
            val sheet = FeedbackBottomSheetFragment()
            sheet.arguments = bundleOf("ORDER_ID" to orderId, "FROM_NEW_ORDER" to showPriceDetails)
            sheet.show(fragmentManager, FeedbackBottomSheetFragment::class.java.simpleName)
            return sheet
        }

        /**
         * Input length used until tip details give a maximum amount.
         */
        private const val DEFAULT_TIP_LENGTH = 10
    }

    override fun onTipSelected(amount: Int, isSelected: Boolean) {
        // The adapter passes the selected option's value, which becomes the tip amount, and
        // deselecting resets the amount to zero.
        if (isSelected) setTipAmount(amount.toFloat()) else setTipAmount(0f)
        // Set after setTipAmount, so sendFeedback sends a tip while an option stays selected.
        paymentSelected = isSelected
        binding?.run {
            selectedPaymentTextView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            paymentArrowImageView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            if (isSelected) {
                selectedPaymentTextView.fadeIn(200L)
                paymentArrowImageView.fadeIn(200L)
            } else {
                selectedPaymentTextView.fadeOut(200L)
                paymentArrowImageView.fadeOut(200L)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RatingOrderBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these references lets the view, the payment flow and the caller's callback be
        // released with the view.
        binding = null
        activity?.closeCustomTab()
        tabController = null
        adapter = null
        onDismissCallback = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether from the close button, a submission or a cancel.
        onDismissCallback?.invoke()
    }

    override fun onBack() {
        // Reloads payment methods when the web view reports a back press.
        viewModel.loadPaymentMethods()
    }
}

// Ignores clicks that arrive within 600 ms of the last accepted one.
private inline fun View.debounceClick(crossinline action: () -> Unit) {
    // Each view gets its own timestamp, starting at 0, so the first click passes once uptime
    // exceeds 600 ms.
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Clicks at 1000 and 1400 ms run the action only once; another at 1700 ms runs it again.
        if (now - lastClickTime >= 600L) {
            lastClickTime = now
            action()
        }
    }
}
