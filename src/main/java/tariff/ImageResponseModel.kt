/*
 * Holds an image's url and name; both are optional, so a missing key decodes to null.
 */
package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tariffstate.ImageResponseModel")
public data class ImageResponseModel(
    @SerialName("url") val url: String? = null,
    @SerialName("name") val name: String? = null
)
