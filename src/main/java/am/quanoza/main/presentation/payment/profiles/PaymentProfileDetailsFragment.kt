/*
 * Shows one payment profile's attached cards and attached users and lets the user act on them. The
 * profile comes from the fragment arguments, and its id drives every view model call.
 * onViewCreated sets the title, builds two lists that do not scroll, asks the view model to load
 * both, then collects its cards and users flows into the adapters. Tapping an item opens an action
 * sheet, and its edit or delete callbacks call back into the view model.
 */
package am.quanoza.main.presentation.payment.profiles

import payment.profiles.adapters.AttachCardAdapter
import payment.profiles.adapters.AttachUsersAdapter
import app.ui.binding.FragmentPaymentProfilesBinding
import am.quanoza.main.presentation.payment.profiles.attach_payment_page.PaymentListBottomSheetFragment
import am.quanoza.main.presentation.payment.profiles.user_attach_page.AttachUserBottomSheetFragment
import am.quanoza.main.presentation.shared.bottomsheets.ActionBottomSheetFragment
import am.quanoza.main.presentation.shared.bottomsheets.EditTextBottomSheet
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import attach.AttachCardModel
import attach.AttachUserModel
import attach.PaymentProfileDetailsModel
import dagger.hilt.android.AndroidEntryPoint
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.viewLifecycleOwnerOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import am.quanoza.main.R
import am.quanoza.main.shared.base.BaseFragment
import app.payment.profile.PaymentProfileViewModel

