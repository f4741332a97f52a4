/*
 * Carries an enabled flag and a disabled message decoded from JSON.
 */
package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.model.response2.PhraseResponseModel

/**
 * Both fields default to null, so an absent key yields null rather than a decoding error.
 */
@Serializable
data class StateResponseModel(
    @SerialName("is_enabled")
    val isEnabled: Boolean? = null,
    @SerialName("disabled_message")
    val disabledMessage: PhraseResponseModel? = null
)
