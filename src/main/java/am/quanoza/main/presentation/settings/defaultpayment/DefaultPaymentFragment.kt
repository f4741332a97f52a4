/*
 * Shows the payment options the user can make default and lets them pick one, add a card or leave.
 * onViewCreated registers back handling, builds the card-adding flow, shows a shimmer placeholder,
 * wires the list and close button, then calls observePayments. Each settings delivery hides the
 * shimmer, keeps the settings and cards, and submits a fresh list. A selection flips isSelected on
 * the row objects in place and saves a profile id. It asks the payment view model to update the
 * default and, on success, pushes the matching method into the activity-scoped order view model.
 */
package am.quanoza.main.presentation.settings.defaultpayment

import app.ui.binding.FragmentDefaultPaymentBinding
import am.quanoza.main.shared.utils.WebViewFragment
import analytics.Analytics
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.closeCustomTab
import app.fragment.transition.popFragmentsOrFinish
import java.lang.ref.WeakReference
import app.order3.OrderViewModel
import payment.menu.PaymentViewModel
import app.payment.checkout.PaymentAddFlow
import app.payment.model2.AvailablePaymentMethodModel
import app.payment.model2.PaymentSettings
import app.session3.AppPreferences
import am.quanoza.main.shared.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class DefaultPaymentFragment :
    Hilt_DefaultPaymentFragment<FragmentDefaultPaymentBinding>(FragmentDefaultPaymentBinding::inflate),
    DefaultPaymentAdapter.PaymentSelectionListener, WebViewFragment.OnBackListener {

    private val paymentsViewModel: PaymentViewModel by viewModels()
    /**
     * Activity-scoped, so the method chosen here is shared with other fragments of the same
     * activity.
     */
    private val defaultViewModel: OrderViewModel by activityViewModels()

    /**
     * Created with the fragment rather than the view, so it outlives view recreation; this
     * fragment is its selection listener.
     */
    private var adapter = DefaultPaymentAdapter(this)
    private var cardSheet: PaymentAddFlow? = null
    /**
     * Cards from the latest settings; null until the first delivery, and onAddNewCardClicked does
     * nothing while it is null.
     */
    private var paymentList: List<AvailablePaymentMethodModel>? = null
    /**
     * Latest settings, read by the success callbacks at the moment they run to find the full
     * method by payment id.
     */
    private var paymentData: PaymentSettings? = null

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            adapter = this@DefaultPaymentFragment.adapter
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun showShimmer() {
        binding?.let {
            // Repeat calls are no-ops, so a running shimmer is not restarted.
            if (it.shimmerLayout.isVisible) return
            it.recyclerView.visibility = View.GONE
            it.shimmerLayout.visibility = View.VISIBLE
            it.shimmerLayout.startShimmer()
        }
    }

    private fun hideShimmer() {
        binding?.let {
            // observePayments calls this on every delivery; only the first one after showShimmer
            // actually swaps the views.
            if (!it.shimmerLayout.isVisible) return
            it.shimmerLayout.stopShimmer()
            it.recyclerView.visibility = View.VISIBLE
            it.shimmerLayout.visibility = View.GONE
        }
    }

    private fun chromeTabCloseListener() {
        // Reloads settings after the custom tab closes, so a card added there shows up.
        observePayments()
    }

    private fun observePayments() {
        paymentsViewModel.collectDefaultSettings {
            hideShimmer()
            paymentData = it
            val baseList = PaymentSettings.toDefaultItems(it)
            // The add-new-card row always sits last, after the items built from the settings.
            baseList.add(PaymentMethod.AddNewCardPayment())
            adapter.submitList(baseList)
            paymentList = it.cards
        }
    }

    private fun navigateBack() = popFragmentsOrFinish()

    private fun setupBottomSheet() {
        cardSheet = PaymentAddFlow(
            fragmentRef = WeakReference(this),
            paymentRepository = paymentsViewModel.paymentRepository,
            webViewResultListener = this,
            chromeTabClosedCallback = ::chromeTabCloseListener
        )
    }

    private fun setupCloseButton() {
        binding?.imageView?.let { closeButton ->
            var lastClickTime = 0L
            // Ignores clicks that come within 600 ms of the last handled one
            closeButton.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    navigateBack()
                }
            }
        }
    }

    override fun onBack() {
        observePayments()
    }

    override fun onSelectionChanged(
        payment: PaymentMethod,
        previousPayment: PaymentMethod?,
        newPosition: Int,
        oldPosition: Int
    ) {
        // The flags change on the existing objects rather than through a new list, so only the
        // notifyItemChanged calls below make the rows show it.
        previousPayment?.isSelected = false
        payment.isSelected = true

        when (payment) {
            is PaymentMethod.CardPayment -> {
                // A card stores its account id as the profile id; cash stores 0 below.
                AppPreferences.setPaymentProfileId(payment.accountId)
                // If no method of any profile has this id, or paymentData is null,
                // setPaymentMethod receives null.
                val successCallBack: () -> Unit = {
                    val method = paymentData?.profiles
                        ?.flatMap { it.methods.orEmpty() }
                        ?.find { it.paymentId == payment.id }
                    defaultViewModel.setPaymentMethod(method)
                }
                paymentsViewModel.updateDefaultPayment(payment.id, successCallBack)
            }

            is PaymentMethod.CashPayment -> {
                AppPreferences.setPaymentProfileId(0)
                val successCallBack: () -> Unit = {
                    val method = paymentData?.profiles
                        ?.flatMap { it.methods.orEmpty() }
                        ?.find { it.paymentId == payment.id }
                    defaultViewModel.setPaymentMethod(method)
                }
                paymentsViewModel.updateDefaultPayment(payment.id, successCallBack)
            }

            else -> {}
        }

        // Both rows are rebound, so the old one drops and the new one gains the selected look.
        // This runs straight away, without waiting for the update callback.
        adapter.notifyItemChanged(newPosition)
        adapter.notifyItemChanged(oldPosition)
        Analytics.logEvent("default_payment_changed")
    }

    override fun onAddNewCardClicked() {
        // Returns without action until settings have been delivered.
        cardSheet?.addPaymentMethod(paymentList ?: return)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the flow and the cards are dropped here; the adapter and paymentData stay with the
        // fragment.
        activity?.closeCustomTab()
        cardSheet = null
        paymentList = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressedCallback { navigateBack() }
        setupBottomSheet()
        showShimmer()
        setupRecyclerView()
        setupCloseButton()
        // Called last, after the list is attached and the shimmer is showing, so the first
        // delivery can hide the shimmer and fill the list.
        observePayments()
    }
}
