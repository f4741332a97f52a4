/*
 * Shows one web page in a WebView, with the URL passed as the "url" argument by newInstance. Both
 * the system back action and the on-screen back image go through handleBack. handleBack first
 * steps back through the page's history, and only when none is left does it notify the listener
 * and leave. The binding exists only between onCreateView and onDestroyView, and requiredBinding
 * throws outside that window.
 */
package am.quanoza.main.shared.utils

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.ui.binding.WebPageBinding
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.popFragmentsOrFinish
import kotlin.jvm.internal.Ref

class WebViewFragment : Fragment() {

    private var binding: WebPageBinding? = null
    private val requiredBinding: WebPageBinding
        get() = binding!!
    private var listener: OnBackListener? = null

    interface OnBackListener {
        fun onBack()
    }

    fun setOnBackListener(listener: OnBackListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = WebPageBinding.inflate(inflater, container, false)

        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the view hierarchy once the view is gone, while the
        // fragment instance may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Routes the system back action through the same path as the back image, so web history is
        // unwound first.
        addBackPressedCallback {
            handleBack()
        }

        setupWebView()
        setupBackButton()
    }

    private fun setupBackButton() {
        with(requiredBinding) {
            // Holds the time of the last handled click; for example, a click at 10,000 ms is
            // handled, one at 10,400 ms is ignored and one at 10,650 ms is handled.
            val lastClickTime = Ref.LongRef()

            // Clicks within 600 ms of the last handled one are ignored
            backImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime.element >= 600L) {
                        lastClickTime.element = now
                        handleBack()
                    }
                }
            })
        }
    }

    private fun setupWebView() {
        with(requiredBinding) {
            web.run {
                // Without a "url" argument the WebView is left unconfigured and blank.
                val url = arguments?.getString("url") ?: return@run

                scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                with(settings) {
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                    builtInZoomControls = false
                    setSupportZoom(false)
                }
                // Setting a plain WebViewClient keeps link navigations inside this WebView instead
                // of handing them to another app.
                webViewClient = object : WebViewClient() {}

                val cookieManager = CookieManager.getInstance()
                // Third-party cookies are accepted for this WebView only.
                cookieManager.setAcceptThirdPartyCookies(web, true)

                loadUrl(url)
            }
        }
    }

    private fun handleBack() {
        with(requiredBinding) {
            if (web.canGoBack()) {
                web.goBack()
                return
            }

            // The listener is told before the fragment is popped or the host finishes.
            listener?.onBack()
            popFragmentsOrFinish()
        }
    }

    companion object {

        /**
         * Stores the URL under the same "url" key that setupWebView reads.
         */
        fun newInstance(url: String): WebViewFragment {
            return WebViewFragment().apply {
                val bundle = Bundle().apply {
                    putString("url", url)
                }
                arguments = bundle
            }
        }
    }
}
