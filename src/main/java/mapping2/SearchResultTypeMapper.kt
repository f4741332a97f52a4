package mapping2

import s2.Mapper
import app.address.chooser.SearchResultType

object SearchResultTypeMapper : Mapper {
    /**
     * A non-null value that is not a SearchResultType throws ClassCastException; null maps to
     * SUGGESTION.
     */
    override fun convert(value: Any?): Any = normalize(value as SearchResultType?)

    // Null or unrecognised types fall back to SUGGESTION
    fun normalize(type: SearchResultType?): SearchResultType {
        return when (type?.name) {
            "FAVORITE" -> SearchResultType.FAVORITE
            "SUGGESTION" -> SearchResultType.SUGGESTION
            else -> SearchResultType.SUGGESTION
        }
    }
}
