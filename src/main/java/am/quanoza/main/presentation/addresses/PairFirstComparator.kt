/*
 * Orders pairs ascending by their Long first value and ignores the second value.
 */
package am.quanoza.main.presentation.addresses

import kotlin.Pair

class PairFirstComparator : Comparator<Pair<Long, *>> {
    override fun compare(p1: Pair<Long, *>, p2: Pair<Long, *>) = compareValues(p1.first, p2.first)
}
