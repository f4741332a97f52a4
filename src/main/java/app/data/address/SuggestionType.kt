/*
 * Lists the kinds of address suggestion that can arrive from JSON.
 */
package app.data.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SuggestionType {

    /**
     * The plural JSON value "favorites" maps to the singular FAVORITE.
     */
    @SerialName("favorites")
    FAVORITE,

    @SerialName("home")
    HOME,

    @SerialName("work")
    WORK,

    @SerialName("history")
    HISTORY,

    @SerialName("recent")
    RECENT;

}
