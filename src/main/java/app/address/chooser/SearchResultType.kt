/*
 * Lists the two kinds of search result, which are serialized as "1" and "2" rather than by name.
 */
package app.address.chooser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.domain.model.addresses.SearchResultType")
enum class SearchResultType() {
    @SerialName("1") FAVORITE,
    @SerialName("2") SUGGESTION
}