@AndroidEntryPoint(BaseFragment::class)
class PaymentProfileDetailsFragment :
    Hilt_PaymentProfileDetailsFragment<FragmentPaymentProfilesBinding>(FragmentPaymentProfilesBinding::inflate),
    AttachUsersAdapter.UserActionListener {

    private val viewModel: PaymentProfileViewModel by viewModels()
    /**
     * Read lazily on first use, which is onViewCreated. API 33 and above use the typed
     * getParcelable, and older levels cast the untyped result. Missing arguments, a missing value
     * or a value of the wrong type all end in a NullPointerException.
     */
    private val profileData: PaymentProfileDetailsModel by lazy {
        arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable(ARG_PAYMENT_DATA_KEY, PaymentProfileDetailsModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable(ARG_PAYMENT_DATA_KEY) as? PaymentProfileDetailsModel
            }
        } ?: throw NullPointerException("PAYMENT_DATA can't be null")
    }

    /**
     * cardsAdapter holds the AttachUsersAdapter fed by the users flow, and paymentsAdapter holds
     * the AttachCardAdapter fed by the cards flow. Both are set in initRecyclerViews.
     */
    private var cardsAdapter: AttachUsersAdapter? = null
    private var paymentsAdapter: AttachCardAdapter? = null

    /**
     * initRecyclerViews runs before observeUiState because the cards collector dereferences
     * paymentsAdapter with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback { navigateBack() }
        binding?.totalText?.text = profileData.profileName
        initRecyclerViews()
        loadData()
        observeUiState()
        setupCloseButton()
    }

    private fun navigateBack() {
        popFragmentsOrFinish()
    }

    private fun initRecyclerViews() {
        binding?.run {
            paymentsAdapter = AttachCardAdapter(
                listener = object : AttachCardAdapter.CardActionListener {
                    override fun onAddNewCardClick() {
                        PaymentListBottomSheetFragment.newInstance(childFragmentManager, profileData)
                    }

                    override fun onCardClick(payment: AttachCardModel) {
                        // Only Card items open the sheet, so a tap on any other AttachCardModel
                        // does nothing.
                        if (payment is AttachCardModel.Card) {
                            val sheet = ActionBottomSheetFragment.show(
                                childFragmentManager,
                                cancelButton = ActionBottomSheetFragment.ActionButton.CancelButton(),
                                deleteButton = ActionBottomSheetFragment.ActionButton.DeleteButton()
                            )

                            // The delete button passes the profile id and this card's id to
                            // setDefaultUser. profileId!! throws if the profile has no id.
                            sheet.deleteAction = {
                                viewModel.setDefaultUser(profileData.profileId!!, payment.id)
                            }
                        }
                    }
                }
            )

            historyList.adapter = paymentsAdapter
            // With vertical scrolling turned off in the layout manager, the list shows its rows
            // without scrolling on its own.
            historyList.layoutManager =
                object : LinearLayoutManager(historyList.context) {
                    override fun canScrollVertically(): Boolean = false
                }

            cardsAdapter = AttachUsersAdapter(this@PaymentProfileDetailsFragment)

            itemsList.adapter = cardsAdapter
            itemsList.layoutManager =
                object : LinearLayoutManager(itemsList.context) {
                    override fun canScrollVertically(): Boolean = false
                }
        }
    }

    private fun loadData() {
        viewModel.loadProfileLists(profileData.profileId!!)
    }

    private fun observeUiState() {
        viewModel.run {
            // Both collectors run in the view lifecycle scope, so they stop when the view is
            // destroyed. If there is no view lifecycle owner, nothing is collected.
            viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                cards.collect {
                    // priceText shows only for exactly one card: a list of 1 shows it, while 0 or
                    // 2 hide it.
                    binding?.priceText?.isVisible = it.size == 1
                    paymentsAdapter!!.submitList(it)
                }
            }
            viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                users.collect {
                    // subtitleText uses the same rule, showing only when the users list has
                    // exactly one entry.
                    binding?.subtitleText?.isVisible = it.size == 1
                    cardsAdapter?.submitList(it)
                }
            }
        }
    }

    private fun setupCloseButton() {
        binding?.let {
            // The timestamp is captured once per view creation and starts at 0, so the first tap
            // always passes. For example, taps at 1000, 1400 and 1700 ms: 1400 is ignored because
            // the gap is 400, and 1700 is accepted because the gap is 700.
            var lastClickTime = 0L
            // Ignores repeated taps within 600 ms.
            it.closeButtonImageView.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastClickTime >= 600L) {
                    lastClickTime = elapsedRealtime
                    navigateBack()
                }
            }
        }
    }

    override fun onAddNewUserClick() {
        AttachUserBottomSheetFragment.newInstance(childFragmentManager, profileData)
    }

    /**
     * Offers edit and delete for an attached user.
     */
    override fun onUserClick(member: AttachUserModel.AttachUser) {
        val sheet = ActionBottomSheetFragment.show(
            childFragmentManager,
            editButton = ActionBottomSheetFragment.ActionButton.EditButton(),
            deleteButton = ActionBottomSheetFragment.ActionButton.DeleteButton()
        )

        // The text sheet is shown on the activity's fragment manager, not this fragment's child
        // manager. The !! throws if the action sheet is no longer attached to an activity.
        sheet.editAction = {
            val textSheet = EditTextBottomSheet.newInstance(
                sheet.activity?.supportFragmentManager!!,
                false,
                sheet.getString(R.string.edit_member_title)
            )

            textSheet.setTextCallback(
                object : EditTextBottomSheet.TextCallback {
                    override fun onTextSubmitted(text: String) {
                        // Submitted text goes to addCard with the profile id and member id. The
                        // text sheet is dismissed only inside the completion callback.
                        viewModel.addCard(
                            profileData.profileId!!,
                            member.id,
                            text
                        ) {
                            textSheet.dismissBottomSheetSafely()
                        }
                    }
                }
            )
        }

        // removeUser takes the member id first and the profile id second.
        sheet.deleteAction = {
            viewModel.removeUser(
                member.id,
                profileData.profileId!!
            )
        }
    }

    companion object {

        /**
         * This key is shared by newInstance, which writes the argument, and profileData, which
         * reads it.
         */
        private const val ARG_PAYMENT_DATA_KEY = "profile_data"

        /**
         * Use this to create the fragment, so the argument profileData needs is always present.
         */
        fun newInstance(
            paymentProfileDetailsModel: PaymentProfileDetailsModel
        ): PaymentProfileDetailsFragment {
            val fragment = PaymentProfileDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_PAYMENT_DATA_KEY, paymentProfileDetailsModel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
