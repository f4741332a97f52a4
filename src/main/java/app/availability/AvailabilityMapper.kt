/*
 * Turns a shuttle line response into the line's UI model, and returns null when the line id, the
 * shuttles, the UTC offset or the route is missing, or when no shuttle yields a usable slot. Each
 * shuttle becomes a parsed slot in a fixed-offset zone built from the response's offset. Slots are
 * grouped by calendar day in date order, giving one day entry each and a list of times per day.
 * Payment data, both addresses and the decoded route are then attached.
 */
package app.availability

import mapper.Mapper
import app.fragment.transition.formatTimeInZone
import app.geo.map.PolylineDecoder
import app.locale.LocaleHelper
import app.mapper.SyveViaMapper
import app.payment2.PaymentsResponseModel
import app.shuttle.line.ShuttleAddressResponseModel
import app.shuttle.line.ShuttleLineResponseModel
import app.shuttle.line.ShuttleResponseModel
import shuttle.ui.ShuttleAddressUiModel
import shuttle.ui.ShuttleLineUiModel
import shuttle.ui.ShuttleScheduleDayUiModel
import shuttle.ui.ShuttleScheduleTimeUiModel
import java.util.Locale
import kotlin.math.roundToInt

object AvailabilityMapper : Mapper<ShuttleLineResponseModel?, ShuttleLineUiModel?> {

    /**
     * Offsets written in the text are kept while parsing, but parseDateTime always converts the
     * result to the display zone afterwards.
     */
    private val DATE_TIME_PARSER: org.joda.time.format.DateTimeFormatter = org.joda.time.format.ISODateTimeFormat.dateTimeParser().withOffsetParsed()
    private val DAY_FORMATTER: org.joda.time.format.DateTimeFormatter = org.joda.time.format.DateTimeFormat.forPattern("dd")
    /**
     * Built on each map call, so labels follow whatever language is current when mapping runs.
     */
    private fun createLabelFormatter(): org.joda.time.format.DateTimeFormatter {
        val locale = Locale(LocaleHelper.getCurrentLanguage())
        return org.joda.time.format.DateTimeFormat.forPattern("EEE MMM dd, h:mm a").withLocale(locale)
    }

    /**
     * The short label is the text before the first comma, trimmed: "Main St 5, Springfield" gives
     * "Main St 5". Null or blank text gives an empty short label, and fullAddress keeps the text
     * unchanged.
     */
    private fun parseLabel(model: ShuttleAddressResponseModel?): ShuttleAddressUiModel {
        val localizedText = model?.addressModel?.localizedText().orEmpty()
        val title = if (localizedText.isNotBlank()) {
            localizedText.substringBefore(',').trim()
        } else {
            ""
        }
        return ShuttleAddressUiModel(
            shortLabel = title,
            fullAddress = localizedText,
        )
    }

    /**
     * Fares with a fractional part get two decimals and whole fares get none: 12.5 gives "12.50"
     * and 12.0 gives "12". The default locale decides the decimal separator.
     */
    private fun formatFare(fare: Double): String {
        val decimalPart = fare % 1.0
        return if (kotlin.math.abs(decimalPart) != 0.0) {
            String.format(Locale.getDefault(), "%.2f", fare)
        } else {
            String.format(Locale.getDefault(), "%.0f", fare)
        }
    }

    /**
     * Text that cannot be parsed yields null instead of throwing, so the caller can drop that
     * slot.
     */
    private fun parseDateTime(text: String, zone: org.joda.time.DateTimeZone): org.joda.time.DateTime? {
        return runCatching { DATE_TIME_PARSER.parseDateTime(text).withZone(zone) }.getOrNull()
    }

    /**
     * Decimal text is accepted and rounded to the nearest integer: "3600.4" gives 3600, and "abc"
     * gives null.
     */
    private fun parseCount(text: String): Int? {
        return text.toDoubleOrNull()?.let { it.roundToInt() }
    }

    private data class ParsedSlot(
        val id: String,
        val dateTime: org.joda.time.DateTime,
        val dayKey: String,
        val priceLabel: String,
        val fareValue: Double,
        val availableSeats: Int,
        val deferredDate: String,
        val cancelLockLabel: String?,
        val shuttleId: Long?,
    )

    /**
     * Returns null when the dispatch time is missing or unparsable, or when seats or fare are
     * missing. The cancel-lock label is optional and becomes null if its time cannot be parsed.
     */
    private fun buildSlot(
        shuttle: ShuttleResponseModel,
        currency: String?,
        zone: org.joda.time.DateTimeZone,
        formatter: org.joda.time.format.DateTimeFormatter
    ): ParsedSlot? {
        val dispatchTimeRaw = shuttle.dispatchTime ?: return null
        val dateTime = parseDateTime(dispatchTimeRaw, zone) ?: return null
        val availableSeats = shuttle.availableSeats ?: return null
        val fare = shuttle.fare ?: return null
        /**
         * The day key is taken in the display zone, so slots are grouped by the line's local date,
         * not the device's date.
         */
        val dayKey = dateTime.toString("yyyy-MM-dd")
        /**
         * The currency is appended with no separator: a fare of 12.0 with "EUR" gives "12EUR".
         */
        val priceLabel = formatFare(fare) + if (currency.isNullOrBlank()) "" else currency
        val cancelLockLabel = shuttle.cancelLockTime
            ?.let { cancelLockRaw ->
                parseDateTime(cancelLockRaw, zone)?.let { formatter.print(it) }
            }
        return ParsedSlot(
            id = dispatchTimeRaw,
            dateTime = dateTime,
            dayKey = dayKey,
            priceLabel = priceLabel,
            fareValue = fare,
            availableSeats = availableSeats,
            deferredDate = dispatchTimeRaw,
            cancelLockLabel = cancelLockLabel,
            shuttleId = shuttle.shuttleId,
        )
    }

