package am.quanoza.main.presentation.addresses

import kotlin.Pair

// Compares a pair's first value with the given key.
class PairFirstCompareFunction<T : Long>(
    private val value: T?
) : (Pair<Long?, *>) -> Int {
    /**
     * compareValues orders null before any value; two nulls compare equal.
     */
    override fun invoke(p1: Pair<Long?, *>) = compareValues(p1.first, value)
}
