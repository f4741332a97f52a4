/*
 * Decodes one branch group entry: a numeric id paired with a nested phrase model.
 */
package app.model.tips

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the descriptor name, which polymorphic encoding uses as the type
 * discriminator.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tips.BranchGroupsResponseModel")
data class BranchGroupsResponseModel(
    @SerialName("id")
    val id: Long,
    @SerialName("group")
    val group: PhraseResponseModel
)
