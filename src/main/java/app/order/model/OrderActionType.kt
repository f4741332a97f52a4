/*
 * Lists the actions an order can offer: each maps to a JSON string through SerialName and carries
 * a title resource, an icon resource and a cancellable flag. The three cancel values share the
 * same title and icon and differ only in their wire name.
 */
package app.order.model

import app.resources.DrawableRes
import app.resources.StyleIds
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderActionType")
enum class OrderActionType(val titleRes: Int, val iconRes: Int, val cancellable: Boolean) {
    @SerialName("call_standard")
    CALL_STANDARD(
        StyleIds.callTitle, DrawableRes.callIcon, true
    ),

    @SerialName("omw_standard")
    OMW_STANDARD(StyleIds.omwTitle, DrawableRes.omwIcon, true),

    @SerialName("support_standard")
    SUPPORT_STANDARD(StyleIds.supportTitle, DrawableRes.supportIcon, true),

    @SerialName("cancel_shuttle")
    CANCEL_SHUTTLE(StyleIds.cancelTitle, DrawableRes.cancelIcon, true),

    @SerialName("cancel_reason")
    CANCEL_REASON(StyleIds.cancelTitle, DrawableRes.cancelIcon, true),

    @SerialName("cancel_standard")
    CANCEL_STANDARD(
        StyleIds.cancelTitle, DrawableRes.cancelIcon, true
    ),

    /**
     * Unlike the others, these two have no title or icon resource (-1) and are not cancellable.
     */
    @SerialName("change_address")
    CHANGE_DESTINATION(-1, -1, false),

    @SerialName("share_ride")
    ORDER_SHARING(-1, -1, false)
}
