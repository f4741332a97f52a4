package tips

import app.model.tips.CompanyAvatarResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// One venue branch of GET company/branch-closest (TipsApi), mapped by TripMapper.
@Serializable
data class TripResponseModel(
    @SerialName("id") val id: Long,
    @SerialName("name") val name: String,
    @SerialName("phone") val phone: String? = null,
    @SerialName("companyId") val typeId: Long,
    @SerialName("place") val place: TripPlaceResponseModel? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("type") val type: Long? = null,
    @SerialName("image") val image: CompanyAvatarResponseModel? = null,
    @SerialName("groups") val groups: List<String>? = null,
    @SerialName("avgBill") val avgBill: Long? = null,
)
