package util

/**
 * base raised to a non-negative exponent, as a Long.
 */
fun powerOf(base: Int, exponent: Int): Long {
    var result = 1L
    repeat(exponent) { result *= base }
    return result
}
