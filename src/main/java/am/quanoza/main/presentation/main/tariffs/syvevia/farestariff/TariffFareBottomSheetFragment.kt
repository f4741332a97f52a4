/*
 * Shows fare details as HTML in a web view inside a bottom sheet dialog. The companion show stores
 * a SyveViaFareModel in the fragment arguments and displays the fragment. In onViewCreated the
 * sheet is configured, then the web view and close button are set up, and only then is the model's
 * HTML loaded from the arguments. The view binding lives from onCreateView to onDestroy, and every
 * setup step reaches it through safe calls.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia.farestariff

import app.ui.binding.WebViewBinding
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.fragment.transition.dismissBottomSheetSafely
import tariff2.SyveViaFareModel
import app.ui.util.ScreenMetrics

class TariffFareBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; the helpers use safe calls on it, so they do
     * nothing while it is null.
     */
    private var binding: WebViewBinding? = null

    private fun setupCloseButton() {
        binding?.closeButtonImageView?.setOnClickListener(object : View.OnClickListener {
            // Belongs to this one listener, so the debounce applies only to the close button;
            // starting at 0 lets the first tap through, since time since boot is normally far past
            // 600 ms.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTime = SystemClock.elapsedRealtime()

                // Ignores repeated taps within 600 ms of the last handled one
                if ((currentTime - lastClickTime) < 600L) {
                    return
                }

                lastClickTime = currentTime
                dismissBottomSheetSafely()
            }
        })
    }

    private fun loadFareContent() {
        // Both the base URL and the history URL are null, so the HTML is loaded as plain data;
        // getSyveVia throws here if the arguments hold no model.
        binding?.fareWebView?.loadDataWithBaseURL(
            null,
            getSyveVia().syveViaFareHtmlContent,
            "text/html",
            "UTF-8",
            null
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding?.let {
            with(it.fareWebView.settings) {
                javaScriptEnabled = true
            }
            // A plain WebViewClient keeps any link the page follows inside this web view rather
            // than handing it to another app.
            it.fareWebView.webViewClient = WebViewClient()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureBottomSheet()
        setupWebView()
        setupCloseButton()
        // Runs last, so the page loads with JavaScript already on and the client already set.
        loadFareContent()
    }

    private fun configureBottomSheet() {
        (dialog as? BottomSheetDialog)?.let { dialog ->
            val behavior = dialog.behavior

            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.isFitToContents = true
            behavior.isDraggable = true
            isCancelable = true
            // Together with the expanded state, this makes a downward drag hide the sheet instead
            // of leaving it collapsed.
            behavior.skipCollapsed = true

            // Caps the height at ScreenMetrics.percentOfHeight(95), so with fit-to-contents the
            // sheet grows with its content only up to that limit.
            behavior.maxHeight = ScreenMetrics.percentOfHeight(95)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * From Android 13 (TIRAMISU) the typed lookup is used; on older versions the untyped lookup
     * plus a safe cast yields null for a wrong type. Missing arguments, a missing key or a wrong
     * type all end in the NullPointerException.
     */
    private fun getSyveVia(): SyveViaFareModel {
        return arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(TARIFF_DETAILS_KEY, SyveViaFareModel::class.java)
            } else bundle.getParcelable<Parcelable>(TARIFF_DETAILS_KEY) as? SyveViaFareModel
        } ?: throw NullPointerException("Tariff details cant be null")
    }

    companion object {

        private const val TARIFF_DETAILS_KEY = "tariff_fare_details"

        fun show(
            fragmentManager: FragmentManager,
            syveVia: SyveViaFareModel
        ): TariffFareBottomSheetFragment {
            val fragment = TariffFareBottomSheetFragment()
            // Stored under the same key that getSyveVia reads, so the model is there again
            // when the fragment is recreated.
            fragment.arguments = Bundle().apply { putParcelable(TARIFF_DETAILS_KEY, syveVia) }
            fragment.show(
                fragmentManager,
                TariffFareBottomSheetFragment::class.java.simpleName
            )
            return fragment
        }
    }
}
