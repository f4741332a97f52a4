/*
 * Shows one onboarding tip page in a WebView. newInstance stores a topic index and a page index in
 * the fragment arguments. onViewCreated checks both indices and then calls loadContent.
 * loadContent gets the tip's localized content from the activity-scoped OnBoardingViewModel. If
 * the content passes isValidUrl it is loaded as a URL; otherwise it is wrapped in a minimal HTML
 * page and loaded as data.
 */
package am.quanoza.main.presentation.intro

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.shared.base.BaseFragment
import app.ui.binding.ItemIntroSliderWebviewLayoutBinding
import app.fragment.transition.isValidUrl
import onboarding.OnBoardingViewModel

@AndroidEntryPoint(BaseFragment::class)
class IntroSlideWebViewPageFragment :
    Hilt_IntroSlideWebViewPageFragment<ItemIntroSliderWebviewLayoutBinding>(ItemIntroSliderWebviewLayoutBinding::inflate) {

    /**
     * Read lazily from the arguments. The value is -1 when there are no arguments or the key is
     * absent, and onViewCreated rejects -1.
     */
    private val topicIndex: Int by lazy {
        arguments?.getInt(
            "bundle_topic_index",
            -1,
        ) ?: -1
    }
    private val pageIndex: Int by lazy {
        arguments?.getInt(
            "bundle_page_index",
            -1,
        ) ?: -1
    }

    /**
     * Scoped to the host activity, so every page fragment in that activity shares this one
     * ViewModel instance.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()

    companion object {

        // The indices go into arguments rather than constructor parameters, so they survive when
        // the system recreates the fragment with its no-argument constructor.
        fun newInstance(
            topicIndex: Int,
            pageIndex: Int,
        ): Fragment = IntroSlideWebViewPageFragment().apply {
            arguments = Bundle().apply {
                putInt(
                    "bundle_topic_index",
                    topicIndex,
                )
                putInt(
                    "bundle_page_index",
                    pageIndex,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws IllegalArgumentException when either index is still -1. This happens when the
        // fragment was built without newInstance, or when -1 was passed to it.
        require(topicIndex != -1 && pageIndex != -1) {
            "Topic index and page index are required"
        }
        loadContent()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadContent() {
        // When the binding is null, nothing is loaded.
        binding?.let { binding ->
            binding.contentLayout.apply {
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                // Cached resources are used even if they have expired; the network is used only
                // when nothing is cached.
                settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                settings.domStorageEnabled = true
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.javaScriptEnabled = true
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to another app.
                webViewClient = WebViewClient()
                // The WebView state is not saved or restored, so the content is loaded fresh each
                // time the view is created.
                isSaveEnabled = false
                isSaveFromParentEnabled = false

                // The value is null if the tip, its content or its localized text is missing.
                val htmlContent =
                    viewModel.getTip(topicIndex, pageIndex)?.content?.localizedText()

                if (htmlContent != null && htmlContent.isValidUrl()) {
                    loadUrl(htmlContent)
                } else {
                    // Wrap the fragment in a page with a mobile viewport
                    val data = """
    <html>
      <head>
        <meta name="viewport" content="width=device-width, initial-scale=1.0">
      </head>
      <body>
        ${htmlContent.orEmpty()}
      </body>
    </html>
                    """.trimIndent()

                    // No base URL and no history URL are given. A null htmlContent produces a page
                    // with an empty body.
                    loadDataWithBaseURL(
                        null,
                        data,
                        "text/html",
                        "UTF-8",
                        null,
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
