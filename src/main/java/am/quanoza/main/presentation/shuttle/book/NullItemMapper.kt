/*
 * Transform that ignores its argument and always returns null.
 */
package am.quanoza.main.presentation.shuttle.book

object NullItemMapper : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
