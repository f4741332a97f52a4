/*
 * Shows one survey question as a row or two of numbered rating buttons plus an optional free-text
 * answer, all built from a parcelable model passed in the fragment arguments. newInstance puts the
 * model into the arguments, and bindData reads it back once the view exists, builds the buttons
 * and fills the texts. A tap on a button goes through selectOption, which keeps one highlighted
 * button and reports through selectionListener that an answer exists. The host reads the result
 * with getSelectedNumber and getAnswerText. While started, the fragment listens on the EventBus so
 * it can drop the text field's focus when the keyboard closes.
 */
package am.quanoza.main.presentation.survey

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.FragmentSurveyQuestionBinding
import am.quanoza.main.shared.base.BaseFragment
import app.ui.util.ScreenMetrics
import app.events.EventBus
import app.events.EventListener
import app.events.EventType
import app.fragment.transition.dpToPx
import app.fragment.transition.focusAndSelectEnd
import app.fragment.transition.hideKeyboard
import app.fragment.transition.setBackgroundTint
import app.fragment.transition.setFontResource
import app.fragment.transition.setOnEditorDoneListener
import app.survey.model.SurveyQuestionsModel
import resources.AppColors
import resources.AppDrawables
import app.resources.DefaultDrawableResources

class SurveyQuestionFragment :
    BaseFragment<FragmentSurveyQuestionBinding>(FragmentSurveyQuestionBinding::inflate), EventListener {

    /**
     * Reads the arguments only on first access; on API 33 and up the typed getter is used, and
     * below that the untyped result is safe-cast, so a missing bundle, missing key or wrong type
     * all give null.
     */
    private val dataLazy: Lazy<SurveyQuestionsModel?> = lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable(DATA, SurveyQuestionsModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(DATA) as? SurveyQuestionsModel
            }
        }
    }

    private fun getData(): SurveyQuestionsModel? {
        return dataLazy.value
    }

    /**
     * Only the current button, so the previous highlight can be undone; cleared in onDestroyView
     * so it does not outlive the views.
     */
    private var selectedView: TextView? = null
    private var selectionListener: ((Boolean) -> Unit)? = null

    private fun bindData() {
        // A null model gives zero, so no buttons are built and both rows are emptied.
        val count = getData()?.rateCount ?: 0
        renderOptions(rateCount = count)
        // Reports "nothing selected" after every rebuild; a listener set after onViewCreated
        // misses this first call.
        selectionListener?.invoke(false)

        binding?.apply {
            answerEditText.run {
                // The field is made visible only for questions that accept a message; otherwise
                // its visibility stays as the layout sets it.
                if (getData()?.hasMessage == true) {
                    visibility = View.VISIBLE
                    setOnEditorDoneListener {
                        this.focusAndSelectEnd()
                    }
                }
            }


            descriptionText.text = getData()?.description
            questionText.text = getData()?.question
            highRatingText.text = getData()?.highRatingText
            lowRatingText.text = getData()?.lowRatingText
        }
    }

    fun getAnswerText(): String {
        // Returns an empty string both when the view is gone and when nothing was typed.
        return binding?.answerEditText?.text?.toString() ?: ""
    }

    private fun selectOption(view: TextView) {
        // Resets the old button to the default look; with no activity attached the whole method
        // returns here, leaving the selection unchanged.
        selectedView?.let {
            it.setBackgroundTint(AppColors.optionBackground)
            it.setTextColor(activity?.getColor(android.R.color.black) ?: return)
        }

        view.setBackgroundTint(AppColors.accent)
        view.setTextColor(activity?.getColor(AppColors.onAccent) ?: return)
        selectedView = view
        selectionListener?.invoke(true)

        hideKeyboard()
    }

    /**
     * The selected value is read back from the button label, so it equals the number the button
     * shows.
     */
    fun getSelectedNumber(): Int? = selectedView?.text?.toString()?.toIntOrNull()

    private fun renderOptions(rateCount: Int) {
        val hostContext = context ?: return
        // Above five options, the top four values go into the large row and the rest into the small row
        val rowSize: Int = when {
            rateCount <= 5 -> {
                rateCount
            }

            else -> {
                rateCount.minus(4)
            }
        }
        if (rateCount > 5) {
            // With rateCount 10 this gives 7, so the large row shows 7..10: always four buttons.
            val firstRow = rateCount.minus(3)
            binding?.largeScaleContainer?.visibility = View.VISIBLE

            (binding?.largeScaleContainer ?: return).apply {
                removeAllViews()
                for (i in firstRow..rateCount) {
                    val view = TextView(hostContext).apply {
                        id = View.generateViewId()
                        text = i.toString()
                        gravity = Gravity.CENTER
                        textSize = 20f
                        setAutoSizeTextTypeUniformWithConfiguration(
                            8,
                            20,
                            1, // step size (Auto-size steps)
                            TypedValue.COMPLEX_UNIT_SP
                        )
                        setFontResource(DefaultDrawableResources.optionFont)
                        setPadding(16, 16, 16, 16)
                        setTextColor(ContextCompat.getColor(hostContext, android.R.color.black))
                        setBackgroundResource(AppDrawables.optionShape)
                        setBackgroundTint(AppColors.optionBackground)
                        // Ignore repeated taps within 600 ms
                        var lastClickTime = 0L
                        setOnClickListener {
                            val now = SystemClock.elapsedRealtime()
                            if (now - lastClickTime >= 600) {
                                lastClickTime = now
                                selectOption(this)
                            }
                        }
                    }

                    val screenWidth = ScreenMetrics.getWidth()
                    // Width is 85% of the screen divided by rowSize, using integer division first:
                    // 1080 px over 6 gives 180, then 153. In this row rowSize is still the small
                    // row's count, not four.
                    var itemWidth = ((screenWidth / rowSize).plus((screenWidth / rowSize).times(-0.15))).toInt()
                    val maxValue = 56.dpToPx(hostContext)
                    if (itemWidth > maxValue) {
                        itemWidth = 56.dpToPx(hostContext)
                    }
                    // Spacing is 4% of the same share, e.g. 180 → 7, and it is later converted as
                    // dp. Only a button capped at exactly 56 dp gets the fixed 20 dp spacing.
                    var margin = (screenWidth.div(rowSize).times(0.04)).toInt()
                    if (itemWidth == 56.dpToPx(hostContext)) {
                        margin = 20
                    }
                    val params = LinearLayout.LayoutParams(itemWidth, itemWidth).apply {
                        // The first button has no leading margin, so spacing only falls between
                        // buttons.
                        marginStart = if (i == firstRow) 0 else margin.dpToPx(hostContext)

                    }
                    view.layoutParams = params

                    addView(view)
                }

            }
        }
        binding?.smallScaleContainer?.apply {
            removeAllViews()
            // Always numbers from 1, so with more than five options the two rows together cover
            // 1..rateCount with no overlap.
            for (i in 1..rowSize) {
                val view = TextView(this@SurveyQuestionFragment.activity ?: hostContext).apply {
                    id = View.generateViewId()
                    text = i.toString()
                    gravity = Gravity.CENTER
                    textSize = 20f
                    setAutoSizeTextTypeUniformWithConfiguration(
                        8,
                        20,
                        1, // step size (Auto-size steps)
                        TypedValue.COMPLEX_UNIT_SP
                    )
                    setFontResource(DefaultDrawableResources.optionFont)
                    setTextColor(ContextCompat.getColor(hostContext, android.R.color.black))
                    setBackgroundResource(AppDrawables.optionShape)
                    setBackgroundTint(AppColors.optionBackground)
                    setPadding(16, 16, 16, 16)
                    // Ignore repeated taps within 600 ms
                    var lastClickTime = 0L
                    setOnClickListener {
                        val now = SystemClock.elapsedRealtime()
                        if (now - lastClickTime >= 600) {
                            lastClickTime = now
                            selectOption(this)
                        }
                    }
                }
                val screenWidth = ScreenMetrics.getWidth()
                var itemWidth = ((screenWidth / rowSize).plus((screenWidth / rowSize).times(-0.15))).toInt()
                // The 56 dp cap applies here only when this is the only row; with more than five
                // options these buttons keep the full computed width.
                if (itemWidth > 56.dpToPx(hostContext) && rateCount <= 5) {
                    itemWidth = 56.dpToPx(hostContext)
                }

                var margin = (screenWidth.div(rowSize).times(0.04)).toInt()
                if (itemWidth == 56.dpToPx(hostContext)) {
                    margin = 20
                }

                val params = LinearLayout.LayoutParams(itemWidth, itemWidth).apply {
                    marginStart = if (i == 1) 0 else margin.dpToPx(hostContext)

                }
                view.layoutParams = params

                addView(view)
            }
        }
    }

    /**
     * Set this before the view is created to also receive the initial false from bindData.
     */
    fun setSelectionListener(listener: ((Boolean) -> Unit)?) {
        this.selectionListener = listener
    }

    override fun onEvent(eventId: EventType, value: Any?) {
        when (eventId) {
            EventType.KEYBOARD_VISIBILITY_CHANGED -> {
                // Only a closing keyboard (false) clears the field's focus; an opening keyboard is
                // ignored.
                if (!(value as Boolean)) {
                    binding?.answerEditText?.clearFocus()
                }
            }

            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        selectionListener = null
        selectedView = null
    }

    /**
     * Registering here and unregistering in onStop limits keyboard events to the time the fragment
     * is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindData()
    }

    companion object {
        private const val DATA = "bundle_data"
        /**
         * The model is stored under the same key that dataLazy reads, which is the only way the
         * fragment gets its question.
         */
        fun newInstance(
            data: SurveyQuestionsModel,
        ): SurveyQuestionFragment {
            val args = Bundle()
            args.putParcelable(DATA, data)

            val fragment = SurveyQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
