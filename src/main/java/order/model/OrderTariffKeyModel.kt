/*
 * Pairs an optional name with an untyped value, encoded by JsonAnySerializer.
 */
package order.model

import android.os.Parcelable
import app.ui.util.JsonAnySerializer
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * RawValue makes Parcelize write the Any? value with Parcel.writeValue at runtime.
 */
@Serializable
@SerialName("am.quanoza.main.domain.model.order.OrderTariffKeyModel")
@Parcelize
data class OrderTariffKeyModel(
    val name: String? = null,
    @Serializable(with = JsonAnySerializer::class)
    val value: @RawValue Any? = null
) : Parcelable
