/*
 * Shows a bottom sheet listing the available payment methods passed to newInstance, and reports
 * the tapped one to an OnPaymentMethodSelectedListener before dismissing itself. The models travel
 * in the arguments bundle as a parcelable list and are mapped to adapter models when the view is
 * created. The listener is a plain field that setListener must fill. The sheet settings are
 * applied in onStart, once the dialog exists, so it opens fully expanded and cannot be dragged
 * away.
 */
package am.quanoza.main.presentation.payment.paymentaddmethod

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.transition.dismissBottomSheetSafely
import app.payment.model2.AvailablePaymentMethodModel
import app.ui.binding.EmptyListBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PaymentAddMethodBottomSheetFragment : Hilt_PaymentAddMethodBottomSheetFragment(),
    PaymentMethodAdapter.Listener {

    /**
     * Unparcelled again on each access. It throws when the arguments or the list are absent. From
     * API 33 the typed overload is used, and older versions use the deprecated one.
     */
    private val bankDetails: List<AvailablePaymentMethodModel>
        @Suppress("DEPRECATION")
        get() = arguments
            ?.let { arguments ->
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments.getParcelableArrayList(BUNDLE_KEY_BANK_DETAILS, AvailablePaymentMethodModel::class.java)
                } else {
                    arguments.getParcelableArrayList<AvailablePaymentMethodModel>(BUNDLE_KEY_BANK_DETAILS)
                }
            }
            ?: throw NullPointerException("bank_details can't be null")

    private var binding: EmptyListBinding? = null
    private var paymentMethodsAdapter: PaymentMethodAdapter? = null
    /**
     * Not kept in the arguments, so after recreation it stays null until setListener is called,
     * and taps then only dismiss.
     */
    private var listener: OnPaymentMethodSelectedListener? = null

    private fun setupRecyclerView() {
        // The adapter is attached only when the binding exists. The mapped list is submitted
        // either way.
        paymentMethodsAdapter = PaymentMethodAdapter(this).also {
            binding?.list?.apply {
                adapter = it
                layoutManager = LinearLayoutManager(context)
            }
        }
        paymentMethodsAdapter?.submitList(bankDetails.map { PaymentAddMethodAdapterModel.fromAvailablePaymentMethod(it) })
    }

    private fun configureBottomSheet() {
        // Does nothing if the dialog is not a BottomSheetDialog. Otherwise the sheet opens
        // expanded, skipCollapsed keeps it from stopping at the peek height, and isHideable =
        // false blocks dragging it shut.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        bottomSheetDialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = false
        }
        // Back press and outside taps still close the dialog, even though dragging cannot.
        isCancelable = true
    }

    fun setListener(listener: OnPaymentMethodSelectedListener) {
        this.listener = listener
    }

    override fun onModelClick(model: PaymentAddMethodAdapterModel) {
        // The listener is notified before the dismiss, so it gets the model while the sheet is
        // still attached.
        listener?.onPaymentMethodSelected(model)
        dismissBottomSheetSafely()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = EmptyListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        paymentMethodsAdapter = null
    }

    /**
     * Called here rather than in onViewCreated because the behavior settings are applied to the
     * dialog's sheet each time the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        configureBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    fun interface OnPaymentMethodSelectedListener {
        fun onPaymentMethodSelected(model: PaymentAddMethodAdapterModel)
    }

    companion object {
        private const val BUNDLE_KEY_BANK_DETAILS = "bank_details"

        fun newInstance(
            fragmentManager: FragmentManager, paymentMethods: List<AvailablePaymentMethodModel>
        ): PaymentAddMethodBottomSheetFragment =
            PaymentAddMethodBottomSheetFragment().apply {
                // The list is copied into an ArrayList because the bundle stores only that type.
                // The sheet is shown right away, tagged with the class's simple name, so callers
                // receive an instance that is already shown.
                arguments = Bundle().apply { putParcelableArrayList(BUNDLE_KEY_BANK_DETAILS, ArrayList(paymentMethods)) }
                show(fragmentManager, PaymentAddMethodBottomSheetFragment::class.java.simpleName)
            }
    }
}
