/*
 * Serializable response model for a blacklist result: an error flag, an error message read from
 * "error_msg", and a blacklist id.
 */
package app.quanoza.orderhistory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so any key may be absent when decoding.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.BlacklistResponseModel")
data class BlacklistResponseModel(

    @SerialName("error")
    val error: Boolean? = null,
    @SerialName("error_msg")
    val errorMsg: String? = null,
    @SerialName("blacklistId")
    val blacklistId: Long? = null,

    )
