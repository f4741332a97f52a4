package ru.alneria.sdk.positioning.radar.internal

// Returns an empty string instead of throwing when the range is out of bounds.
internal fun String.safeSubstring(startIndex: Int, endIndex: Int = length): String {
    return if (startIndex in 0 until this.length && startIndex <= endIndex && endIndex <= this.length)
        substring(startIndex, endIndex) else ""
}
