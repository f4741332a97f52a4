/*
 * Formats distances and durations for display; a distance goes through DistanceFormatter after
 * conversion from metres to kilometres.
 */
package app.ui.util

import android.content.Context
import app.fragment.transition.DistanceFormatter
import app.resources.StyleIds

abstract class TextFormatUtils {
    companion object {
        @JvmStatic
        fun formatKilometers(meters: Double): String {
            // For example, 1500 m becomes 1.5 before formatting.
            val kilometers = meters * 0.001
            return DistanceFormatter.formatDistance(kilometers)
        }

        @JvmStatic
        fun formatDuration(seconds: Long, context: Context): String {
            // Seconds below a full minute are dropped: 3725 s gives 1 hour and 2 minutes.
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            var durationText = ""

            if (hours > 0) {
                durationText += String.format("%s %s", hours.toString(), context.getString(
                    StyleIds.unit_hours
                ))
            }
            // The space is added even when no hours were written, so 300 s gives a string that
            // starts with a space.
            if (minutes > 0) {
                durationText += " " + String.format("%s %s", minutes.toString(), context.getString(
                    StyleIds.unit_minutes
                ))
            }
            // Anything under 60 s, including zero or negative input, becomes 0 with the minutes
            // label.
            if (hours <= 0 && minutes <= 0) {
                durationText = String.format("%s %s", "0", context.getString(
                    StyleIds.unit_minutes
                ))
            }

            return durationText
        }
    }
}
