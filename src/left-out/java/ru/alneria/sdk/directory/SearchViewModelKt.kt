@file:JvmName("SearchViewModelKt")

package ru.alneria.sdk.directory

import ru.alneria.sdk.Meter

// Kilometers with a comma and a single fractional digit
val Meter.formattedKm: String
    get() = (value / 1000.0).toString().split('.').let {
        "${it[0]},${it[1].take(1)}"
    }
