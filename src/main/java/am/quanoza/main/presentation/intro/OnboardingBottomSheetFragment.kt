/*
 * Shows a full-screen onboarding bottom sheet that cannot be cancelled, with pages taken from the
 * topic list held by the activity-scoped OnBoardingViewModel. onCreate reads the topics.
 * onViewCreated then wires the buttons and flattens the topics into two parallel lists, page
 * fragments and page data, which stay the same length and are indexed by pager position. It
 * attaches those lists to a ViewPager2 and builds one dot per page. Each page selection copies
 * that page's command and topic id into pageKey and pageId and refreshes the title, buttons and
 * dots. The closing buttons hand an OnboardingActionRequestBody to listener and dismiss the sheet,
 * and destroying the fragment clears the view model.
 */
package am.quanoza.main.presentation.intro

import analytics.Analytics
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentOnboardingBottomSheetBinding
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.dpToPx
import app.fragment.transition.setPaddingNullableWithDefaults
import app.onboarding.model2.OnboardingPageType
import app.ui.util.ScreenMetrics
import onboarding.OnBoardingViewModel
import onboarding.FragmentListPagerAdapter
import onboarding2.OnboardingActionRequestBody
import resources.Drawables
import app.onboarding.model.OnboardingPageData
import app.onboarding.model.OnboardingTopicModel

