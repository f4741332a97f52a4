/*
 * Shows a discounts screen whose single RecyclerView stacks a promo-code entry row, discount
 * campaigns and promo codes, each from its own adapter joined by a ConcatAdapter. onViewCreated
 * shows a shimmer and asks the view model for the promo-codes section, then builds the card-adding
 * flow, the list, back handling and state collection. Each DiscountModel from viewModel.discounts
 * fills the adapters and hides the shimmer. Clicks open dialogs, the add-promo sheet or the card
 * flow, and returning from a web view or custom tab reselects the "Campaigns" section.
 */
package am.quanoza.main.presentation.promo

import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.shared.base.BaseFragment
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentPromoBinding
import am.quanoza.main.shared.utils.WebViewFragment
import analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.discount.model.DiscountModel
import app.discount.model.PromoListItem
import app.fragment.transition.getViewLifecycleOwnerOrNull
import app.fragment.transition.closeCustomTab
import app.fragment.transition.showNewOrderOrHome
import app.fragment.transition.addBackPressedCallback
import app.payment.checkout.PaymentAddFlow
import app.payment.model2.AvailablePaymentMethodModel
import app.promo.DiscountCampaignAdapter
import app.promo.EnterPromoCodeAdapter
import app.promo.PromoCodeAdapter
import promocodes.PromoCodesViewModel
import app.resources.StyleIds
import app.events.AppEvents
import java.lang.ref.WeakReference

@AndroidEntryPoint(BaseFragment::class)
class PromoCodesFragment :
    Hilt_PromoCodesFragment<FragmentPromoBinding>(FragmentPromoBinding::inflate),
    PromoCodeAdapter.OnPromoItemClickListener,
    DiscountCampaignAdapter.AddCardListener,
    EnterPromoCodeAdapter.OnPromoClickListener,
    WebViewFragment.OnBackListener {

    private val viewModel by viewModels<PromoCodesViewModel>()

    /**
     * Adapters and flow are nullable because onDestroyView clears them; every use goes through ?.
     * so late callbacks do nothing.
     */
    private var adapter: PromoCodeAdapter? = null
    private var enterPromoCodeAdapter: EnterPromoCodeAdapter? = null
    private var concatAdapter: ConcatAdapter? = null
    private var discountCampaignAdapter: DiscountCampaignAdapter? = null
    private var promoController: PaymentAddFlow? = null


    private fun setupBackButton() {
        binding?.backImageView?.let { button ->
            var lastClickTime = 0L
            // Clicks within 600 ms of the last accepted one are dropped: accepted at 1000, a click
            // at 1400 is ignored and one at 1600 navigates.
            val debounceMs = 600L
            button.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= debounceMs) {
                    lastClickTime = now
                    navigateBack()
                }
            }
        }
    }

    private fun observeState() {
        // With no view lifecycle owner available, nothing is observed.
        getViewLifecycleOwnerOrNull(this)?.let { owner ->
            owner.lifecycleScope.launch(Dispatchers.Main) {
                // Collection starts each time the view reaches STARTED and is cancelled when it
                // drops below, so updates reach only a visible list.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ready
                        .collect { collectPromos(it) }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        enterPromoCodeAdapter = EnterPromoCodeAdapter(this)
        discountCampaignAdapter = DiscountCampaignAdapter(this)
        adapter = PromoCodeAdapter(this)

        // Argument order sets on-screen order: entry row first, then campaigns, then promo codes.
        concatAdapter = ConcatAdapter(enterPromoCodeAdapter, discountCampaignAdapter, adapter)

        binding?.recyclerView?.let { recyclerView ->
            recyclerView.adapter = concatAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    private fun chromeTabClosedCallback() {
        // Same section reload as onBack, so closing a custom tab and leaving the web view end in
        // the same state.
        viewModel.selectSection("Campaigns", getString(StyleIds.discountsScreenName))
    }

    private fun navigateBack() {
        // Promos are refreshed app-wide before leaving, by button or system back.
        AppEvents.instance.updatePromos()
        showNewOrderOrHome()
    }

    private fun initPromoController() {
        // The fragment is held weakly so the flow does not keep it alive after the view is gone.
        promoController = PaymentAddFlow(
            fragmentRef = WeakReference(this),
            paymentRepository = viewModel.paymentRepository,
            webViewResultListener = this,
            chromeTabClosedCallback = { chromeTabClosedCallback() }
        )
    }

    private fun loadPromos() {
        // Shimmer stays visible until submitPromos hides it.
        binding?.shimmerLayout?.apply {
            visibility = View.VISIBLE
            startShimmer()
        }
        viewModel.selectSection(getString(StyleIds.promoCodesSection), getString(StyleIds.discountsScreenName))
    }

    // Runs for every view-ready signal and keeps collecting discounts until cancelled
    private suspend fun collectPromos(result: Unit) {
        viewModel.discounts.collect { response -> submitPromos(response) }
    }

    private fun submitPromos(result: DiscountModel?) {
        result?.let { data ->
            val promoList = data.promos
            val campaignList = data.campaigns

            // A non-null empty promo list shows only the no-promo hint and skips campaigns.
            // Otherwise empty or null lists are not submitted, so adapters keep earlier rows; with
            // promos null and one campaign, that campaign shows under the enter-code row.
            if (promoList != null && promoList.isEmpty()) {
                enterPromoCodeAdapter?.submitList(listOf(getString(StyleIds.noPromoCodesHint)))
            } else {
                if (campaignList != null && campaignList.isNotEmpty()) {
                    discountCampaignAdapter?.submitList(campaignList)
                }
                if (promoList != null && promoList.isNotEmpty()) {
                    adapter?.submitList(promoList)
                }
                enterPromoCodeAdapter?.submitList(listOf(getString(StyleIds.enterPromoCodeHint)))
            }
        }

        // Runs even for a null result, so the shimmer never stays up after a response.
        binding?.shimmerLayout?.apply {
            visibility = View.GONE
            stopShimmer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // System back takes the same path as the back button.
        addBackPressedCallback(false) { navigateBack() }

        // Shimmer is shown before the list exists; results are handled only once observeState
        // starts collecting.
        loadPromos()
        initPromoController()
        setupRecyclerView()
        setupBackButton()
        observeState()

        Analytics.logEvent("open_discounts")
    }

    override fun onBack() {
        viewModel.selectSection("Campaigns", getString(StyleIds.discountsScreenName))
    }

    override fun onPromoItemClick(promoCodeModel: PromoListItem.PromoItem) {
        // Only the clicked item's order types are passed to the dialog.
        PromoTariffRegionInfoDialog.show(parentFragmentManager, promoCodeModel.orderTypes)
    }

    override fun onEnterPromoCodeClick() {
        AddPromoBottomSheetFragment.show(parentFragmentManager)
            .setListener(object : AddPromoBottomSheetFragment.SuccessListener {
                override fun onSuccess() {
                    // Reloading restarts the shimmer and the promo-codes section request so the
                    // new code appears.
                    loadPromos()
                    Analytics.logEvent("promo_added_manually")
                }
            })
    }

    override fun onAddCardClick(cardType: Long) {
        // The clicked card type becomes the id of a single payment method to add.
        promoController?.addPaymentMethod(listOf(AvailablePaymentMethodModel(id = cardType)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any custom tab opened by the flow is closed with the view.
        activity?.closeCustomTab()
        promoController = null
        enterPromoCodeAdapter = null
        concatAdapter = null
        adapter = null
        discountCampaignAdapter = null
    }

}
