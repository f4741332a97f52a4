/*
 * Shows a survey as a bottom sheet that the user cannot cancel, with one question page per entry
 * of the SurveyModel passed in the arguments. The pages sit in a ViewPager2 that cannot be swiped,
 * so only the Next and Skip buttons move it forward. Each press reports a SurveyRequestModel for
 * the page being left to resultListener, and dismisses the sheet after the final page. When a page
 * after the first is selected, the pager and the sheet animate their heights to fit that page's
 * measured content. The three buttons ignore presses that come within 600 ms of the previous
 * accepted one.
 */
package am.quanoza.main.presentation.survey

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import am.quanoza.main.presentation.feedback.FeedbackBottomSheetFragment
import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.dpToPx
import app.resources.StyleIds
import app.resources.ThemeIds
import app.survey.model.SurveyModel
import app.ui.binding.PagerScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import onboarding.FragmentListPagerAdapter
import survey.SurveyRequestModel

class SurveyBottomSheetFragment :
	AboveKeyboardBottomSheetDialogFragment() {

	private var binding: PagerScreenBinding? = null
	private var pagerAdapter: FragmentListPagerAdapter? = null
	/**
	 * Question id of the page being left; the click listeners set it just before reporting a
	 * result.
	 */
	private var lastAnswerId: Long? = null
	override val themeResId = ThemeIds.bottomSheetDialog

	var resultListener: OnSurveyResultListener? = null

	/**
	 * Read once from the arguments. It is null when there are no arguments or the stored
	 * Parcelable is not a SurveyModel.
	 */
	private val surveyDataLazy = kotlin.lazy {
		arguments?.let { bundle ->
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				bundle.getParcelable(KEY_SURVEY_DATA, SurveyModel::class.java)
			} else {
				@Suppress("DEPRECATION")
				bundle.getParcelable<Parcelable>(KEY_SURVEY_DATA) as? SurveyModel
			}
		}
	}
	private val surveyData
		get() = surveyDataLazy.value

	/**
	 * Filled by addQuestionFragments, which onViewCreated must run before setupPager hands this
	 * list to the adapter.
	 */
	private val questionFragments = mutableListOf<SurveyQuestionFragment>()

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog =
			super.onCreateDialog(savedInstanceState) as BottomSheetDialog
		dialog.setCancelable(false)
		dialog.setCanceledOnTouchOutside(false)
		return dialog
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setCancelable(false)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = PagerScreenBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
		pagerAdapter = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		configureBottomSheet()
		setupClickListeners()
		addQuestionFragments()
		setupPager()
	}

	/**
	 * Each instance keeps its own last-click time, which starts at 0. With the 600 ms interval, an
	 * accepted click at 1000 means a click at 1400 is ignored and one at 1600 closes the sheet.
	 */
	private class CloseClickListener(
		private val lastClickTime: Ref.LongRef,
		private val intervalMs: Long,
		private val fragment: SurveyBottomSheetFragment
	) : View.OnClickListener {

		override fun onClick(v: View) {
			val now = SystemClock.elapsedRealtime()
			if (now - lastClickTime.element >= intervalMs) {
				lastClickTime.element = now
				fragment.dismissBottomSheetSafely()
			}
		}

	}

	private fun setupClickListeners() =
		binding?.apply {
			headerImage.setOnClickListener(
				CloseClickListener(Ref.LongRef(), 600, this@SurveyBottomSheetFragment)
			)
			nextButton.setOnClickListener(
				NextClickListener(Ref.LongRef(), 600, this@SurveyBottomSheetFragment, this)
			)
			secondaryButton.setOnClickListener(
				SkipClickListener(Ref.LongRef(), 600, this, this@SurveyBottomSheetFragment)
			)
		}

	private fun configureBottomSheet() {
		// requireDialog works here because onCreateDialog has already run. The non-null assertion
		// throws if the dialog has no view with Material's design_bottom_sheet id.
		BottomSheetBehavior.from(requireDialog().findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!).apply {
			isDraggable = false
			skipCollapsed = false
			isFitToContents = false
			isHideable = false
		}

	}

	private fun setupPager() {
		binding?.let { v ->
			pagerAdapter = FragmentListPagerAdapter(this, questionFragments)
			v.viewPager.apply {
				adapter = pagerAdapter
				orientation = ViewPager2.ORIENTATION_HORIZONTAL
				offscreenPageLimit = 1
				// Swiping is off, so pages change only through the Next and Skip handlers.
				isUserInputEnabled = false
				registerOnPageChangeCallback(
					object : ViewPager2.OnPageChangeCallback() {
						override fun onPageSelected(position: Int) {
							super.onPageSelected(position)
							if (position == questionFragments.size - 1) {
								v.nextButton.text = getString(StyleIds.finish)
							}
							// The first page keeps its initial height and is never resized here.
							if (position != 0) {
								resizeForPage(position)
							}
						}
					}
				)
			}
		}
	}

	private fun addQuestionFragments() {
		surveyData
			?.questions
			?.forEach { surveyQuestion ->
				val fragment = SurveyQuestionFragment.newInstance(surveyQuestion)
				// Next becomes enabled only when the question page reports a selection.
				fragment.setSelectionListener { hasSelection ->
					updateNextButton(hasSelection)
				}
				questionFragments.add(
					fragment
				)
			}
	}

	private fun resizeForPage(position: Int) {
		val currentBinding = binding
			?: return
		val targetFragment =
			childFragmentManager.findFragmentByTag("f${position}")
				?: return
		val view =
			targetFragment.view
				?: return

		// Posting the work puts the measuring after the page view's pending layout pass.
		view.post {
			applyPageHeights(view, currentBinding)
		}
	}

	private fun updateNextButton(hasSelection: Boolean) {
		binding?.nextButton?.isEnabled = hasSelection
	}

	/**
	 * For example, content of 400 px, a footer of 300 px and a 58dp value of 116 px give the pager
	 * 516 px and the root 816 px.
	 */
	private fun applyPageHeights(view: View, pageBinding: PagerScreenBinding) {
		val contentHeight = measureHeight(view)
		val viewPager = binding?.viewPager
			?: return
		viewPager.animateHeight(
			contentHeight + 58.dpToPx(pageBinding.root.context)
		)
		binding?.root?.animateHeight(
			contentHeight +
					getFooterHeight() + 58.dpToPx(pageBinding.root.context)
		)
	}

	private fun measureHeight(view: View): Int {
		// The page is measured at the pager's exact width with no height limit, which yields its
		// natural content height. The width is 0 when the binding is gone.
		val width = binding?.viewPager?.width ?: 0
		val widthSpec = View.MeasureSpec.makeMeasureSpec(
			width,
			View.MeasureSpec.EXACTLY
		)
		val heightSpec = View.MeasureSpec.UNSPECIFIED
		view.measure(widthSpec, heightSpec)
		return view.measuredHeight
	}

	private fun View.animateHeight(target: Int) {
		val start = height
		// When the height is already at the target, no animation starts. Otherwise the height runs
		// over 200 ms after a 300 ms delay, and layoutParams is reassigned on each frame so the
		// view lays out again.
		if (start == target) {
			return
		}
		ValueAnimator.ofInt(start, target).apply {
			duration = 200
			startDelay = 300
			addUpdateListener { animator ->
				val animatedValue = animator.animatedValue as Int
				layoutParams = layoutParams.apply {
					height = animatedValue
				}
			}
		}.start()
	}

	/**
	 * The sum is 0 once the binding has been released.
	 */
	private fun getFooterHeight(): Int {
		return binding?.let { v ->
			v.headerImage.height +
					v.nextButton.height + v.secondaryButton.height +
					(v.root.paddingBottom + v.root.paddingTop)
		} ?: 0
	}

	private class NextClickListener(
		private val lastClickTime: Ref.LongRef,
		private val intervalMs: Long,
		private val fragment: SurveyBottomSheetFragment,
		private val binding: PagerScreenBinding
	) : View.OnClickListener {

		override fun onClick(v: View) {
			val now = SystemClock.elapsedRealtime()
			// Same throttle as CloseClickListener: a press within 600 ms of the last accepted one
			// does nothing.
			if (now - lastClickTime.element < intervalMs) return
			lastClickTime.element = now
			// The adapter exists only between setupPager and onDestroyView.
			if (fragment.pagerAdapter != null) {
				val position = binding.viewPager.currentItem
				val questionId = fragment.surveyData?.questions?.get(position)?.questionId
				fragment.lastAnswerId = questionId
				// The pager moves forward before the result is built, but the result still reads
				// the answers from the page at the old position.
				binding.viewPager.currentItem = position + 1

				val tag = "f${position}"
				val questionFragment =
					fragment.childFragmentManager.findFragmentByTag(tag) as SurveyQuestionFragment

				fragment.resultListener?.let { listener ->
					val answerId = fragment.lastAnswerId ?: return
					listener.onSurveyCompleted(
						SurveyRequestModel(
							questionId = answerId,
							status = "completed",
							rate = questionFragment.getSelectedNumber(),
							message = questionFragment.getAnswerText()
						)
					)
				}

				// Next stays disabled until the newly shown page reports a selection.
				fragment.binding?.nextButton?.isEnabled = false
				val adapter = fragment.pagerAdapter
				// For example, with 3 questions a press on position 2 meets 2 >= 2, so the sheet
				// dismisses.
				if (adapter != null && position >= adapter.itemCount - 1) {
					fragment.dismissBottomSheetSafely()
				}
			}
		}

	}

	private class SkipClickListener(
		private val lastClickTime: Ref.LongRef,
		private val intervalMs: Long,
		private val binding: PagerScreenBinding,
		private val fragment: SurveyBottomSheetFragment
	) : View.OnClickListener {

		/**
		 * Mirrors NextClickListener, but reports status "skipped" without reading the page, so no
		 * page lookup or cast happens.
		 */
		override fun onClick(v: View) {
			val now = SystemClock.elapsedRealtime()
			if (now - lastClickTime.element < intervalMs) return
			lastClickTime.element = now
			val position = binding.viewPager.currentItem
			val questionId = fragment.surveyData?.questions?.get(position)?.questionId
			fragment.lastAnswerId = questionId
			binding.viewPager.currentItem = position + 1

			fragment.resultListener?.let { listener ->
				val answerId = fragment.lastAnswerId ?: return
				listener.onSurveyCompleted(
					SurveyRequestModel(
						questionId = answerId,
						status = "skipped",
						rate = null,
						message = null
					)
				)
			}

			fragment.binding?.nextButton?.isEnabled = false
			val adapter = fragment.pagerAdapter
			if (adapter != null && position >= adapter.itemCount - 1) {
				fragment.dismissBottomSheetSafely()
			}
		}

	}

	/**
	 * Declared as a fun interface so that callers can assign a lambda.
	 */
	fun interface OnSurveyResultListener {

		fun onSurveyCompleted(result: SurveyRequestModel)

	}

	companion object {
		private const val KEY_SURVEY_DATA = "survey_data"

		/**
		 * Creates the sheet and shows it at once, under FeedbackBottomSheetFragment's simple name
		 * as the tag. resultListener is only read when a button is pressed, so callers can set it
		 * on the returned fragment.
		 */
		fun newInstance(
			fragmentManager: FragmentManager,
			surveyData: SurveyModel
		): SurveyBottomSheetFragment {
			val fragment = SurveyBottomSheetFragment()
			val args = Bundle().apply {
				putParcelable(KEY_SURVEY_DATA, surveyData)
			}
			fragment.arguments = args
			fragment.show(
				fragmentManager,
				FeedbackBottomSheetFragment::class.java.simpleName
			)
			return fragment
		}

	}

}
