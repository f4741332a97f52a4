/*
 * Unwraps a response whose "fare" key holds a SolsaNoResponseModel object, and yields null when
 * that key is missing.
 */
package solsano

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shuttle.fare.SolsaNoWrapperResponseModel")
data class SolsaNoWrapperResponseModel(
        @SerialName("fare")
        val fare: SolsaNoResponseModel? = null
)
