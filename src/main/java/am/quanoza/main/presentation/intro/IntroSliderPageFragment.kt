/*
 * Shows one page of an intro slider. It reads a topic index and a page index from its arguments,
 * looks up the matching content in the activity-scoped OnBoardingViewModel, and fills an image
 * pager and an HTML text view. When there is more than one image it also adds one dot indicator
 * per image. Pager page changes move the selected dot through indicatorViews, which
 * buildIndicators fills and onDestroyView empties. Each resume fades the pager in, then fades the
 * text in shortly afterwards.
 */
package am.quanoza.main.presentation.intro

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ItemIntroSliderLayoutBinding
import app.fragment.transition.dpToPx
import app.fragment.transition.fadeIn
import app.fragment.transition.setHtmlText
import am.quanoza.main.shared.base.BaseFragment
import onboarding.AddressListAdapter
import onboarding.OnBoardingViewModel
import am.quanoza.main.R

@AndroidEntryPoint(BaseFragment::class)
class IntroSliderPageFragment : Hilt_IntroSliderPageFragment<ItemIntroSliderLayoutBinding>(ItemIntroSliderLayoutBinding::inflate) {

    /**
     * Scoped to the host activity, so every page of the slider queries the same view model
     * instance.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()

    private val topicIndex by lazy { readTopicIndex() }
    private val pageIndex by lazy { readPageIndex() }
    /**
     * Resolved on first use in onViewCreated; a null result leaves both the pager and the text
     * unbound.
     */
    private val topicContent by lazy { loadTopicContent() }

    /**
     * Kept in footer order, so pager position n maps to indicator n. Emptying it with the view
     * stops a recreated view from appending new dots after stale ones.
     */
    private val indicatorViews = mutableListOf<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is what the readers return when an argument or the whole bundle is missing, for
        // example on an instance not built through newInstance. In that case this fails fast with
        // IllegalArgumentException.
        require(topicIndex != -1 && pageIndex != -1) {
            "Topic index and page index are required"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page callback is registered before any dots exist. That is harmless because
        // setSelectedIndicator returns early while the list is empty.
        bindContent()
        buildIndicators()
    }

    override fun onResume() {
        super.onResume()
        playEntranceAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        indicatorViews.clear()
    }

    private fun readTopicIndex(): Int = arguments?.getInt(BUNDLE_KEY_TOPIC_INDEX, -1) ?: -1

    private fun readPageIndex(): Int = arguments?.getInt(BUNDLE_KEY_PAGE_INDEX, -1) ?: -1

    private fun bindContent() {
        // Null content skips both the image and the text binding.
        val content = topicContent ?: return
        binding?.let { binding ->
            content.images?.let { images ->
                binding.pager.adapter = AddressListAdapter(images)
                // Keeps the dot highlight in step with swipes between images.
                binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        setSelectedIndicator(position)
                    }
                })
            }
            content.content?.let { text ->
                binding.contentTV.setHtmlText(text.localizedText())
            }
        }
    }

    private fun buildIndicators() {
        val content = topicContent ?: return
        val images = content.images ?: return

        binding?.let { binding ->
            val hasIndicators = images.size > 1
            if (hasIndicators) {
                binding.footer.visibility = View.VISIBLE
                images.forEachIndexed { index, _ ->
                    val indicator = View(requireContext()).apply {
                        // Each dot is an 8 dp square with 5 dp margins on every side, converted to
                        // pixels with the root view's context.
                        layoutParams = LinearLayout.LayoutParams(
                            DEFAULT_INDICATOR_SIZE_DP.dpToPx(binding.root.context),
                            DEFAULT_INDICATOR_SIZE_DP.dpToPx(binding.root.context)
                        ).apply {
                            setMargins(
                                DEFAULT_INDICATOR_MARGIN_DP.dpToPx(binding.root.context),
                                DEFAULT_INDICATOR_MARGIN_DP.dpToPx(binding.root.context),
                                DEFAULT_INDICATOR_MARGIN_DP.dpToPx(binding.root.context),
                                DEFAULT_INDICATOR_MARGIN_DP.dpToPx(binding.root.context)
                            )
                        }
                        setBackgroundResource(R.drawable.intro_slider_indicator)
                        // The first dot starts selected, matching the pager's initial page.
                        isSelected = index == 0
                    }
                    binding.footer.addView(indicator)
                    indicatorViews += indicator
                }
            } else {
                binding.footer.visibility = View.GONE
            }
        }
    }

    // Moves the selection highlight to the indicator of the given page.
    private fun setSelectedIndicator(index: Int) {
        if (indicatorViews.isEmpty()) return
        // Finds the highlighted dot by scanning the list rather than remembering it. When no dot
        // is selected this yields -1, which the range check skips.
        val previousIndex = indicatorViews.indexOfFirst { it.isSelected }
        if (previousIndex in indicatorViews.indices) {
            indicatorViews[previousIndex].isSelected = false
        }
        // An out-of-range position leaves every dot unselected.
        if (index in indicatorViews.indices) {
            indicatorViews[index].isSelected = true
        }
    }

    private fun loadTopicContent() = viewModel.getTip(topicIndex, pageIndex)

    private fun playEntranceAnimation() {
        binding?.let { binding ->
            binding.pager.fadeIn(300L, 200L)
            // Uses the calling thread's looper and delays the text fade by 100 ms, so the text
            // appears after the pager has started fading in.
            Looper.myLooper()?.let { looper ->
                Handler(looper).postDelayed({
                    binding.contentTV.fadeIn(300L, 200L)
                }, 100L)
            }
        }
    }

    companion object Factory {

        private const val BUNDLE_KEY_TOPIC_INDEX = "bundle_topic_index"
        private const val BUNDLE_KEY_PAGE_INDEX = "bundle_page_index"
        private const val DEFAULT_INDICATOR_SIZE_DP = 8
        private const val DEFAULT_INDICATOR_MARGIN_DP = 5

        /**
         * Builds the only instances that carry both index keys, which onCreate requires.
         */
        fun newInstance(topicIndex: Int, pageIndex: Int): Fragment =
            IntroSliderPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(BUNDLE_KEY_TOPIC_INDEX, topicIndex)
                    putInt(BUNDLE_KEY_PAGE_INDEX, pageIndex)
                }
            }
    }
}
