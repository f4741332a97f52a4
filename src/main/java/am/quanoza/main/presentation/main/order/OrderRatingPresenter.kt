/*
 * Runs the order rating bottom sheet: it ties a rating bar, a horizontal list of preset tips, a
 * custom tip sheet, a comment sheet and a payment row to two activity-scoped view models, and
 * reports the outcome through OrderRatingListener. All wiring happens in init, so the fragment's
 * views must exist at construction. The host then calls bindTipOptions and bindOrder to supply
 * presets, currency and route. Tip changes go through setTipAmount, which updates the preset list,
 * tip label, payment row animation and submit button. Rating changes update the same button, and
 * the payment id from the flow or the picker is sent with tip submissions.
 */
package am.quanoza.main.presentation.main.order

import analytics.Analytics
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import api.PaymentApi2
import am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog
import am.quanoza.main.presentation.shared.bottomsheets.EditTextBottomSheet
import am.quanoza.main.shared.utils.WebViewFragment
import app.feedback.TipViewModel
import app.fragment.transition.dpToPx
import app.fragment.transition.fadeIn
import app.fragment.transition.fadeOut
import app.fragment.transition.firstFourChars
import app.fragment.transition.getFragmentDrawable
import app.fragment.transition.getViewLifecycleOwnerOrNull
import app.fragment.transition.pxToDp
import app.fragment.transition.setBackgroundTint
import app.fragment.transition.setDrawablesIntrinsicBounds
import app.fragment.transition.setTextColorRes
import app.fragment.transition.showNewOrderOrHome
import app.fragment.transition.showStyledSnackbar
import app.fragment.transition.translateTo
import app.money.formatCurrency
import app.order2.Location2
import app.ordertracking.OrderTrackingViewModel
import app.payment.checkout.PaymentAddFlow
import app.payment.model2.PaymentMethod
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StyleIds
import app.session3.AppPreferences
import app.tip.TipAmount
import app.tipamount.TipAmountAdapter
import app.trip.model.RideStateResponseModel
import app.ui.binding.ContainerWithIncludesBinding
import app.ui.binding.ShimmerListBinding3
import app.ui.util.PaymentTypeFormatter
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.OnRatingChangeListener

/**
 * Drives the order rating bottom sheet.
 *
 * ## Responsibilities
 * - Displays the order summary (title and route).
 * - Exposes a horizontal tip amount list and a custom tip input sheet.
 * - Manages payment method selection via a bottom sheet.
 * - Collects / dispatches the rating and feedback text to [OrderRatingListener].
 *
 * Every clickable view ignores taps that come within 600 ms of the previous one.
 */