    private fun formatDayLabel(dateTime: org.joda.time.DateTime): String {
        val locale = Locale(LocaleHelper.getCurrentLanguage())
        return org.joda.time.format.DateTimeFormat.forPattern("EEE").withLocale(locale).print(dateTime).uppercase(locale)
    }

    override fun map(response: ShuttleLineResponseModel?): ShuttleLineUiModel? {
        if (response == null) {
            return null
        }
        val lineId = response.lineId ?: return null
        val shuttles = response.shuttles.orEmpty()
        if (shuttles.isEmpty()) {
            return null
        }

        val utcOffsetRaw = response.utcOffset ?: return null
        val utcOffsetSeconds = parseCount(utcOffsetRaw) ?: return null
        // The offset is given in seconds and Joda expects milliseconds, so "7200" gives a fixed
        // +02:00 zone.
        val displayZone = org.joda.time.DateTimeZone.forOffsetMillis(utcOffsetSeconds * 1000)
        val displayTimeZone = displayZone.toTimeZone()
        val labelFormatter = createLabelFormatter()
        val parsedSlots = shuttles.mapNotNull { shuttle ->
            buildSlot(
                shuttle = shuttle,
                currency = response.currency,
                zone = displayZone,
                formatter = labelFormatter
            )
        }
        if (parsedSlots.isEmpty()) {
            return null
        }
        // The seat count has a floor of 7, even when every slot offers fewer seats.
        val maxAvailableSeatsAcrossShuttles = parsedSlots.maxOf { it.availableSeats }
        val maxAvailableSeats = maxOf(
            maxAvailableSeatsAcrossShuttles,
            7
        )

        // Keys use the yyyy-MM-dd form, so the sorted string order of the map is also
        // chronological order.
        val slotsByDayKey = parsedSlots.groupBy { it.dayKey }.toSortedMap()

        val days = slotsByDayKey.map { (dayKey, daySlots) ->
            val first = daySlots.first().dateTime
            ShuttleScheduleDayUiModel(
                id = dayKey,
                weekDayLabel = formatDayLabel(first),
                dayNumberLabel = DAY_FORMATTER.withLocale(Locale.getDefault()).print(first),
                isDisabled = daySlots.none { it.availableSeats > 0 },
            )
        }

        // Full slots are dropped here, so only bookable times reach the UI, ordered by dispatch
        // instant.
        val timesByDayKey = slotsByDayKey.mapValues { (_, daySlots) ->
            daySlots
                .filter { it.availableSeats > 0 }
                .sortedWith(SlotTimeComparator())
                .map { slot ->
                    ShuttleScheduleTimeUiModel(
                        id = slot.id,
                        timeLabel = slot.dateTime.toDate().formatTimeInZone(displayTimeZone),
                        priceLabel = slot.priceLabel,
                        fareValue = slot.fareValue,
                        availableSeats = slot.availableSeats,
                        deferredDate = slot.deferredDate,
                        cancelLockLabel = slot.cancelLockLabel,
                        shuttleId = slot.shuttleId,
                    )
                }
        }

        val paymentsResponse = PaymentsResponseModel(
            profiles = response.paymentProfiles,
            paymentMethods = response.paymentMethods,
        )
        val paymentsData = SyveViaMapper.mapDetails(paymentsResponse)

        val pickupAddress = parseLabel(response.startAddressModel)
        val destinationAddress = parseLabel(response.endAddressModel)
        val currency = response.currency ?: ""
        // A missing route makes the whole result null, even after every other part has been built.
        val routePoints = PolylineDecoder.decodePolyline(response.route ?: return null)


        return ShuttleLineUiModel(
            lineId = lineId,
            route = routePoints,
            pickupAddress = pickupAddress,
            destinationAddress = destinationAddress,
            scheduleDays = days,
            scheduleSlotsByDay = timesByDayKey,
            maxSeatCount = maxAvailableSeats,
            currency = currency,
            paymentsData = paymentsData,
            utcOffsetSeconds = utcOffsetSeconds,
        )
    }

    /**
     * Compares the absolute instant in epoch millis. Ties compare equal, and because sortedWith is
     * stable, tied slots keep their input order.
     */
    private class SlotTimeComparator : Comparator<ParsedSlot> {
        override fun compare(first: ParsedSlot, second: ParsedSlot): Int {
            return compareValues(first.dateTime.millis, second.dateTime.millis)
        }

    }
}
