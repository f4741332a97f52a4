/*
 * Turns the radio cells that the telephony service reports into one MobileNetwork snapshot.
 * collect reads all cell info and sends each entry, by its concrete type, to one builder per radio
 * technology. Only the CellTower values a builder returns are kept. Each builder drops cells whose
 * identity is unknown, and records when the cell was seen and how old that reading is. The
 * operator string is split with safeSubstring into its first three digits and the rest, to fill
 * the two home code fields.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.telephony.CellIdentityNr
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

/**
 * The TelephonyManager defaults to the context's system service unless one is passed in.
 */
internal class CellTowerDataCollector(
    private val context: Context,
    private val telephonyManager: TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
) : DataCollector<MobileNetwork> {

    /**
     * Always reports true, so collect never takes its early-null path on this check.
     */
    override fun hasPermissions(): Boolean {
        return true
    }

    override fun requiredPermissions(): List<String> {
        return emptyList()
    }

    /**
     * Returns null when allCellInfo is null. Otherwise it returns a network whose tower list may
     * be empty, in the order of allCellInfo.
     */
    override fun collect(): MobileNetwork? {
        if (hasPermissions()) {
            telephonyManager.allCellInfo?.run {
                val cellTowers = mutableListOf<CellTower>()
                forEach { cellInfo ->
                    // NR cells are only handled on API 29 and above
                    val cellTower =
                        if (Build.VERSION.SDK_INT >= 29) {
                            // CellInfoNr exists only from API 29, so the type check against it is
                            // kept inside this branch.
                            when (cellInfo) {
                                is CellInfoLte -> createLteCellTower(cellInfo)
                                is CellInfoGsm -> createGsmCellTower(cellInfo)
                                is CellInfoWcdma -> createWcdmaCellTower(cellInfo)
                                is CellInfoCdma -> createCdmaCellTower(cellInfo)
                                is CellInfoNr -> createNrCellTower(cellInfo)
                                else -> null
                            }
                        } else {
                            when (cellInfo) {
                                is CellInfoLte -> createLteCellTower(cellInfo)
                                is CellInfoGsm -> createGsmCellTower(cellInfo)
                                is CellInfoWcdma -> createWcdmaCellTower(cellInfo)
                                is CellInfoCdma -> createCdmaCellTower(cellInfo)
                                else -> null
                            }
                        }
                    cellTower?.let(cellTowers::add)
                }
                // Both codes become null when networkOperator is missing, too short or not
                // numeric. Example: "25001" gives 250 for country and 1 for network, since
                // toIntOrNull drops the leading zero.
                return MobileNetwork(
                    cellTowers = cellTowers,
                    homeMobileNetworkCode = telephonyManager.networkOperator?.let {
                        it.safeSubstring(
                            3
                        )
                    }?.toIntOrNull(),
                    homeMobileCountryCode = telephonyManager.networkOperator?.let {
                        it.safeSubstring(
                            0,
                            3
                        )
                    }?.toIntOrNull()
                )
            }
        }
        return null
    }

    /**
     * Builds an LTE tower from the cell identity, and is the only builder that also fills
     * timingAdvance.
     */
    private fun createLteCellTower(lte: CellInfoLte): CellTower? {
        val cell = lte.cellIdentity
        val cellSS = lte.cellSignalStrength
        val signalStrengthDBm = cellSS.dbm.toDouble()

        // Int.MAX_VALUE is the platform's marker for an unknown value. An unknown cell id yields
        // no tower, while an unknown area code or timing advance only becomes null.
        return if (cell.ci != Int.MAX_VALUE) {
            // From API 30 the cell's own timestamp, on the elapsedRealtime clock, is used; before
            // that the current time is used, so ageMs is near zero. Example: timestamp 1000 and
            // elapsedRealtime 1500 give ageMs 500.
            val timestampMillis =
                if (Build.VERSION.SDK_INT >= 30) lte.timestampMillis else SystemClock.elapsedRealtime()
            CellTower(
                cellID = cell.ci.toLong(),
                signalStrengthDBm = signalStrengthDBm,
                networkType = "LTE",
                lastSeenMs = timestampMillis,
                locationAreaCode = cell.tac.takeIf { it != Int.MAX_VALUE },
                timingAdvance = cellSS.timingAdvance.takeIf { it != Int.MAX_VALUE },
                ageMs = SystemClock.elapsedRealtime() - timestampMillis,
            )

        } else null
    }

    /**
     * Same steps as the LTE builder for NR cells, but without a timing advance.
     */
    private fun createNrCellTower(nr: CellInfoNr): CellTower? {
        // cellIdentity is typed as the general CellIdentity here, so the cast is needed to read
        // nci and tac.
        val cell = nr.cellIdentity as CellIdentityNr
        val cellSS = nr.cellSignalStrength
        val signalStrengthDBm = cellSS.dbm.toDouble()

        // The NR cell id is a Long, so its unknown marker is Long.MAX_VALUE rather than
        // Int.MAX_VALUE.
        return if (cell.nci != Long.MAX_VALUE) {
            val timestampMillis =
                if (Build.VERSION.SDK_INT >= 30) nr.timestampMillis else SystemClock.elapsedRealtime()
            CellTower(
                cellID = cell.nci,
                signalStrengthDBm = signalStrengthDBm,
                networkType = "NR",
                lastSeenMs = timestampMillis,
                locationAreaCode = cell.tac.takeIf { it != Int.MAX_VALUE },
                ageMs = SystemClock.elapsedRealtime() - timestampMillis,
            )

        } else null
    }

    /**
     * WCDMA and GSM cells are keyed by cid and report lac as the area code.
     */
    private fun createWcdmaCellTower(wcdma: CellInfoWcdma): CellTower? {
        val cell = wcdma.cellIdentity
        val cellSS = wcdma.cellSignalStrength
        val signalStrengthDBm = cellSS.dbm.toDouble()

        return if (cell.cid != Int.MAX_VALUE) {
            val timestampMillis =
                if (Build.VERSION.SDK_INT >= 30) wcdma.timestampMillis else SystemClock.elapsedRealtime()
            CellTower(
                cellID = cell.cid.toLong(),
                signalStrengthDBm = signalStrengthDBm,
                networkType = "WCDMA",
                lastSeenMs = timestampMillis,
                locationAreaCode = cell.lac.takeIf { it != Int.MAX_VALUE },
                ageMs = SystemClock.elapsedRealtime() - timestampMillis,
            )

        } else null
    }

    private fun createGsmCellTower(gsm: CellInfoGsm): CellTower? {
        val cell = gsm.cellIdentity
        val cellSS = gsm.cellSignalStrength
        val signalStrengthDBm = cellSS.dbm.toDouble()

        return if (cell.cid != Int.MAX_VALUE) {
            val timestampMillis =
                if (Build.VERSION.SDK_INT >= 30) gsm.timestampMillis else SystemClock.elapsedRealtime()
            CellTower(
                cellID = cell.cid.toLong(),
                signalStrengthDBm = signalStrengthDBm,
                networkType = "GSM",
                lastSeenMs = timestampMillis,
                locationAreaCode = cell.lac.takeIf { it != Int.MAX_VALUE },
                ageMs = SystemClock.elapsedRealtime() - timestampMillis,
            )

        } else null
    }

    /**
     * Here basestationId serves as the tower id and networkId fills locationAreaCode.
     */
    private fun createCdmaCellTower(cdma: CellInfoCdma): CellTower? {
        val cell = cdma.cellIdentity
        val cellSS = cdma.cellSignalStrength
        val signalStrengthDBm = cellSS.dbm.toDouble()

        return if (cell.basestationId != Int.MAX_VALUE) {
            val timestampMillis =
                if (Build.VERSION.SDK_INT >= 30) cdma.timestampMillis else SystemClock.elapsedRealtime()
            CellTower(
                cellID = cell.basestationId.toLong(),
                signalStrengthDBm = signalStrengthDBm,
                networkType = "CDMA",
                lastSeenMs = timestampMillis,
                locationAreaCode = cell.networkId.takeIf { it != Int.MAX_VALUE },
                ageMs = SystemClock.elapsedRealtime() - timestampMillis,
            )

        } else null
    }
}

// Returns an empty string instead of throwing when the range is out of bounds.
internal fun String.safeSubstring(startIndex: Int, endIndex: Int = length): String {
    // startIndex must fall inside the string, so any call on an empty string returns an empty
    // result; endIndex may equal length. Example: "25001" with 3 gives "01", with 0 to 3 gives
    // "250", and "25" with 3 gives an empty string.
    return if (startIndex in 0 until this.length && startIndex <= endIndex && endIndex <= this.length)
        substring(startIndex, endIndex) else ""
}
