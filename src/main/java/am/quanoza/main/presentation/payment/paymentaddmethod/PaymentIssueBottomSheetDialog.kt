/*
 * Shows a bottom sheet that describes a problem with one payment and reports the user's choice to
 * a listener. newInstance stores the status and payment id in the arguments and shows the dialog.
 * onViewCreated then reads them back, fills the icon, texts and buttons from the status, and wires
 * the buttons. The primary button either cancels or replaces depending on the status, the
 * secondary button deletes, and both close the sheet afterwards. The listener is set from outside
 * and cleared with the view, so it must be set again whenever the view is recreated.
 */
package am.quanoza.main.presentation.payment.paymentaddmethod

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ScrollButtonsBinding
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.setOnDebouncedClickListener
import paymentstatus.PaymentStatus

internal class PaymentIssueBottomSheetDialog : BottomSheetDialogFragment() {

    private var binding: ScrollButtonsBinding? = null
    private var paymentStatus: PaymentStatus? = null
    private var paymentId: Long = 0L
    /**
     * Not kept in the arguments, so it is not restored when the fragment is recreated; calls
     * through it use ?. and are skipped while it is null.
     */
    var listener: PaymentIssueBottomSheetDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScrollButtonsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
        listener = null
        paymentStatus = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments must be read first, because the binding step and the click handlers
        // dereference paymentStatus with !!.
        readArguments()
        bindPaymentStatus()
        setClickListeners()
    }

    private fun bindPaymentStatus() {
        val b = binding ?: return

        setupBottomSheet()

        // Throws if the arguments held no PaymentStatus under the expected key.
        val status = paymentStatus!!

        b.iconImage.setImageResource(status.paymentStatusIcon)
        b.subtitleText.setText(status.subtitleText)
        b.titleText.setText(status.titleText)
        b.primaryButton.setText(status.replaceText)
        // isReplaceVisible is assigned straight to visibility, so it carries a View visibility
        // constant rather than a boolean.
        b.primaryButton.visibility = status.isReplaceVisible
        b.secondaryButton.isEnabled = status.isDeleteEnabled
    }

    private fun setupBottomSheet() {
        val bottomSheet = dialog as? BottomSheetDialog ?: return
        val behavior = bottomSheet.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isFitToContents = true
        behavior.isDraggable = false
        isCancelable = true
    }

    private fun setClickListeners() {
        val b = binding ?: return
        b.primaryButton.setOnDebouncedClickListener {
            // When cancel is visible, the primary button cancels and passes no id; otherwise it
            // asks to replace the payment with this id.
            when (paymentStatus!!.isCancelVisible) {
                true -> listener?.onPaymentCancel()
                false -> listener?.onPaymentReplace(paymentId)
            }
            dismissBottomSheetSafely()
        }
        b.secondaryButton.setOnDebouncedClickListener {
            listener?.onPaymentDelete(paymentId)
            dismissBottomSheetSafely()
        }
    }

    private fun readArguments() {
        val args = arguments
        // From API 33 the typed getParcelable overload is used; older versions use the untyped
        // call with a safe cast, which yields null if the stored value is not a PaymentStatus.
        paymentStatus = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            true -> args?.getParcelable(BUNDLE_KEY_PAYMENT_STATUS, PaymentStatus::class.java)
            false -> @Suppress("DEPRECATION") args?.getParcelable<Parcelable>(BUNDLE_KEY_PAYMENT_STATUS) as? PaymentStatus
        }
        // getLong returns 0 when the key is absent, so the !! only throws when there are no
        // arguments at all.
        paymentId = arguments?.getLong(BUNDLE_KEY_PAYMENT_ID)!!
    }

    internal interface PaymentIssueBottomSheetDialogListener {

        fun onPaymentReplace(paymentId : Long)

        fun onPaymentDelete(paymentId : Long)

        fun onPaymentCancel()

    }

    companion object {

        private const val BUNDLE_KEY_PAYMENT_STATUS = "PAYMENT_STATUS"
        private const val BUNDLE_KEY_PAYMENT_ID = "PAYMENT_ID"

        fun newInstance(
            fragmentManager: FragmentManager,
            paymentStatus: PaymentStatus,
            paymentId: Long,
        ): PaymentIssueBottomSheetDialog {
            val fragment = PaymentIssueBottomSheetDialog()
            fragment.arguments = bundleOf(
                BUNDLE_KEY_PAYMENT_STATUS to paymentStatus,
                BUNDLE_KEY_PAYMENT_ID to paymentId,
            )
            fragment.show(fragmentManager, PaymentIssueBottomSheetDialog::class.java.simpleName)
            return fragment
        }

    }
}
