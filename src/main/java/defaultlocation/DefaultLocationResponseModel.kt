package defaultlocation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serial name is fixed so it does not depend on the package.
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.defaultlocation.DefaultLocationResponseModel")
class DefaultLocationResponseModel(
    @SerialName("data")
    val data: DefaultLocationDataResponseModel? = null,
)
