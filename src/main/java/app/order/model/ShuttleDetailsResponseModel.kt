/*
 * Shuttle line details decoded from JSON and passed between screens as a Parcelable; every key may
 * be absent.
 */
package app.order.model

import android.os.Parcelable
import app.model.response2.PhraseResponseModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "id" decodes as 0 and every other missing key as null, so readers must handle both.
 */
@Parcelize
@Serializable
data class ShuttleDetailsResponseModel(
    @SerialName("title") val title: String? = null,
    @SerialName("subtitle") val subtitle: String? = null,
    @SerialName("id") val id: Long = 0,
    @SerialName("description") val description: PhraseResponseModel? = null,
    @SerialName("icon") val icon: String? = null,
    @SerialName("duration") val duration: Int? = null,
    @SerialName("points") val points: List<LocationResponseModel>? = null,
) : Parcelable
