/*
 * Lets the user pick a day, hour and minute for a scheduled order in a bottom sheet and reports
 * the result through onTimeSelected. Three pickers hold lazily built lists: hourPicker gets ten
 * day labels, minutePicker the hours 00 to 23 and periodPicker the minutes 00 to 59. When the
 * first day label is selected, refreshPickers and the minutePicker listener drop the hours and
 * minutes before the reference time. The start value comes from the arguments or a fallback, and a
 * notice built from the cancel-lock interval is coloured and placed in titleText. Done rebuilds a
 * DateTime from the three selections, passes it on and dismisses.
 */
package am.quanoza.main.presentation.main.tariffs

import am.quanoza.main.presentation.main.tariffs.schedulerecyclerview.CustomNumberPicker
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.SchedulePickerBinding
import app.datetime.DateTimeUtils
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.isToday
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import androidx.core.content.res.ResourcesCompat
import app.resources.ColorRes
import app.resources.StyleIds
import androidx.core.os.bundleOf

class ScheduleOrderBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; code outside that window sees null.
     */
    private var binding: SchedulePickerBinding? = null
    /**
     * Both print two-digit strings in the same form as hourItems and minuteItems, so a printed
     * DateTime can be found in those lists with indexOf.
     */
    private val minuteFormatter = DateTimeFormat.forPattern("mm")
    private val hourFormatter = DateTimeFormat.forPattern("HH")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet()

        binding?.let { binding ->
            binding.hourPicker.setItems(dayItems)
            // These full lists are replaced by refreshPickers below once the start day is known.
            binding.minutePicker.setItems(hourItems)
            binding.periodPicker.setItems(minuteItems)

            // Falls back to 70 minutes from now
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33+ uses the typed getSerializable. Older versions cast, and a non-DateTime value
                // becomes null and takes the fallback.
                arguments?.getSerializable(ARG_SELECTED_DATE_TIME, DateTime::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable(ARG_SELECTED_DATE_TIME) as? DateTime
            } ?: DateTimeUtils.now2.plusMinutes(70))
                .also { dateTime ->
                    val initial = if (dateTime.isToday()) todayLabel else DateTimeUtils.formatWeekdayDate(dateTime)
                    // Only dates from today up to nine days ahead match a label; for any other
                    // date indexOf gives -1.
                    val dateIndex = dayItems.indexOf(initial)

                    binding.hourPicker.apply {
                        scrollToPosition(dateIndex)
                        selectedPosition = dateIndex
                    }
                    // Must run before the hour and minute lookups, because on day 0 it trims the
                    // lists and the indexes are taken from the trimmed lists: for 14:35 today
                    // minutePicker holds 14 to 23, so "14" is at index 0, not 14.
                    refreshPickers(dateIndex, dateTime)
                    binding.minutePicker.apply {
                        val itemIndex = itemsData.indexOf(hourFormatter.print(dateTime))
                        scrollToPosition(itemIndex)
                        selectedPosition = itemIndex
                    }
                    binding.periodPicker.apply {
                        val itemIndex = itemsData.indexOf(minuteFormatter.print(dateTime))
                        scrollToPosition(itemIndex)
                        selectedPosition = itemIndex
                    }
                }

            binding.hourPicker.listener = object : CustomNumberPicker.OnTimeSelectedListener {

                override fun onTimeSelected(timeStartFrom: DateTime) {
                    // A new day resets the hour and minute lists; only day 0 gets trimmed ones.
                    refreshPickers(index = binding.hourPicker.selectedPosition, timeStartFrom)
                }

            }

            binding.minutePicker.listener = object : CustomNumberPicker.OnTimeSelectedListener {

                override fun onTimeSelected(timeStartFrom: DateTime) {
                    // Update periodPicker to enforce valid minute range
                    if (binding.hourPicker.selectedPosition == 0) {
                        if (binding.minutePicker.selectedItem.toInt() == timeStartFrom.hourOfDay) {
                            // subList starts at the reference minute, so with a 14:35 reference
                            // and hour 14 picked the minutes shown are 35 to 59; any other hour
                            // gets all 60.
                            binding.periodPicker.setItems(minuteItems.subList(timeStartFrom.minuteOfHour, minuteItems.size))
                        } else {
                            binding.periodPicker.setItems(minuteItems)
                        }
                    }
                }

            }

            // getInt gives 0 for a missing key, and the elvis covers missing arguments.
            val cancelLockIntervalMinutes = arguments?.getInt(ARG_CANCEL_LOCK_INTERVAL_MINUTES) ?: 0
            // Calculate days, hours, minutes
            val days = cancelLockIntervalMinutes / 1440
            // Example: 1510 minutes gives 1 day (1510 / 1440), 1 hour (70 / 60) and 10 minutes
            // (1510 % 60); 120 gives only the hour part, 2.
            val hours = (cancelLockIntervalMinutes % 1440) / 60
            val minutes = cancelLockIntervalMinutes % 60
            // Omit zero units, but always show minutes if no other unit is shown
            val parts = mutableListOf<String>()
            if (days > 0) parts.add("$days" + getString(StyleIds.daysSuffix))
            if (hours > 0) parts.add("$hours" + getString(StyleIds.hoursSuffix))
            if (minutes > 0 || parts.isEmpty()) parts.add("$minutes" + getString(StyleIds.minutesSuffix))

            // The padding spaces are inside the span, so they take the highlight colour too and
            // keep the interval apart from the surrounding text.
            val formattedInterval = " " + parts.joinToString(" ") + " "
            val coloredInterval = SpannableString(formattedInterval).apply {
                setSpan(
                    ForegroundColorSpan(ResourcesCompat.getColor(resources, ColorRes.intervalHighlight, null)),
                    0, formattedInterval.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The notice reads start text, coloured interval, end text; titleText and labelText
            // are nullable in the binding, so either may be absent from a layout and is then
            // skipped.
            val fullText = SpannableStringBuilder()
                .append(getString(StyleIds.cancelLockNoticeStart))
                .append(coloredInterval)
                .append(getString(StyleIds.cancelLockNoticeEnd))
            binding.titleText?.text = fullText

            // Hide labelText if offset is 4
            val offsetHours = DateTimeUtils.offsetHours
            binding.labelText?.visibility = if (offsetHours == 4) View.GONE else View.VISIBLE

            // Posted so it runs after layout, when hourPicker has a measured height; called
            // directly here the height could still be 0.
            binding.hourPicker.post { applyTopMargin(binding) }

            // Ignore repeated taps within 600 ms
            var lastDoneClickTime = 0L
            binding.doneTextView.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastDoneClickTime >= 600L) {
                    lastDoneClickTime = elapsedRealtime
                    // Build the selected date and time from the picker state
                    val dayIndex = binding.hourPicker.selectedPosition
                    // selectedItem holds two-digit number strings, so toInt gives the hour and
                    // minute directly.
                    val hour = binding.minutePicker.selectedItem.toInt()
                    val minute = binding.periodPicker.selectedItem.toInt()
                    // dayIndex works as a day offset because dayItems[i] is labelled from
                    // now2.plusDays(i).
                    val selected = DateTimeUtils.now2.withTimeAtStartOfDay().plusDays(dayIndex).plusHours(hour).plusMinutes(minute)
                    // The callback runs before dismissal; if none is set, the sheet only closes.
                    onTimeSelected?.invoke(selected)
                    dismissBottomSheetSafely()
                }
            }
        }
    }

    // Called with the chosen date and time
    var onTimeSelected: ((DateTime) -> Unit)? = null

    /**
     * Index 0 is today's label: hours before dateTime's hour are dropped and, if the selected hour
     * equals it, minutes before its minute too. Example: 09:50 gives hours 09 to 23 and, with 09
     * selected, minutes 50 to 59. Any other index restores the full lists.
     */
    private fun refreshPickers(index: Int, dateTime: DateTime) {
        binding?.run {
            when (index) {
                0 -> {
                    val todayHours = dateTime.hourOfDay
                    minutePicker.setItems(hourItems.subList(todayHours, hourItems.size))
                    if (minutePicker.selectedItem.toInt() == todayHours) {
                        val todayMinutes = dateTime.minuteOfHour
                        periodPicker.setItems(minuteItems.subList(todayMinutes, minuteItems.size))
                    } else { periodPicker.setItems(minuteItems) }
                }
                else -> {
                    minutePicker.setItems(hourItems)
                    periodPicker.setItems(minuteItems)
                }
            }
        }
    }

    /**
     * Computed once on first use from now2, so the labels do not change while the sheet is open.
     */
    private val dayItems: List<String> by lazy { buildDayLabels() }

    private fun buildDayLabels(): List<String> {
        val today = DateTimeUtils.now2
        // Ten labels: index 0 is the today string and index i is the weekday date of now2 plus i
        // days.
        val numberOfDays = 10
        return (0 until numberOfDays).map { offset ->
            if (offset == 0) todayLabel else DateTimeUtils.formatWeekdayDate(today.plusDays(offset))
        }
    }
    /**
     * 24 and 60 entries where each index equals its numeric value, which the subList calls in
     * refreshPickers and the minutePicker listener rely on.
     */
    private val hourItems: List<String> by lazy { (0..23).map { hourFormatter.print(LocalTime(it, 0)) } }
    private val minuteItems: List<String> by lazy { (0..59).map { minuteFormatter.print(LocalTime(0, it)) } }
    private val todayLabel: String by lazy { getString(StyleIds.today) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = SchedulePickerBinding.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun configureBottomSheet() {
        // If the dialog is not a BottomSheetDialog, this returns before any setting is applied, isCancelable
        // included.
        val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return
        behavior.apply {
            skipCollapsed = false
            isDraggable = false
        }
        isCancelable = true
    }

    companion object {

        private const val ARG_SELECTED_DATE_TIME = "selected_date_time"
        private const val ARG_CANCEL_LOCK_INTERVAL_MINUTES = "cancel_lock_interval_minutes"

        /**
         * Both values go through bundleOf; a null selectedDateTime is stored as null, so the
         * 70-minute fallback is used.
         */
        fun show(fragmentManager: FragmentManager, selectedDateTime: DateTime?, intervalMinutes: Int): ScheduleOrderBottomSheetFragment {
            return ScheduleOrderBottomSheetFragment().apply {
                arguments = bundleOf(
                    ARG_SELECTED_DATE_TIME to selectedDateTime,
                    ARG_CANCEL_LOCK_INTERVAL_MINUTES to intervalMinutes
                )
                show(fragmentManager, ScheduleOrderBottomSheetFragment::class.java.simpleName)
            }
        }

        /**
         * Takes the binding as a parameter and reads no fragment state. Example: a 252 px
         * hourPicker gives quarter 50 through integer division and a top margin of 100 px.
         */
        private fun applyTopMargin(binding: SchedulePickerBinding) {
            // 20% of the height of hourPicker
            val quarter = binding.hourPicker.height / 5
            // Set dividerView top margin to two fifths of the picker height
            binding.dividerView.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = quarter * 2
                // Reassigning layoutParams makes the view apply the changed margin.
                layoutParams = params
            }
        }

    }

}
