/*
 * Shows a shuttle code as caption text and as a QR image in a bottom sheet, while raising the
 * window brightness to full. The companion show stores the code in the fragment arguments, and
 * shuttleCode reads it back each time it is used. onViewCreated wires two debounced buttons that
 * both dismiss the sheet, draws the code, saves the current brightness and then sets it to full;
 * onDestroyView puts the saved value back. onStart keeps the sheet fully expanded and not
 * draggable.
 */
package am.quanoza.main.presentation.main.order

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.HeaderItemBinding
import app.fragment.transition.createQrCode
import app.fragment.transition.dismissBottomSheetSafely

class ShuttleQrCodeBottomSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a safe call.
     */
    private var binding: HeaderItemBinding? = null
    /**
     * Window brightness read before this sheet changes it; it stays null when there is no activity
     * at that point, and then nothing is restored.
     */
    private var savedBrightness: Float? = null

    /**
     * Read from the arguments on each access; a missing key gives an empty string, which
     * showQrCode treats as a reason to close. requireArguments throws if the sheet was made
     * without arguments, so create it through show.
     */
    private val shuttleCode: String
        get() = requireArguments().getString(ARG_SHUTTLE_CODE, "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = HeaderItemBinding.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Restores the value saved in onViewCreated; saving and the switch to full brightness
        // happen there even when showQrCode has already asked to dismiss, so this restore still
        // has a value to apply.
        savedBrightness?.let { setScreenBrightness(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        showQrCode()
        // Must come before the next line; read after it, the saved value would be 1.0 and the
        // earlier brightness would be lost.
        savedBrightness = activity?.window?.attributes?.screenBrightness
        setScreenBrightness(1.0f)
    }

    override fun onStart() {
        super.onStart()
        expandSheet()
    }

    private fun setupClickListeners() {
        binding?.run {
            // Ignore repeated taps within 600 ms
            var lastCloseClickTime = 0L
            // Each listener keeps its own timestamp in its closure, so a tap on one button does
            // not hold back the other.
            iconView.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastCloseClickTime >= 600L) {
                    lastCloseClickTime = elapsedRealtime
                    dismissBottomSheetSafely()
                }
            }
            var lastOkClickTime = 0L
            actionButton.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastOkClickTime >= 600L) {
                    lastOkClickTime = elapsedRealtime
                    dismissBottomSheetSafely()
                }
            }
        }
    }

    private fun showQrCode() {
        // An empty code closes the sheet without drawing; the brightness steps in onViewCreated
        // still run after this returns.
        if (shuttleCode == "") { dismissBottomSheetSafely(); return }
        binding?.run {
            captionView.text = shuttleCode
            // The QR bitmap built from the code goes into closeView, while captionView shows the
            // same code as text.
            closeView.setImageBitmap(shuttleCode.createQrCode())
        }
    }

    private fun setScreenBrightness(screenBrightness: Float) {
        activity?.let {
            // Assigning the attributes back to the window is what applies the change; editing the
            // returned object alone does not.
            it.window.attributes = it.window.attributes.apply {
                this.screenBrightness = screenBrightness
            }
        }
    }

    /**
     * Called from onStart, when the fragment's dialog exists; a dialog that is not a
     * BottomSheetDialog is left unchanged.
     */
    private fun expandSheet() {
        (dialog as? BottomSheetDialog)?.run {
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With the state expanded, collapsing skipped and dragging off, the sheet stays
                // fully open until a button or a dialog cancel closes it.
                skipCollapsed = true
                isDraggable = false
            }
            isCancelable = true
        }
    }

    companion object {

        private const val ARG_SHUTTLE_CODE = "shuttle_code"

        /**
         * Puts the code into the arguments before showing, so shuttleCode can read it, and returns
         * the shown instance tagged with the class's simple name.
         */
        fun show(fragmentManager: FragmentManager, shuttleCode: String): ShuttleQrCodeBottomSheet {
            return ShuttleQrCodeBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_SHUTTLE_CODE, shuttleCode)
                }
                show(fragmentManager, ShuttleQrCodeBottomSheet::class.java.simpleName)
            }
        }

    }

}
