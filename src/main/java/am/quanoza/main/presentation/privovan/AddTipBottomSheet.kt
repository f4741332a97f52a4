/*
 * Bottom sheet where the user picks a preset tip or types a custom one, adds an optional message,
 * chooses a payment card and can turn on a percentage fee before confirming. When the view is
 * created, the fragment wires the horizontal amount list and click handlers, starts collectors on
 * the view model's flows and fetches user info and tip settings. The purchase status flow decides
 * which one of five sections is visible. The chosen amount is kept in the adapter's
 * selectedCardNumber and the chosen card in viewModel.pendingOrder, and both feed the confirm
 * button. Payment settings cached by loadTips must be present before the payment chooser can open.
 */
package am.quanoza.main.presentation.privovan

import app.payment.ui.CardListAdapter
import am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog
import am.quanoza.main.shared.utils.WebViewFragment
import analytics.Analytics
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment
import app.ui.binding.DetailScreenBinding2
import app.fragment.transition.performFragmentTransaction
import app.fragment.transition.appendCurrency
import app.fragment.transition.closeCustomTab
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.isCustomTabsSupported
import app.fragment.transition.openCustomTab
import app.fragment.transition.viewLifecycleOwnerOrNull
import app.fragment.transition.setOnDebouncedClickListener
import app.fragment.transition.showSnackbar
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import app.payment.checkout.PaymentAddFlow
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StyleIds
import app.privovan.pay.PrivoVanViewModel
import app.privovan.pay.PurchaseStatus
import app.privovan.pay.TipAmountAdapterModel
import app.ui.util.ScreenMetrics
import app.ui.util.SpacingItemDecoration

