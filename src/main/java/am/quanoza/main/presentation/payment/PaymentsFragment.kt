package am.quanoza.main.presentation.payment

import am.quanoza.main.R
import am.quanoza.main.presentation.payment.profiles.PaymentProfileDetailsFragment
import am.quanoza.main.presentation.shared.bottomsheets.ActionBottomSheetFragment
import am.quanoza.main.presentation.shared.bottomsheets.EditTextBottomSheet
import am.quanoza.main.shared.base.BaseFragment
import am.quanoza.main.shared.utils.WebViewFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.closeCustomTab
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.replaceFragmentWhenResumed
import app.payment.adapter.AllPaymentsAdapter
import app.payment.adapter.PaymentsProfileAdapter
import app.payment.checkout.PaymentAddFlow
import app.payment.checkout.PaymentViewModel
import app.payment.model.AllPaymentModel
import app.payment.model.ProfileModel
import app.payment.model2.AvailablePaymentMethodModel
import app.payment.model2.PaymentProfile
import app.payment.model2.PaymentSettings
import app.ui.binding.ShimmerListBinding
import attach.PaymentProfileDetailsModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Payments menu screen: the user's cards (delete, add new) and payment profiles (open, rename,
 * delete, add new).
 */
@AndroidEntryPoint(BaseFragment::class)
class PaymentsFragment : Hilt_PaymentsFragment<ShimmerListBinding>(ShimmerListBinding::inflate),
    AllPaymentsAdapter.PaymentListener, PaymentsProfileAdapter.ProfileClickCallback,
    WebViewFragment.OnBackListener {

    private val viewModel: PaymentViewModel by viewModels()

    private val paymentsAdapter = AllPaymentsAdapter(this)
    private val profilesAdapter = PaymentsProfileAdapter(this)
    private var paymentAddFlow: PaymentAddFlow? = null
    private var cards: List<AvailablePaymentMethodModel>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback { popFragmentsOrFinish() }
        binding?.headerImage?.setOnClickListener { popFragmentsOrFinish() }
        binding?.firstList?.adapter = paymentsAdapter
        binding?.secondList?.adapter = profilesAdapter
        binding?.shimmerLayout?.startShimmer()
        paymentAddFlow = PaymentAddFlow(WeakReference(this), viewModel.paymentRepository, this, ::loadData)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.payment.collect { settings ->
                cards = settings.cards
                binding?.shimmerLayout?.stopShimmer()
                binding?.shimmerLayout?.visibility = View.GONE
                paymentsAdapter.submitList(PaymentSettings.toPaymentItems(settings) + AllPaymentModel.AddNewCardItem())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.profiles.collect { profiles ->
                profilesAdapter.submitList(PaymentProfile.toItems(profiles) + ProfileModel.AddNewProfileItem())
            }
        }
        loadData()
    }

    private fun loadData() {
        viewModel.loadPaymentMethods()
        viewModel.loadProfiles()
    }

    /**
     * Back from the in-app card page: the new card shows up after a reload.
     */
    override fun onBack() = loadData()

    override fun onPaymentSelected(snapshot: AllPaymentModel.CardItem) {
        ActionBottomSheetFragment.show(
            childFragmentManager,
            deleteButton = ActionBottomSheetFragment.ActionButton.DeleteButton()
        ).deleteAction = {
            viewModel.deletePayment(snapshot.id.toString()) { viewModel.loadPaymentMethods() }
        }
    }

    override fun onAddNewCardClicked() {
        paymentAddFlow?.addPaymentMethod(cards ?: return)
    }

    override fun onProfileSelected(profile: ProfileModel) {
        val entry = profile as? ProfileModel.ProfileEntry ?: return
        replaceFragmentWhenResumed(
            PaymentProfileDetailsFragment.newInstance(PaymentProfileDetailsModel(entry.name, entry.userId))
        )
    }

    override fun onMoreOptionsClicked(profile: ProfileModel.ProfileEntry) {
        val sheet = ActionBottomSheetFragment.show(
            childFragmentManager,
            editButton = ActionBottomSheetFragment.ActionButton.EditButton(),
            deleteButton = ActionBottomSheetFragment.ActionButton.DeleteButton()
        )
        sheet.editAction = {
            showNameSheet(profile.name) { name -> viewModel.renameProfile(profile.userId, name) }
        }
        sheet.deleteAction = { viewModel.deleteProfile(profile.userId.toString()) }
    }

    override fun onAddNewProfileClicked() {
        showNameSheet("") { name -> viewModel.addProfile(name) }
    }

    private fun showNameSheet(initialText: String, onName: (String) -> Unit) {
        val textSheet = EditTextBottomSheet.newInstance(
            childFragmentManager,
            false,
            getString(R.string.profile_name_hint),
            initialText
        )
        textSheet.setTextCallback(
            object : EditTextBottomSheet.TextCallback {
                override fun onTextSubmitted(text: String) {
                    onName(text)
                    textSheet.dismissBottomSheetSafely()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.closeCustomTab()
        paymentAddFlow = null
    }
}
