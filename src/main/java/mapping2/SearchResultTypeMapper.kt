/*
 * Maps an untyped value to a SearchResultType for the generic Mapper interface.
 */
package mapping2

import mapper.Mapper
import app.address.chooser.SearchResultType

object SearchResultTypeMapper : Mapper<Any?, Any> {
    /**
     * The cast throws ClassCastException if the value is non-null but not a SearchResultType.
     */
    override fun map(value: Any?): Any = normalize(value as SearchResultType?)

    // Null or unrecognised types fall back to SUGGESTION
    fun normalize(type: SearchResultType?): SearchResultType {
        // The enum has only these two constants, so every non-null value maps to itself and only
        // null reaches else.
        return when (type?.name) {
            "FAVORITE" -> SearchResultType.FAVORITE
            "SUGGESTION" -> SearchResultType.SUGGESTION
            else -> SearchResultType.SUGGESTION
        }
    }
}