/**
 * Hilt generates Hilt_OnboardingBottomSheetFragment, which this class extends, and the annotation
 * argument names BottomSheetDialogFragment as the real base.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class OnboardingBottomSheetFragment : Hilt_OnboardingBottomSheetFragment()  {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every helper reaches views through
     * binding?.let and does nothing while no view exists.
     */
    private var binding: FragmentOnboardingBottomSheetBinding? = null
    /**
     * Parallel to pageItems: the element at an index is the pager page at that position, and both
     * lists grow only in buildPages.
     */
    private var pageFragments: MutableList<Fragment> = mutableListOf()
    private var pageItems: MutableList<OnboardingPageData> = mutableListOf()
    /**
     * Command and topic id of the selected page, written in onPageSelected and read by the closing
     * buttons; both stay null until a page is selected.
     */
    private var pageKey: String? = null
    private var pageId: Int? = null
    /**
     * Set by the caller, it receives the request built when a closing button is tapped.
     */
    var listener: OnResultListener? = null
    private var indicatorViews: MutableList<View> = mutableListOf()
    /**
     * Snapshot of the topic list taken in onCreate, so later changes to the view model state are
     * not picked up.
     */
    private var slideGroups: List<OnboardingTopicModel> = emptyList()

    private val viewModel: OnBoardingViewModel by activityViewModels()

    interface OnResultListener {
        fun onResult(request: OnboardingActionRequestBody)
    }

    companion object {
        fun newInstance(): OnboardingBottomSheetFragment {
            return OnboardingBottomSheetFragment()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = BottomSheetDialog(requireContext(), theme)
        // Expansion runs when the dialog is shown rather than at creation.
        dialog.setOnShowListener { di -> expandBottomSheet(dialog, di) }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps no longer dismiss the sheet, so only the buttons close it.
        isCancelable = false
        // A null state gives an empty list, which yields no pages.
        slideGroups = viewModel.onBoardingState.value?.topicList ?: emptyList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnboardingBottomSheetBinding
            .inflate(inflater, container, false)
        setupInsets()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed, not just its view, and clears the model
        // shared with the activity.
        viewModel.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: buildPages fills the lists that setupViewPager and setupIndicators size
        // themselves from.
        setupButtons()
        buildPages()
        setupViewPager()
        setupIndicators()
    }


    // МЕТОД: Расширение BottomSheet на весь экран
    private fun expandBottomSheet(dialog: BottomSheetDialog, di: DialogInterface) {
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = dialog.behavior
            // Expanded and not hideable, the sheet cannot be hidden by dragging it down.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false

            val layoutParams = bottomSheet.layoutParams
            // MATCH_PARENT makes the sheet container fill the dialog height instead of wrapping
            // its content.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams

            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decor, and setupInsets
            // then adds the navigation bar height as bottom padding.
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
    }
    private fun setupButtons() {
        binding?.let { binding ->
            // Кнопка пропуска
            binding.skipBtn.setOnClickListener(object : View.OnClickListener {
                // Each listener keeps its own last-click time, so the 600 ms window applies per
                // button: a tap at 1000 ms passes, a tap at 1400 ms is ignored, and a tap at 1700
                // ms passes.
                private var lastClickTime = 0L
                private val debounceInterval = 600L

                override fun onClick(v: View) {
                    val currentTime = SystemClock.elapsedRealtime()
                    if (currentTime - lastClickTime < debounceInterval) return
                    lastClickTime = currentTime

                    Analytics.logEvent("event_onboarding_close")
                    listener?.let {
                        // This return leaves onClick itself, so if a listener is set and no page
                        // is selected yet, the sheet is not dismissed either.
                        val pageId = pageId ?: return
                        // Skip reports the literal action "skipped" with the current topic id,
                        // while the start buttons send pageKey instead.
                        it.onResult(OnboardingActionRequestBody("skipped", pageId))
                    }
                    dismissBottomSheetSafely()
                }
            })

            // Кнопка "Далее"
            binding.nextButton.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                private val debounceInterval = 600L

                override fun onClick(v: View) {
                    val currentTime = SystemClock.elapsedRealtime()
                    if (currentTime - lastClickTime < debounceInterval) return
                    lastClickTime = currentTime

                    // Moves forward only when a later page exists. With 3 pages at item 1,
                    // nextItem 2 is shown with animation; from item 2, nothing happens.
                    if (binding.viewPager.adapter != null) {
                        val nextItem = binding.viewPager.currentItem + 1
                        if (nextItem < binding.viewPager.adapter!!.itemCount) {
                            val eventName = "event_onboarding_next"
                            Analytics.logEvent(eventName, "next_page" to nextItem)
                            binding.viewPager.setCurrentItem(nextItem, true)
                        }
                    }
                }
            })

            binding.getStartSmallButton.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                private val debounceInterval = 600L

                override fun onClick(v: View) {
                    val currentTime = SystemClock.elapsedRealtime()
                    if (currentTime - lastClickTime < debounceInterval) return
                    lastClickTime = currentTime

                    Analytics.logEvent("event_onboarding_close")
                    listener?.let {
                        val pageId = pageId ?: return
                        // Sends the selected page's command and topic id, and the big start button
                        // builds the same request.
                        it.onResult(OnboardingActionRequestBody(pageKey, pageId))
                    }
                    dismissBottomSheetSafely()
                }
            })

            binding.getStartedBigButton.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                private val debounceInterval = 600L

                override fun onClick(v: View) {
                    val currentTime = SystemClock.elapsedRealtime()
                    if (currentTime - lastClickTime < debounceInterval) return
                    lastClickTime = currentTime

                    Analytics.logEvent("event_onboarding_close")
                    listener?.let {
                        val pageId = pageId ?: return
                        it.onResult(OnboardingActionRequestBody(pageKey, pageId))
                    }
                    dismissBottomSheetSafely()
                }
            })
        }
    }

    private fun buildPages() {
        // i is the topic index and j the page index within that topic, and the page fragments
        // receive both to find their content.
        for ((i, group) in slideGroups.withIndex()) {
            for ((j, page) in group.pages.withIndex()) {

                // Создаём модель текущей страницы
                val pageModel = OnboardingPageData(
                    topicId = group.topicId,
                    actionText = group.actions.text,
                    actionCommand = group.actions.command,
                    isRequired = group.isRequired
                )

                // An item and a fragment are added only for WEB_VIEW and GENERAL layouts.

                // Выбираем нужный тип фрагмента по layout
                when (page.layout) {

                    OnboardingPageType.WEB_VIEW -> {
                        pageFragments.add(
                            IntroSlideWebViewPageFragment
                                .newInstance(i, j)
                        )
                    }

                    OnboardingPageType.GENERAL -> {
                        pageFragments.add(
                            IntroSliderPageFragment
                                .newInstance(i, j)
                        )
                    }

                    else -> continue
                }

                // Reached only after a fragment was added, which keeps pageItems index-aligned
                // with pageFragments.
                pageItems.add(pageModel)
            }
        }
    }

    private fun setupViewPager() {
        binding?.let { binding ->
            val adapter = FragmentListPagerAdapter(this, pageFragments)
            binding.apply {
                // With a single page only the big start button shows. With more pages the next
                // button shows, and updateButtons reveals the small start button on the last page.
                if (pageFragments.size == 1) {
                    getStartedBigButton.visibility = View.VISIBLE
                    getStartSmallButton.visibility = View.GONE
                    nextButton.visibility = View.GONE
                } else {
                    getStartedBigButton.visibility = View.GONE
                    getStartSmallButton.visibility = View.GONE
                    nextButton.visibility = View.VISIBLE
                }
            }
            binding.viewPager.apply {
                this.adapter = adapter

                // Устанавливаем горизонтальное направление
                orientation = ViewPager2.ORIENTATION_HORIZONTAL

                // Keeps up to 2 pages alive on each side of the current one; at position 3, for
                // example, pages 1 to 5 are kept.
                offscreenPageLimit = 2  // Кэшируем 2 страницы вперед/назад
                isUserInputEnabled = true  // Разрешаем свайпы

                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // pageItems is indexed by pager position, which works because it holds one
                        // entry per fragment.
                        pageKey = pageItems[position].actionCommand
                        pageId = pageItems[position].topicId
                        binding.titleText.text = pageItems[position].actionText
                        binding.getStartedBigButton.text = pageItems[position].actionText
                        // The last page never shows skip, and other pages show it unless their
                        // topic is required.
                        if (position == (pageFragments.size - 1)) {
                            binding.skipBtn.visibility = View.GONE
                        } else {
                            val shouldShow = pageItems[position].isRequired
                            binding.skipBtn.visibility = if (shouldShow) View.GONE else View.VISIBLE
                        }
                        updateButtons(position)
                    }
                })
            }
        }
    }

    private fun updateButtons(position: Int) {
        binding?.let {
            // Example with 3 pages: positions 0 and 1 show next, and position 2 hides next and
            // shows the small start button. With one page the small button stays hidden, leaving
            // the big button set in setupViewPager.
            if (position == pageFragments.size - 1) {
                it.nextButton.visibility = View.GONE
                it.getStartSmallButton.visibility =
                    if (pageFragments.size == 1) View.GONE else View.VISIBLE
            } else {
                it.nextButton.visibility = View.VISIBLE
                it.getStartSmallButton.visibility = View.GONE
            }
        }
        updateIndicator(position)
    }

    private fun setupIndicators() {
        binding?.let { binding ->
            if (pageFragments.size > 1) {
                binding.indicatorsLayout.visibility = View.VISIBLE
            } else {
                binding.indicatorsLayout.visibility = View.GONE
            }

            // Создаем индикаторы программно
            for (i in pageFragments.indices) {
                // Each dot is an 8 dp square with 5 dp margins on every side, and
                // bg_onboarding_indicator's selected state marks the current page.
                val indicator = View(requireContext())
                val params = LinearLayout.LayoutParams(
                    8.dpToPx(binding.root.context),
                    8.dpToPx(binding.root.context),
                )

                params.setMargins(
                    5.dpToPx(binding.root.context),
                    5.dpToPx(binding.root.context),
                    5.dpToPx(binding.root.context),
                    5.dpToPx(binding.root.context)
                )
                indicator.layoutParams = params
                indicator.setBackgroundResource(Drawables.bg_onboarding_indicator)
                // Exactly one dot starts selected, which updateIndicator depends on.
                indicator.isSelected = (i == 0) // Первый индикатор активен
                binding.indicatorsLayout.addView(indicator)
                indicatorViews.add(indicator)
            }
        }
    }

    private fun updateIndicator(position: Int) {
        // Finds the one selected dot and moves the selection: going from page 0 to 1 clears index
        // 0 and sets index 1.
        val currentIndex = indicatorViews.indexOfFirst { it.isSelected }
        indicatorViews[currentIndex].isSelected = false
        indicatorViews[position].isSelected = true
    }

    private fun setupInsets() {
        binding?.let { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.root
            ) { _, insets ->
                insets.let {
                    // The inset values are ignored; the root's bottom is padded by
                    // ScreenMetrics.navigationBarHeight so content stays above the navigation bar
                    // in the no-limits window.
                    this@OnboardingBottomSheetFragment.binding?.root?.
                    setPaddingNullableWithDefaults(bottom = ScreenMetrics.navigationBarHeight)
                }
                // The insets are returned unconsumed, so child views still receive them.
                return@setOnApplyWindowInsetsListener insets
            }
        }
    }

}
