/*
 * Response holding one HTML string, taken from the JSON key html by kotlinx.serialization under an
 * explicit serial name.
 */
package syvevia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.syvevia.ComboDetailsResponseModel")
data class ComboDetailsResponseModel(
    @SerialName("html")
   val htmlContent: String
)
