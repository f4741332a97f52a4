/*
 * Turns an index into transform applied to the item there; an out-of-range index throws from the
 * list access.
 */
package am.quanoza.main.presentation.shuttle.book

class ItemIndexTransformer(
    private val transform: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return transform(items[p1])
    }
}
