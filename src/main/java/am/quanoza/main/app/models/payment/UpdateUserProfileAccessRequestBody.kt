/*
 * Request body carrying an optional profile id and name, both private and nullable.
 */
package am.quanoza.main.app.models.payment

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Gson and kotlinx serialization both write id under the key pid.
 */
@Serializable
class UpdateUserProfileAccessRequestBody(
    @SerializedName("pid") @SerialName("pid")
    private val id: String? = null,
    private val name: String? = null
)
