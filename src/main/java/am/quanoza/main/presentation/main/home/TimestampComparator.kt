/*
 * Compares the first value of a pair against one fixed comparable and returns the usual negative,
 * zero or positive result.
 */
package am.quanoza.main.presentation.main.home

internal class TimestampComparator<T>(
    private val comparable: Comparable<T>,
) : (Pair<Long, T>) -> Int {
    override fun invoke(pair: Pair<Long, T>): Int {
        return compareValues(pair.first, comparable)
    }
}
