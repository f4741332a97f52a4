/*
 * Drives adding a payment method: addPaymentMethod logs an analytics event and hands the available
 * methods to showPaymentChooser. With several methods it offers a bottom-sheet choice. With one
 * method it proceeds directly, unless that method's id is 2 or 11, in which case it first shows an
 * alert. Each path that proceeds stores the chosen id in selectedPaymentId and calls
 * collectPaymentStatus, which requests a route from the repository and opens the returned URI. The
 * page opens in a Custom Tab when the activity supports one, and otherwise in an in-app
 * WebViewFragment. The host fragment is held weakly, so steps that need it stop quietly once it is
 * gone.
 */
package app.payment.checkout

import am.quanoza.main.presentation.payment.paymentaddmethod.PaymentAddMethodBottomSheetFragment
import am.quanoza.main.presentation.payment.paymentaddmethod.PaymentAddMethodAdapterModel
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import am.quanoza.main.shared.utils.WebViewFragment
import analytics.Analytics
import androidx.fragment.app.Fragment
import api.PaymentApi2
import resource.Resource
import app.fragment.transition.isCustomTabsSupported
import app.fragment.transition.openCustomTab
import app.fragment.transition.replaceFragmentWhenResumed
import app.payment.model2.AvailablePaymentMethodModel
import app.payment.request.PreparePaymentRequestModel
import app.resources.ColorRes
import app.resources.DefaultDrawableResources
import app.resources.StyleIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class PaymentAddFlow(
    private val fragmentRef: WeakReference<Fragment>,
    private val paymentRepository: PaymentApi2,
    private val webViewResultListener: WebViewFragment.OnBackListener,
    private val chromeTabClosedCallback: () -> Unit
){
    /**
     * Written just before every collectPaymentStatus call, which reads it with !!, so it must be
     * set by then; it is public and keeps the last chosen id after the flow runs.
     */
    var selectedPaymentId: Long? = null

    private fun openWebPage (url: String){
        val fragment = fragmentRef.get() ?: return
        // Comparing with != true treats a null activity the same as no Custom Tab support, so that
        // case takes the WebViewFragment branch.
        if (fragment.activity?.isCustomTabsSupported() != true)  {
            val webViewFragment = WebViewFragment.newInstance(url)
            webViewFragment.setOnBackListener(webViewResultListener)
            fragment.replaceFragmentWhenResumed(webViewFragment)
        }
        else {
            // chromeTabClosedCallback is passed as onClose; webViewResultListener plays the
            // matching role for the in-app WebViewFragment path.
            fragment.activity?.openCustomTab(url, onClose = chromeTabClosedCallback)
        }
    }

    private fun collectPaymentStatus(paymentAmount: Long?) {
        // A new Main-dispatcher scope is created on each call, so collection resumes on the main
        // thread, where openWebPage touches fragments and the activity.
        val collectionScope = CoroutineScope(Dispatchers.Main)
        collectionScope.launch {
            val request = PreparePaymentRequestModel(selectedPaymentId!!, paymentAmount)
            // Only Success emissions act; other Resource states are ignored, and each Success
            // opens a page.
            paymentRepository.getRoute(request).collect { resource ->
                when (resource) {
                     is Resource.Success -> {
                         openWebPage(resource.data?.uri!!)
                     }
                    else -> {}

                }
            }
        }
    }

    private fun showPaymentChooser(
        paymentMethods: List<AvailablePaymentMethodModel>,
        paymentAmount: Long?
    ){
        val fragment = fragmentRef.get() ?: return

        // With more than one method the user picks in a bottom sheet; the listener carries
        // paymentAmount forward to the later request.
        if (paymentMethods.size > 1) {
            val paymentChoiceFragment =
                PaymentAddMethodBottomSheetFragment.newInstance(
                    fragment.parentFragmentManager,
                    paymentMethods
                )
            paymentChoiceFragment.setListener(
                PaymentMethodSelectionListener(paymentChoiceFragment, paymentAmount))
        }


        else if (paymentMethods[0].id != 2L && paymentMethods[0].id != 11L)
        {
            //  we need to have two cases, if paymentMethods.size > 1. We let user select otherwise,
            //  we just click that one for him directly.
            selectedPaymentId = paymentMethods[0].id!!
            collectPaymentStatus(paymentAmount)
        }

        else {
            // Ids 2 and 11 get a confirmation alert first; the request is made only from the
            // positive action, and if show returns null no action is attached.
            val alertDialog = CustomAlertDialogFragment.show( fragmentManager = fragment.parentFragmentManager,
                description = fragment.getString(StyleIds.UNSUPPORTED_METHOD_MESSAGE),
                positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(
                                          StyleIds.DIALOG_BUTTON_TEXT,
                                          ColorRes.SECONDARY_BUTTON_COLOR,
                                          DefaultDrawableResources.BUTTON_BACKGROUND
                                      )
                )
            alertDialog?.setPositiveAction {
                selectedPaymentId = paymentMethods[0].id!!
                collectPaymentStatus(paymentAmount)
            }
        }
    }

    /**
     * Inner class, so it writes the outer selectedPaymentId and calls the outer
     * collectPaymentStatus, applying the same id 2 and 11 rule as the single-method branch.
     */
    private inner class PaymentMethodSelectionListener(
        private val fragment: PaymentAddMethodBottomSheetFragment,
        private val paymentAmount: Long?
    ):
        PaymentAddMethodBottomSheetFragment.OnPaymentMethodSelectedListener {


        override fun onPaymentMethodSelected(selectedModel: PaymentAddMethodAdapterModel) {

            if (selectedModel.id != 2L && selectedModel.id != 11L) {
                selectedPaymentId = selectedModel.id
                collectPaymentStatus(paymentAmount)
            } else {
                // The alert is shown through the bottom sheet's parentFragmentManager rather than
                // the host fragment's.
                val alertDialog = CustomAlertDialogFragment.show( fragmentManager = fragment.parentFragmentManager,
                    description = fragment.getString(StyleIds.UNSUPPORTED_METHOD_MESSAGE),
                    positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(
                        StyleIds.DIALOG_BUTTON_TEXT,
                        ColorRes.SECONDARY_BUTTON_COLOR,
                        DefaultDrawableResources.BUTTON_BACKGROUND
                    )
                )
                alertDialog?.setPositiveAction {
                    selectedPaymentId = selectedModel.id
                    collectPaymentStatus(paymentAmount)
                }
            }
        }
    }
    /**
     * paymentAmount defaults to null and is passed unchanged into PreparePaymentRequestModel; the
     * analytics event is logged whichever branch the chooser takes.
     */
    fun addPaymentMethod(
        paymentMethods: List<AvailablePaymentMethodModel>,
        paymentAmount: Long? = null
    ) {
        showPaymentChooser(paymentMethods, paymentAmount)
        Analytics.logEvent ("add_payment")
    }
}
