package dispatchers

import app.order.ErrorInfo
import app.quanoza.orderhistory.BlacklistResponseModel
import mapper.Mapper

/** Maps the blacklist answer; orderId carries the blacklist id the removal call takes. */
object BlacklistDispatchers : Mapper<BlacklistResponseModel, ErrorInfo> {
    override fun map(input: BlacklistResponseModel): ErrorInfo =
        ErrorInfo(input.error ?: false, input.errorMsg.orEmpty(), input.blacklistId ?: 0L)
}