class OrderRatingPresenter(
    private val fragment: Fragment,
    private val rateBottomSheetBinding: ShimmerListBinding3,
    private val orderBinding: ContainerWithIncludesBinding,
    private val orderId: Long,
    private val paymentRepository: PaymentApi2,
) : TipAmountAdapter.OnTipSelectedListener,
    OnRatingChangeListener,
    WebViewFragment.OnBackListener {

    /** Strategy used when the user submits the rating result. */
    interface OrderRatingListener {
        /** Rating + feedback + tip + payment. */
        fun onFullRatingSubmitted(
            orderId: Long,
            rating: Int,
            feedback: String,
            tipAmount: Float,
            paymentId: Long?,
        )
        /** Tip only (no rating stars selected). */
        fun onTipOnlySubmitted(
            orderId: Long,
            tipAmount: Float,
            paymentId: Long?,
        )
        /** Rating + text feedback, no tip. */
        fun onRatingWithFeedback(
            orderId: Long,
            rating: Int?,
            feedback: String,
        )
        /** Text-only feedback, no rating, no tip. */
        fun onFeedbackSubmitted(
            orderId: Long,
            rating: Int?,
            feedback: String,
        )
    }
    
    // ── Immutable caches ─────────────────────────────────────────────────────────
    
    private val tipViewModel: TipViewModel by fragment.activityViewModels()
    /**
     * Scoped to the activity, so the refresh scheduled here is seen by other screens that share
     * the same view model.
     */
    private val orderViewModel: OrderTrackingViewModel by fragment.activityViewModels()
    
    /** Valid tip options, rebuilt on [bindTipOptions]. */
    private val tipOptions = ArrayList<TipAmount>()
    
    /** Id of the payment method the tip is paid with. */
    private var selectedPaymentId: Long? = null
    
    // ── State ────────────────────────────────────────────────────────────────────
    
    private var adapter: TipAmountAdapter? = null
    /**
     * Set from the tip details' isFloat flag. When true, custom tips keep their decimals in the
     * label, and the input limit gets 6 extra characters instead of 2.
     */
    private var isTipEnabled: Boolean = false
    /**
     * The last amount passed to setTipAmount. It is what the submit handler sends to the listener
     * and to analytics.
     */
    private var tipAmount: Float = 0f
    /** True while a non-zero tip is active. */
    private var isTipSelected: Boolean = false
    /** True once the user has actively rated (instead of skipping with 0). */
    private var hasCustomTip: Boolean = false
    /**
     * Built in init after the click listeners are set. This is safe because the payment click
     * handler reads it only when tapped.
     */
    private var ratingHelper: PaymentAddFlow? = null
    /**
     * Holds the tip currency once bindTipOptions has run. It is reused for tip labels, the time
     * text in bindOrder and the analytics event.
     */
    private var storeRowHeight: String = ""
    /**
     * Base vertical offset for the payment row; 0 means it has not been measured yet, which makes
     * animatePaymentRow measure before moving.
     */
    private var paymentRowHeight: Int = 0
    /**
     * Input length limit for the custom tip sheet; recomputed by bindTipOptions.
     */
    private var maxTipLength: Int = 5
    
    /** Receives the submitted rating, feedback and tip. */
    var listener: OrderRatingListener? = null
    
    /**
     * Each step touches the fragment's bound views, and observePaymentMethods needs the view
     * lifecycle owner, so the presenter must be created after the fragment's view exists.
     */
    init {
        AppPreferences.instance.seenOrderId = orderId
        setupClickListeners()
        measurePaymentRow()
        setupTipList()
        observePaymentMethods()
        setupRatingHelper()
        // Reads the height synchronously. If layout has not run yet this is 0, and the value
        // posted by measurePaymentRow overwrites it after layout.
        paymentRowHeight = orderBinding.rateLayout.contentLayout.height
    }
    
    // ── Public API ───────────────────────────────────────────────────────────────
    
    /**
     * Sets the order display info.
     *
     * @param driverName    Shown in the sheet title.
     * @param tripId        Shown together with the tip currency.
     * @param addressesList Full list of stops; the first and last one are shown as the route.
     */
    fun bindOrder(
        driverName: String?,
        tripId: Int,
        addressesList: List<Location2>,
    ) {
        // The rating listener is attached here rather than in init, so onRatingChanged fires only
        // after bindOrder has been called.
        rateBottomSheetBinding.ratingBar.setOnRatingChangeListener(this)
        rateBottomSheetBinding.titleText.text =
            rateBottomSheetBinding.root.context.getString(StyleIds.g, driverName)
        // With no stops, or a first stop without an address, the method returns here. The route
        // and time text are not set and the payment row is not re-synced.
        val firstAddress = addressesList.firstOrNull()?.address ?: return
        val lastAddress = addressesList.lastOrNull()?.address
        // More than two stops means there are intermediate stops. The route still shows only the
        // first and last address, with a different icon between them.
        val hasMultipleStops = addressesList.size > 2
        setRouteText(
            from = firstAddress,
            to = lastAddress,
            multiStops = hasMultipleStops,
        )
        // Uses storeRowHeight as the currency argument, so calling bindTipOptions first is what
        // puts a currency into this text.
        rateBottomSheetBinding.timeText.text =
            rateBottomSheetBinding.root.context.getString(StyleIds.D3, tripId, storeRowHeight)
        
        // Re-applies the payment row position for the current tip state, for example after the
        // payment row height has been measured.
        animatePaymentRow(isTipSelected) // sync height state
    }
    
    /**
     * Populates the tip options list and reads currency / limits from the tip details.
     */
    fun bindTipOptions(state: RideStateResponseModel?) {
        // Tip details may come back null. In that case the preset list is cleared in memory but
        // not resubmitted to the adapter, and isTipEnabled and the currency keep their previous
        // values.
        val model = state?.state
        // Provisional limit; the block below replaces it whenever maxAmount is non-null.
        maxTipLength = model?.tipDetails?.maxAmount.toString().length
        tipOptions.clear()
        model?.tipDetails?.run {
            isTipEnabled = isFloat == true
            storeRowHeight = currency.orEmpty()
            // Each preset's list index becomes its id, and its value is truncated to Int, so a
            // preset of 2.5 is stored as 2.
            options?.forEachIndexed { index, amount ->
                tipOptions += TipAmount(
                    id = index,
                    value = amount.toInt(),
                    currency = storeRowHeight,
                    isSelected = false,
                    )
            }
            // Swap list + notify diff
            adapter?.submitList(tipOptions)
            // Precompute max input length for the tip input sheet
            maxTipLength = maxAmount
                ?.toString()
                ?.length
                ?.plus(
                    if (isTipEnabled) 6
                    else 2,
                    ) ?: maxTipLength
        }
    }
    
    /**
     * Called when the payment web view goes back, so the payment list is reloaded in case a method
     * was added there.
     */
    override fun onBack() {
        refreshPayments()
    }
    
    // ── Private helpers ──────────────────────────────────────────────────────────
    
    // ── Click listeners ──────────────────────────────────────────────────────────
    
    private fun setupClickListeners() {
        // Back navigation
        rateBottomSheetBinding.backButton.setOnClickListener(
            debounceClick(600L) {
                // Asks the shared tracking view model to refresh before leaving, then navigates to
                // a new order or home.
                orderViewModel.scheduleRefresh()
                fragment.showNewOrderOrHome()
            }
        )
        // Open tip input
        rateBottomSheetBinding.tipAmountTextView.setOnClickListener(
            debounceClick(600L) {
                openTipSheet()
            }
        )
        // Inline comment editor
        rateBottomSheetBinding.commentEditText.setOnClickListener(
            debounceClick(600L) {
                openCommentSheet()
            }
        )
        // Clear tip
        rateBottomSheetBinding.deleteCustomTipImageView.setOnClickListener(
            debounceClick(600L) {
                // Clearing the custom tip goes through setTipAmount with 0, which collapses the
                // payment row and resets the tip label.
                setTipAmount(0f, storeRowHeight)
            }
        )
        // Open comment sheet (subtitle CTA)
        rateBottomSheetBinding.addCommentTextView.setOnClickListener(
            debounceClick(600L) {
                openCommentSheet()
            }
        )
        // Open payment picker
        rateBottomSheetBinding.selectedPaymentTextView.setOnClickListener(
            debounceClick(debounceMs = 600L) {
                // If there is no selected payment, tapping starts the add-payment flow with the
                // known cards instead of the picker. If tipConfig is null, nothing happens.
                val feedbackModel = tipViewModel.tipConfig
                if (feedbackModel?.selected == null) {
                    feedbackModel?.cards?.let { cards ->
                        ratingHelper?.addPaymentMethod(cards)
                    }
                } else {
                    openPaymentSheet()
                }
            },
        )
        // Submit button
        rateBottomSheetBinding.doneButton.setOnClickListener(
            debounceClick(debounceMs = 600L) {
                // A partial star value is truncated, so 3.5 stars is sent as 3.
                val rating = rateBottomSheetBinding.ratingBar.rating.toInt()
                val feedback = rateBottomSheetBinding.commentEditText.text.toString()
                // hasCustomTip is true while the rating is above 0. Tip and rating give a full
                // submission; rating alone sends rating and feedback; a tip alone sends the tip;
                // otherwise only the feedback is sent, with a null rating. With no listener set,
                // nothing is dispatched but the analytics event is still logged.
                when {
                    isTipSelected && hasCustomTip ->
                        listener?.onFullRatingSubmitted(orderId, rating, feedback, tipAmount, selectedPaymentId)
                    hasCustomTip ->
                        listener?.onRatingWithFeedback(orderId, rating, feedback)
                    isTipSelected ->
                        listener?.onTipOnlySubmitted(orderId, tipAmount, selectedPaymentId)
                    else ->
                        listener?.onFeedbackSubmitted(orderId, null, feedback)
                }
                // Logged on every tap that passes the debounce, whichever branch ran. The rating
                // is 0 when no stars were chosen.
                Analytics.logEvent(
                    "order_rate",
                    "rating" to rating,
                    "feedback" to feedback,
                    "tip_amount" to tipAmount,
                    "tip_currency" to storeRowHeight,
                )
            },
        )
    }
    
    // ── Route text ───────────────────────────────────────────────────────────────
    
    private fun setRouteText(from: String, to: String?, multiStops: Boolean) {
        // The trailing space is a placeholder character that the image span below covers, so the
        // icon sits between the two addresses.
        val spannable = SpannableStringBuilder("$from ")
        // With no usable destination, only the start address and the placeholder space are shown.
        if (to.isNullOrBlank()) {
            rateBottomSheetBinding.priceText.text = spannable
            return
        }
        // One icon marks a route with intermediate stops and the other marks a direct route.
        val iconRes = if (multiStops) DrawableRes.t0 else DrawableRes.e0
        val icon =
            fragment.getFragmentDrawable(iconRes) ?: return
        val context =
            fragment.context ?: return
        icon.setBounds(
            0,
            10.pxToDp(context),
            icon.intrinsicWidth,
            icon.intrinsicHeight,
        )
        // Spans exactly the last character, the placeholder space, so the icon replaces it.
        spannable.setSpan(
            ImageSpan(icon, ImageSpan.ALIGN_BOTTOM),
            spannable.length - 1,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannable.append(" $to")
        rateBottomSheetBinding.priceText.text = spannable
    }
    
    // ── Payment ──────────────────────────────────────────────────────────────────
    
    /**
     * Observes the VM's payment stream and keeps the payment row in sync.
     */
    private fun observePaymentMethods() {
        // Collection is bound to the view lifecycle. If the fragment has no view lifecycle owner
        // at construction, the payment row is never updated from the flow.
        getViewLifecycleOwnerOrNull(fragment)?.lifecycleScope?.launch(Dispatchers.Main) {
            tipViewModel.tipRequestFlow.collect { card ->
                val cards = tipViewModel.tipConfig?.cards
                // Only a known, empty card list shows the no-payment prompt. A null list falls
                // through to the branch that records the emitted card.
                if (cards != null && cards.isEmpty()) {
                    rateBottomSheetBinding.selectedPaymentTextView.run {
                        text = orderBinding.root.context.getString(StyleIds.m)
                        // Returning from the collect lambda skips only the rest of this emission;
                        // collection continues with the next one.
                        val context = orderBinding.root.context ?: return@collect
                        setTextColor(
                            ContextCompat.getColor(context, ColorRes.k),
                        )
                        setDrawablesIntrinsicBounds(DrawableRes.W)
                    }
                } else {
                    // The emitted card becomes the payment sent with tip submissions unless the
                    // user later picks another one in the sheet.
                    selectedPaymentId = card.paymentId
                    val context = orderBinding.root.context ?: return@collect
                    rateBottomSheetBinding.selectedPaymentTextView.setTextColor(
                        ContextCompat.getColor(context, ColorRes.i),
                    )
                    rateBottomSheetBinding.selectedPaymentTextView.setDrawablesIntrinsicBounds(
                        PaymentTypeFormatter.iconFor(card.cardType),
                    )
                    // Only the first four characters of the card name are shown in the row.
                    rateBottomSheetBinding.selectedPaymentTextView.text = card.name.firstFourChars()
                }
            }
        }
    }
    
    /**
     * Opens the payment-method picker bottom sheet.
     */
    private fun openPaymentSheet() {
        // The sheet is created before the config check. If tipConfig is null, the sheet is never
        // configured or shown and no analytics event is logged.
        val sheet = ChoosePaymentBottomSheetDialog.newInstance(false, false)
        val config = tipViewModel.tipConfig ?: return
        sheet.configure(
            profilesWithPayments = config,
            selectedPaymentId = selectedPaymentId,
            paymentRepository = paymentRepository,
            paymentSelectedCallback = { payment ->
                onPaymentSelected(payment)
            },
            browserClosedCallback = {
                onPaymentSheetCancel()
            },
        )
        sheet.show(
            fragment.childFragmentManager,
            sheet.toString(),
        )
        // Logged after the sheet is shown, under the tariff-details screen title.
        Analytics.logEvent(
            "payment_change_click",
            "screen_type" to Analytics.Screen.TARIFF_DETAILS.title,
        )
    }
    
    /**
     * Called from the picker sheet. It updates the id, icon and label, but not the text colour;
     * that colour is set only by the flow collector.
     */
    private fun onPaymentSelected(payment: PaymentMethod) {
        selectedPaymentId = payment.paymentId
        rateBottomSheetBinding.selectedPaymentTextView.setDrawablesIntrinsicBounds(
            PaymentTypeFormatter.iconFor(payment.cardType),
        )
        rateBottomSheetBinding.selectedPaymentTextView.text = payment.name.firstFourChars()
    }
    
    /**
     * When the sheet's browser is closed, the payment list is reloaded so methods added there can
     * appear.
     */
    private fun onPaymentSheetCancel() {
        refreshPayments()
    }
    
    // ── Tip amount ───────────────────────────────────────────────────────────────
    
    /**
     * Moves the adapter selection to [amount] and updates the tip row text.
     *
     * When [amount] is `0f` the tip row is collapsed and the payment row
     * returns to its base position.
     */
    private fun setTipAmount(amount: Float, currency: String) {
        tipAmount = amount
        // Matching is done on the Int part of the amount, so 12.7 matches a preset of 12. Amount 0
        // matches only if some preset has value 0; otherwise position is -1.
        val position = tipOptions.indexOfFirst { tipAmount.toInt() == it.value }
        val inOptions = position != -1
        // Patch selection flags in-place
        for (i in tipOptions.indices) {
            // Flags are patched on the existing TipAmount objects, and position -1 leaves every
            // preset unselected.
            tipOptions[i].isSelected = (i == position)
        }
        adapter?.run {
            lastSelectedPosn = position
            submitList(tipOptions)
            // Rebinds every row so that the flags patched in place are drawn, since the adapter
            // gets back the same list object.
            notifyItemRangeChanged(0, tipOptions.size)
        }
        when {
            // A custom amount is one that matches no preset and is non-zero.
            !inOptions && amount != 0f -> {
                // Non-preset amount selected — update the tip row label
                isTipSelected = true
                // Without fractional tips the amount is truncated before formatting: 12.7 shows as
                // 12 in the currency format. With fractional tips the full float string is used.
                rateBottomSheetBinding.tipAmountTextView.text = if (!isTipEnabled) {
                    amount.toInt().toString().formatCurrency(currency)
                } else {
                    amount.toString().formatCurrency(currency)
                }
                updateDoneButton(isTipSelected, hasCustomTip)
                rateBottomSheetBinding.tipAmountBackgroundView.visibility = View.VISIBLE
                rateBottomSheetBinding.deleteCustomTipImageView.visibility = View.VISIBLE
                rateBottomSheetBinding.tipAmountTextView.setTextColor(
                    rateBottomSheetBinding.root.context.resources.getColor(ColorRes.a, null),
                )
                // A custom amount expands the payment row so a payment method can be chosen for
                // the tip.
                animatePaymentRow(true)
            }
            // The preset row shows the selection, so the tip label is reset. A non-zero preset
            // amount counts as a selected tip.
            inOptions -> {
                // Preset selected
                isTipSelected = amount != 0f
                rateBottomSheetBinding.tipAmountTextView.text =
                    rateBottomSheetBinding.root.context.getString(StyleIds.n0)
                rateBottomSheetBinding.tipAmountBackgroundView.visibility = View.GONE
                rateBottomSheetBinding.tipAmountTextView.setTextColor(
                    rateBottomSheetBinding.root.context.resources.getColor(ColorRes.k, null),
                )
                animatePaymentRow(false)
                updateDoneButton(isTipSelected, hasCustomTip)
            }
            else -> {
                // Amount is 0f — collapsed state
                isTipSelected = false
                rateBottomSheetBinding.tipAmountTextView.text =
                    rateBottomSheetBinding.root.context.getString(StyleIds.n0)
                rateBottomSheetBinding.tipAmountBackgroundView.visibility = View.GONE
                rateBottomSheetBinding.tipAmountTextView.setTextColor(
                    rateBottomSheetBinding.root.context.resources.getColor(ColorRes.k, null),
                )
                animatePaymentRow(false)
                updateDoneButton(isTipSelected, hasCustomTip)
            }
        }
    }
    
    private fun animatePaymentRow(expanded: Boolean) {
        // Measures lazily, because the first call may come before layout gave the row a height.
        if (paymentRowHeight == 0) measurePaymentRow()
        if (expanded) {
            rateBottomSheetBinding.paymentArrowImageView.visibility = View.VISIBLE
            rateBottomSheetBinding.selectedPaymentTextView.visibility = View.VISIBLE
            // The views are made visible before the context check, so a missing context leaves
            // them shown but not moved or faded in.
            val context = rateBottomSheetBinding.root.context ?: return
            // Example: with a base height of 120 px, the row moves to 120 px plus 30 dp, converted
            // to pixels for the current density.
            rateBottomSheetBinding.paymentConstraint.translateTo(
                paymentRowHeight + 30.dpToPx(context),
            )
            rateBottomSheetBinding.paymentArrowImageView.fadeIn(300L)
            rateBottomSheetBinding.selectedPaymentTextView.fadeIn(300L)
        } else {
            // Already collapsed — avoid redundant animations
            if (rateBottomSheetBinding.selectedPaymentTextView.visibility == View.INVISIBLE) return
            // Moves the row back to its base offset and fades out the arrow and label.
            rateBottomSheetBinding.paymentConstraint.translateTo(
                paymentRowHeight,
            )
            rateBottomSheetBinding.paymentArrowImageView.fadeOut(300L)
            rateBottomSheetBinding.selectedPaymentTextView.fadeOut(300L)
        }
    }
    
    /**
     * Reads the base height of the payment row once the layout has been measured.
     */
    private fun measurePaymentRow() {
        // A value that is already measured is kept. Only a height of 0 schedules a post, which
        // reads the height after the next layout pass.
        if (paymentRowHeight != 0) return
        orderBinding.rateLayout.root.post {
            paymentRowHeight = orderBinding.rateLayout.contentLayout.height
        }
    }
    
    // ── Tip list ─────────────────────────────────────────────────────────────────
    
    private fun setupTipList() {
        rateBottomSheetBinding.itemsList.run {
            layoutManager = LinearLayoutManager(
                rateBottomSheetBinding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            // The presenter is passed in as the tip selection listener, and the same adapter
            // instance is kept in the field so setTipAmount and bindTipOptions can update it.
            adapter = TipAmountAdapter(this@OrderRatingPresenter, true)
                .also { this@OrderRatingPresenter.adapter = it }
        }
    }
    
    // ── Sheets ───────────────────────────────────────────────────────────────────
    
    /**
     * Opens the custom tip input sheet.
     */
    private fun openTipSheet() {
        // The length limit comes from the last bindTipOptions call, so it reflects the current
        // maximum tip.
        val sheet = EditTextBottomSheet.newInstance(
            fragment.childFragmentManager,
            true,
            rateBottomSheetBinding.root.context.getString(StyleIds.n0),
            maxLength = maxTipLength,
            disableZeroAtStart = true,
        )
        sheet.setTextCallback(object : EditTextBottomSheet.TextCallback {
            override fun onTextSubmitted(text: String) {
                // Empty or non-numeric input is ignored and leaves the current tip unchanged.
                if (text.isEmpty()) return
                val enteredTip = text.toFloatOrNull() ?: return
                // Validate min
                val min = tipViewModel.feedbackStateFlow.value
                    ?.state
                    ?.tipDetails
                    ?.minAmount ?: return
                // Example: with min 100 and max 5000, an input of 50 shows the minimum message,
                // 6000 shows the maximum message, and 250 is applied as a custom tip.
                if (enteredTip < min) {
                    // Without an attached activity the input is rejected silently, with no
                    // snackbar.
                    val activity = fragment.activity ?: return
                    activity.showStyledSnackbar(
                        orderBinding.root,
                        rateBottomSheetBinding.root.context.getString(StyleIds.g1, min),
                        isSuccess = false,
                    )
                    return
                }
                // Validate max
                val max = tipViewModel.feedbackStateFlow.value
                    ?.state
                    ?.tipDetails
                    ?.maxAmount ?: return
                if (enteredTip > max) {
                    val activity = fragment.activity ?: return
                    activity.showStyledSnackbar(
                        orderBinding.root,
                        rateBottomSheetBinding.root.context.getString(StyleIds.d1, max),
                        isSuccess = false,
                    )
                    return
                }
                // An accepted amount goes through setTipAmount. If it equals a preset's Int value,
                // it is shown as that preset rather than as a custom tip.
                setTipAmount(enteredTip, storeRowHeight)
            }
        })
    }
    
    /**
     * Opens the inline comment editor (free-text rating comment).
     */
    private fun openCommentSheet() {
        val sheet = EditTextBottomSheet.newInstance(
            fragment.childFragmentManager,
            false,
            rateBottomSheetBinding.root.context.getString(StyleIds.K),
            disableZeroAtStart = true,
        )
        sheet.setTextCallback(object : EditTextBottomSheet.TextCallback {
            override fun onTextSubmitted(text: String) {
                // A non-empty comment replaces the call-to-action with the edited text. An empty
                // one clears the field and hides it as INVISIBLE, so it keeps its layout space.
                if (text.isNotEmpty()) {
                    rateBottomSheetBinding.commentEditText.setText(text)
                    rateBottomSheetBinding.commentEditText.visibility = View.VISIBLE
                    rateBottomSheetBinding.addCommentTextView.visibility = View.GONE
                } else {
                    rateBottomSheetBinding.commentEditText.setText("")
                    rateBottomSheetBinding.commentEditText.visibility = View.INVISIBLE
                    rateBottomSheetBinding.addCommentTextView.visibility = View.VISIBLE
                }
            }
        })
    }
    
    // ── Submit button state ──────────────────────────────────────────────────────
    
    /**
     * Updates the submit button text and colour.
     *
     * | selected | customTip | label |
     * |----------|-----------|-------|
     * | false    | false     | `i3`  |
     * | false    | true      | `e2`  |
     * | true     | false     | `y3`  |
     * | true     | true      | `w3`  |
     */
    private fun updateDoneButton(selected: Boolean, customTip: Boolean) {
        // Every branch sets the text, tint and text colour together, so the button's look depends
        // only on the two flags and tipAmount.
        val ctx = rateBottomSheetBinding.root.context
        rateBottomSheetBinding.doneButton.run {
            when {
                customTip && selected -> {
                    text = ctx.getString(StyleIds.w3)
                    setBackgroundTint(ColorRes.i)
                    setTextColorRes(ColorRes.a)
                }
                customTip -> {
                    text = ctx.getString(StyleIds.e2)
                    setBackgroundTint(ColorRes.i)
                    setTextColorRes(ColorRes.a)
                }
                selected -> {
                    // The label shows the tip truncated to Int, so a tip of 12.7 reads as 12.
                    text = ctx.getString(StyleIds.y3, tipAmount.toInt())
                    setBackgroundTint(ColorRes.i)
                    setTextColorRes(ColorRes.a)
                }
                else -> {
                    // The neutral state uses the inverted colour pair, unlike the three active
                    // states.
                    text = ctx.getString(StyleIds.i3)
                    setBackgroundTint(ColorRes.l)
                    setTextColorRes(ColorRes.i)
                }
            }
        }
    }
    
    // ── Rating callbacks ─────────────────────────────────────────────────────────
    
    /**
     * Fires on any rating star change.
     *
     * ### Contract
     * - [rating] == 0 → **skip** path: `hasCustomTip = false`.
     * - [rating] > 0  → **active** path: `hasCustomTip = true`, update submit button.
     */
    override fun onRatingChanged(rating: Float) {
        // The value is truncated first, so a half-star rating of 0.5 counts as cleared.
        if (rating.toInt() == 0) {
            // Rating cleared → back to skip mode
            hasCustomTip = false
            updateDoneButton(isTipSelected, false)
        } else {
            hasCustomTip = true
            updateDoneButton(isTipSelected, true)
        }
    }
    
    /**
     * Fires when a tip option is tapped.
     *
     * ### Contract
     * - [selected] == true → show payment row and enable tip.
     * - [selected] == false → hide payment row, reset button.
     */
    override fun onTipSelected(amount: Int, selected: Boolean) {
        when {
            selected -> {
                // setTipAmount may collapse the row and clear isTipSelected for a preset of 0. The
                // two lines after it expand the row again and mark the tip as selected anyway.
                setTipAmount(amount.toFloat(), storeRowHeight)
                animatePaymentRow(true)
                // A tapped preset always counts as a selected tip.
                isTipSelected = true
                updateDoneButton(isTipSelected, hasCustomTip)
            }
            else -> {
                // Collapses the row, then clears the tip through setTipAmount, which also
                // unselects every preset in the adapter.
                animatePaymentRow(false)
                setTipAmount(0f, storeRowHeight)
                isTipSelected = false
                updateDoneButton(isTipSelected, hasCustomTip)
                // Overrides only the label chosen by updateDoneButton; the tint and text colour
                // set there stay.
                if (hasCustomTip) {
                    rateBottomSheetBinding.doneButton.text =
                        rateBottomSheetBinding.root.context.getString(StyleIds.d2)
                } else {
                    rateBottomSheetBinding.doneButton.text =
                        rateBottomSheetBinding.root.context.getString(StyleIds.i3)
                }
            }
        }
    }
    
    // ── Lifecycle helpers ────────────────────────────────────────────────────────
    
    private fun setupRatingHelper() {
        // The fragment is held through a weak reference. Both the web view back path and the
        // completion lambda reload the payment list.
        ratingHelper = PaymentAddFlow(
            fragmentRef = WeakReference(fragment),
            paymentRepository = paymentRepository,
            webViewResultListener = this@OrderRatingPresenter,
        ) {
            refreshPayments()
        }
    }
    
    private fun refreshPayments() {
        // Every payment refresh path in this class (web view back, sheet browser closed and
        // add-flow completion) goes through this call.
        tipViewModel.observeMainRate()
    }
    
    // ── Extension functions ──────────────────────────────────────────────────────
    
    /** Click listener that ignores taps within [debounceMs] of the last handled one. */
    private fun debounceClick(debounceMs: Long, action: () -> Unit): View.OnClickListener {
        // Each listener captures its own timestamp, so every button has an independent window.
        // Starting at 0 lets the first tap through once the device has been up longer than the
        // window.
        var lastClickTime = 0L
        return View.OnClickListener {
            val now = SystemClock.elapsedRealtime()
            // Example with a 600 ms window: taps at 1000, 1400 and 1700 ms run, skip (400 ms gap)
            // and run (700 ms gap). An ignored tap does not move the window.
            if (now - lastClickTime >= debounceMs) {
                lastClickTime = now
                action()
            }
        }
    }
}