@AndroidEntryPoint(AboveKeyboardBottomSheetDialogFragment::class)
class AddTipBottomSheet : Hilt_AddTipBottomSheet(), CardListAdapter.OnItemClickListener,
    WebViewFragment.OnBackListener {

    /**
     * Nullable view binding, set in onCreateView and cleared in onDestroyView, so every view
     * access goes through ?. and does nothing while no view exists.
     */
    internal var binding: DetailScreenBinding2? = null

    internal val viewModel: PrivoVanViewModel by viewModels()

    /**
     * Kept so that onPaymentSelected, the custom tab callback and later settings reloads can reach
     * the open chooser. Cleared with the view.
     */
    private var paymentDialog: ChoosePaymentBottomSheetDialog? = null

    internal var tipsAdapter: CardListAdapter? = null

    /**
     * Filled by the callback in loadTips. openPaymentChooser returns early while this is still
     * null.
     */
    internal var paymentSettings: PaymentSettings? = null

    /**
     * Read lazily on the first loadInitialData call. A missing "uid" argument throws
     * NotFoundException at that point, not when the fragment is created.
     */
    private val uid by lazy {
        requireArguments().getString("uid")
            ?: throw Resources.NotFoundException("uid not found")
    }

    /**
     * Recreated on every onStart. Its last argument is loadTips, which gives the flow a way to
     * refresh tip settings.
     */
    internal var paymentAddFlow: PaymentAddFlow? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailScreenBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Drops every view-bound and dialog reference and closes any open custom tab, so nothing
     * outlives the view. The next onCreateView and onStart rebuild them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        activity?.closeCustomTab()
        paymentDialog = null
        tipsAdapter = null
        paymentAddFlow = null
        paymentSettings = null
    }

    /**
     * Runs after onViewCreated, so the sheet behaviour is applied and the payment flow exists only
     * once the dialog is showing.
     */
    override fun onStart() {
        super.onStart()
        configureBottomSheet()
        initPaymentFlow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeState()
        loadInitialData()
    }

    /**
     * Does nothing if the dialog is not a BottomSheetDialog. The sheet skips the collapsed state
     * when dismissed, can be dragged, and is capped at 97 percent of screen height.
     */
    private fun configureBottomSheet() {
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val behavior = bottomSheetDialog.behavior
        behavior.state = 3
        behavior.skipCollapsed = true
        behavior.isDraggable = true
        isCancelable = true
        behavior.maxHeight = ScreenMetrics.percentOfHeight(97)
    }

    private fun initPaymentFlow() {
        paymentAddFlow = PaymentAddFlow(
            WeakReference(this),
            viewModel.paymentRepository,
            this,
            ::loadTips
        )
    }

    private fun setupViews() {
        setupTipsList()
        setupClickListeners()
    }

    /**
     * The adapter is created with this fragment as its click listener, so a tap on a preset amount
     * reaches onItemClick and then selectAmount.
     */
    private fun setupTipsList() {
        val list = binding?.footerSection?.list ?: return
        tipsAdapter = CardListAdapter(this)

        list.apply {
            layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = tipsAdapter
            addItemDecoration(SpacingItemDecoration(10))
        }
    }

    /**
     * Called at startup, from the custom tab callback, from onBack and by PaymentAddFlow. The
     * settings it stores are what openPaymentChooser needs.
     */
    internal fun loadTips() {
        viewModel.loadMainTips { paymentSettings ->
            this.paymentSettings = paymentSettings
        }
    }

    private fun setupClickListeners() {
        binding?.run {
            footerSection.apply {
                icCloseImageView.setOnDebouncedClickListener {
                    dismiss()
                }

                customAmountTextView.setOnDebouncedClickListener {
                    openTipEditor()
                }

                customAmountValueTextView.setOnDebouncedClickListener {
                    openTipEditor()
                }

                addMessageTextView.setOnDebouncedClickListener {
                    openCustomAmountEditor()
                }

                messageLayout.setOnDebouncedClickListener {
                    openCustomAmountEditor()
                }

                chosenCardLayout.setOnDebouncedClickListener {
                    openPaymentChooser()
                }

                addPaymentTextView.setOnDebouncedClickListener {
                    openPaymentChooser()
                }

                // Sends only when an amount is selected. The selected string is converted to Int,
                // and the message text and fee switch state go with it.
                confirmButton.setOnDebouncedClickListener {
                    tipsAdapter?.selectedCardNumber?.let { amount ->
                        viewModel.sendTipComment(amount.toInt(), option1.text.toString(), feeSwitch.isChecked)
                    }
                }

                payAnotherWayTextView.setOnDebouncedClickListener {
                    dismiss()
                }

                // Flipping the fee switch changes the fee panel background and recomputes the
                // confirm button label, because the total includes the fee only while the switch
                // is checked.
                feeSwitch.setOnCheckedChangeListener { _, checked ->
                    val drawableRes =
                        if (checked) DrawableRes.feeDetailsSelected else DrawableRes.feeDetailsUnselected
                    feeDetailsView.setBackgroundResource(drawableRes)
                    tipsAdapter?.selectedCardNumber?.let {
                        updateConfirmButton(TipAmountAdapterModel(it, "\u058f"))
                    }
                }
            }

            toolbarSection.okButton.setOnDebouncedClickListener {
                dismiss()
            }

            cardSection.tryAgainButton.setOnDebouncedClickListener {
                openWebPage()
            }

            headerSection.okButton.setOnDebouncedClickListener {
                dismiss()
            }

            bodySection.tryAgainButton.setOnDebouncedClickListener {
                openWebPage()
            }
        }
    }

    /**
     * Starts seven collectors on the view lifecycle scope, so they stop with the view. If there is
     * no view lifecycle owner, none start. The returned Job is only the last collector's job,
     * because with returns its final expression.
     */
    private fun observeState(): Job? = with(viewModel) {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // collectLatest cancels a section switch still in progress when a newer status
            // arrives. Both retry statuses share the same retry section.
            successState.collectLatest { state ->
                when (state) {
                    PurchaseStatus.INITIAL -> showInitial()
                    PurchaseStatus.SUCCESS -> showSuccess()
                    PurchaseStatus.ERROR_OK -> showErrorOk()
                    PurchaseStatus.FAILED -> showFailed()
                    PurchaseStatus.ERROR_RETRY_OPEN_INITIAL,
                    PurchaseStatus.ERROR_RETRY_PREPARE_REQUEST -> showRetry()
                }
            }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // A null payInfo or company model passes a null fee, which hides the fee controls.
            payInfoFlow.collectLatest { payInfo ->
                showFeeDetails(payInfo?.companyModel?.ggFee)
            }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            payInfoFlow.collect(TipStateCollector(this@AddTipBottomSheet))
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            DismissObserverJob(viewModel, this@AddTipBottomSheet)()
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            StateObserverJob(viewModel, this@AddTipBottomSheet)()
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            LatestCollectJob(viewModel, this@AddTipBottomSheet)()
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Each request emission refreshes the card row and recomputes the confirm label for
            // the current selection.
            requestFlow.collectLatest {
                updatePaymentInfo()
                tipsAdapter?.selectedCardNumber?.let {
                    updateConfirmButton(TipAmountAdapterModel(it, "\u058f"))
                }
            }
        }
    }

    internal fun showLoading() {
        binding?.overlay?.visibility = View.VISIBLE
    }

    internal fun hideLoading() {
        binding?.overlay?.visibility = View.GONE
    }

    /**
     * This method and the four that follow each make exactly one section visible and hide the
     * other four, so at most one section shows at a time.
     */
    internal fun showFailed() {
        binding?.apply {
            cardSection.root.visibility = View.VISIBLE
            toolbarSection.root.visibility = View.GONE
            footerSection.root.visibility = View.GONE
            bodySection.root.visibility = View.GONE
            headerSection.root.visibility = View.GONE
        }
    }

    internal fun showErrorOk() {
        binding?.apply {
            headerSection.root.visibility = View.VISIBLE
            toolbarSection.root.visibility = View.GONE
            footerSection.root.visibility = View.GONE
            cardSection.root.visibility = View.GONE
            bodySection.root.visibility = View.GONE
        }
    }

    internal fun showRetry() {
        binding?.apply {
            bodySection.root.visibility = View.VISIBLE
            toolbarSection.root.visibility = View.GONE
            footerSection.root.visibility = View.GONE
            cardSection.root.visibility = View.GONE
            headerSection.root.visibility = View.GONE
        }
    }

    internal fun showSuccess() {
        binding?.apply {
            toolbarSection.root.visibility = View.VISIBLE
            footerSection.root.visibility = View.GONE
            cardSection.root.visibility = View.GONE
            bodySection.root.visibility = View.GONE
            headerSection.root.visibility = View.GONE
        }
    }

    /**
     * Unlike the other section switches, this one also refreshes the card row, because the initial
     * section is the one that shows it.
     */
    internal fun showInitial() {
        binding?.apply {
            footerSection.root.visibility = View.VISIBLE
            toolbarSection.root.visibility = View.GONE
            cardSection.root.visibility = View.GONE
            bodySection.root.visibility = View.GONE
            headerSection.root.visibility = View.GONE
        }

        updatePaymentInfo()
    }

    /**
     * A null fee becomes -1, so null, zero and negative fees all hide the switch and fee text. For
     * fee 5, the formatted text is shown with its last two characters in the highlight colour.
     */
    internal fun showFeeDetails(fee: Int?) {
        val hasFee = (fee ?: -1) > 0
        binding?.footerSection?.apply {
            feeDetailsView.visibility = if (hasFee) View.VISIBLE else View.GONE
            feeDetailsTextView.visibility = if (hasFee) View.VISIBLE else View.GONE
            feeSwitch.visibility = if (hasFee) View.VISIBLE else View.GONE
            if (hasFee) {
                val text = getString(StyleIds.feeDetails, fee)
                val spannable = SpannableString(getString(StyleIds.feeDetails, fee))
                context?.let { context ->
                    // Highlights the last two characters of the fee text
                    val color = ContextCompat.getColor(context, ColorRes.feeHighlight)
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        text.length - 2,
                        text.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    feeDetailsTextView.text = spannable
                }
            }
        }
    }

    /**
     * A blank message shows the add-message prompt and makes the message row INVISIBLE rather than
     * GONE, so the row keeps its space. A non-blank message swaps the two.
     */
    private fun setMessage(message: String) {
        binding?.footerSection?.apply {
            addMessageTextView.visibility =
                if (message.isBlank()) View.VISIBLE else View.GONE
            messageLayout.visibility = if (message.isBlank()) View.INVISIBLE else View.VISIBLE

            option1.text = message
        }
    }

    /**
     * A card counts as chosen only when pendingOrder has a non-blank cardNumber. Without one, the
     * card row is hidden but keeps its space and the add-payment prompt appears. Only the last
     * four characters are shown, so "1234567890" shows "7890".
     */
    private fun updatePaymentInfo() {
        val pendingOrder = viewModel.pendingOrder
        val binding = binding?.footerSection ?: return

        val hasData = pendingOrder?.cardNumber?.isNotBlank() == true

        binding.chosenCardLayout.visibility =
            if (hasData) View.VISIBLE else View.INVISIBLE
        binding.addPaymentTextView.visibility =
            if (hasData) View.GONE else View.VISIBLE

        val last4Digits = pendingOrder?.cardNumber?.takeLast(4)

        binding.email.text = last4Digits
        binding.username.text = pendingOrder?.cardName

        val iconRes = paymentIconRes(pendingOrder?.cardType)

        binding.banner.setImageResource(iconRes)
    }

    /**
     * Maps card types 1 to 4 to their own icons and any other number to the default icon. A null
     * type falls back to the type-1 icon, not the default.
     */
    private fun paymentIconRes(type: Int?) = type?.let {
        when (it) {
            1 -> DrawableRes.cardType1
            2 -> DrawableRes.cardType2
            3 -> DrawableRes.cardType3
            4 -> DrawableRes.cardType4
            else -> DrawableRes.cardTypeDefault
        }
    } ?: DrawableRes.cardType1

    /**
     * Opens the editor pre-filled with the current message and writes the submitted text back
     * through setMessage. Despite its name, this method edits the message, not the amount.
     */
    private fun openCustomAmountEditor() {
        val currentValue = binding?.footerSection?.option1?.text?.toString().orEmpty()
        EditTextBottomSheet.newInstance(
            childFragmentManager,
            false,
            getString(StyleIds.messageTitle),
            currentValue
        ).setListener(object : EditTextBottomSheet.TextResultListener {
            override fun onTextSubmitted(text: String) {
                setMessage(text)
            }
        })
    }

    /**
     * The sheet is opened before the binding check. If the binding is already gone, the sheet
     * stays open but no listener is attached, so submitted text is ignored.
     */
    private fun openTipEditor() {
        val editSheet = EditTextBottomSheet.newInstance(
            childFragmentManager,
            true,
            getString(StyleIds.tipAmountTitle),
            disableZeroAtStart = true
        )

        val currentBinding = binding ?: return

        editSheet.setListener(object : EditTextBottomSheet.TextResultListener {
            override fun onTextSubmitted(text: String) {
                // Text that is not a number is ignored. Accepted values are rounded down to a
                // multiple of 10. For example, 1234 becomes 1230 and is selected. 95 becomes 90
                // and shows the minimum error. 50009 becomes 50000 and is accepted, while 50010
                // shows the maximum error.
                text.toLongOrNull()?.let { value ->
                    // Amounts are rounded down to a multiple of 10
                    val amount = value / 10 * 10
                    if (amount in 100..50000) {
                        selectAmount(TipAmountAdapterModel(amount.toString(), "\u058f"))
                    } else if (amount > 50000) {
                        editSheet.showSnackbar(
                            currentBinding.root,
                            editSheet.getString(StyleIds.tipAmountMaxError, 50000)
                        )
                    } else {
                        editSheet.showSnackbar(
                            currentBinding.root,
                            editSheet.getString(StyleIds.tipAmountMinError, 100)
                        )
                    }
                }
            }
        })
    }

    /**
     * With no cached paymentSettings, the dialog is created but neither configured nor shown, and
     * no analytics event is logged. After showing, the settings are reloaded and pushed into the
     * open dialog.
     */
    private fun openPaymentChooser() {
        paymentDialog = ChoosePaymentBottomSheetDialog.newInstance(true, true)

        paymentDialog?.configure(
            paymentSettings ?: return,
            viewModel.pendingOrder?.paymentId,
            viewModel.paymentRepository,
            ::onPaymentSelected,
            ::updatePaymentInfo
        )
        paymentDialog?.let {
            // A null activity returns here, after configuring but before showing, reloading or
            // logging.
            it.show(activity?.supportFragmentManager ?: return, paymentDialog.toString())
        }

        viewModel.loadMainTips { paymentSettings ->
            paymentDialog?.updateProfiles(paymentSettings)
        }

        Analytics.logEvent(
            "payment_change_click",
            "screen_type" to Analytics.Screen.ADD_TIP.title
        )
    }

    /**
     * Without a "full_url" argument nothing happens. With no activity or no custom tab support,
     * the page opens in a WebViewFragment, whose back action reaches onBack and reloads tips.
     */
    internal fun openWebPage() {
        val url = requireArguments().getString("full_url") ?: return
        val activity = activity
        if (activity == null || !activity.isCustomTabsSupported()) {
            requireActivity().supportFragmentManager.performFragmentTransaction(WebViewFragment.newInstance(url))
            return
        }
        // The callback passed to openCustomTab dismisses any payment dialog and reloads tip
        // settings.
        this.activity?.openCustomTab(url) {
            paymentDialog?.let { it.dismissBottomSheetSafely() }
            loadTips()
        }
    }

    override fun onItemClick(amount: TipAmountAdapterModel) {
        selectAmount(amount)
    }

    /**
     * Nothing happens until the adapter has a list. A preset amount hides the custom value label.
     * An amount not in the list shows it with currency, for example a typed 1230. Either way the
     * adapter marks it selected and the confirm button is recomputed.
     */
    internal fun selectAmount(amount: TipAmountAdapterModel) {
        tipsAdapter?.let { adapter ->
            adapter.currentList?.let { amounts ->
                val tipAmounts = amounts.map { it.amount }

                if (tipAmounts.contains(amount.amount)) {
                    adapter.selectedCardNumber = amount.amount
                    adapter.notifyDataSetChanged()
                    binding?.footerSection?.apply {
                        customAmountValueTextView.visibility = View.GONE
                        customAmountTextView.visibility = View.VISIBLE
                    }
                } else {
                    binding?.footerSection?.apply {
                        customAmountValueTextView.visibility = View.VISIBLE
                        customAmountTextView.visibility = View.INVISIBLE

                        customAmountValueTextView.text = getString(
                            StyleIds.customAmountValue,
                            amount.amount.appendCurrency(amount.currency)
                        )
                    }
                    adapter.selectedCardNumber = amount.amount
                    adapter.notifyDataSetChanged()
                }

                updateConfirmButton(amount)
            }
        }
    }

    /**
     * Enabled only when the amount is non-blank, contains only digits and a card is pending. The
     * label uses integer arithmetic, so with a 5 percent fee 1000 shows 1050, and with 3 percent
     * 150 shows 154. Amounts that do not parse as Int keep the old label.
     */
    private fun updateConfirmButton(amount: TipAmountAdapterModel) {
        val ggFee = viewModel.payInfoFlow.value?.companyModel?.ggFee
        val footerSection = binding?.footerSection ?: return

        footerSection.confirmButton.isEnabled = when {
            amount.amount.isBlank() -> false
            !TextUtils.isDigitsOnly(amount.amount) -> false
            viewModel.pendingOrder == null -> false
            else -> true
        }

        amount.amount.toIntOrNull()?.let { amountInt ->
            val totalAmount = if (ggFee != null && ggFee > 0 && footerSection.feeSwitch.isChecked) {
                amountInt + (ggFee * amountInt / 100)
            } else {
                amountInt
            }
            footerSection.confirmButton.text = getString(
                StyleIds.payAmount,
                totalAmount.toString().appendCurrency(amount.currency)
            )
        }
    }

    /**
     * Called when the WebViewFragment goes back, so payment settings are reloaded after the web
     * page.
     */
    override fun onBack() {
        loadTips()
    }

    private fun loadInitialData() {
        viewModel.fetchUserInfo(uid)
        loadTips()
    }

    /**
     * Passed to the chooser as its selection callback. It closes the chooser, stores the card as
     * the pending order and redraws the card row.
     */
    fun onPaymentSelected(payment: PaymentMethod) {
        paymentDialog?.dismissBottomSheetSafely()
        viewModel.pendingOrder = payment
        updatePaymentInfo()
    }

    companion object {
        /**
         * Creates the sheet, stores its arguments and shows it at once under the class's simple
         * name as the tag. "uid" must be present, or the first data load throws.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            uid: String,
            selectedAmount: String,
            fullUrl: String
        ): AddTipBottomSheet = AddTipBottomSheet().apply {
            arguments = bundleOf(
                "uid" to uid,
                "selected_amount" to selectedAmount,
                "full_url" to fullUrl
            )
            show(
                fragmentManager,
                AddTipBottomSheet::class.java.simpleName
            )
        }
    }
}
