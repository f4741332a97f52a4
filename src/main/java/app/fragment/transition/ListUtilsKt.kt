package app.fragment.transition

/**
 * True for two or more elements, not only exactly two.
 */
fun <T> List<T>.hasTwoElements(): Boolean {
    return this.asSequence()
        .constrainOnce()
        .take(2)
        .count() == 2
}

fun <T> List<T>.haveSameSizeAndLast(other: List<T>): Boolean {
    // Two empty lists count as the same.
    return this.size == other.size && this.lastOrNull() == other.lastOrNull()
}
