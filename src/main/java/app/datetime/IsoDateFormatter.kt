package app.datetime

import format.IsoFormats
import format.MomentFormatter
import time.Moment
import time.Zone

object IsoDateFormatter {
    /**
     * The offset is fixed at +4, and the same offset is used all year round.
     */
    private val zone: Zone = Zone.forOffsetHours(4)

    private val isoPrinter: MomentFormatter = IsoFormats.parser()
        .withOffsetParsed()

    /**
     * Parses [iso] and moves the result into the fixed-offset zone.
     */
    fun zonedFormatter(iso: String): Moment {
        // The offset found in the text is kept while parsing, so withZone changes only how the
        // same instant is shown.
        val dateTime = isoPrinter
            .parse(iso)
            .withZone(zone)

        return dateTime
    }
}
