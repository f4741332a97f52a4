/*
 * Each override forwards to exactly one TripsApi call run inside networkHelper: ride state, tip
 * and feedback go through proceed, and the invoice PDF goes through proceedResponseBody.
 */
package app.factory

import am.quanoza.main.data.network.api.TripsApi
import app.auth.ChainInterceptor
import app.trip.model.PostTipRequestModel
import app.trip.model.UserFeedbackRequestModel

class TripRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val tripsApi: TripsApi
): ItemFactory {

    override fun fromTimestamp(timestamp: Long) = networkHelper.proceed {
        tripsApi.getRideState(timestamp)
    }

    override fun fromLocation(postTipRequest: PostTipRequestModel) = networkHelper.proceed {
        tripsApi.postTip(postTipRequest)
    }

    /**
     * time and offset are handed to getInvoicePdf unchanged, with no checks here.
     */
    override fun fromTimestampAndName(time: Long, offset: String) =
        networkHelper.proceedResponseBody {
            tripsApi.getInvoicePdf(time, offset)
        }

    override fun fromRequest(userFeedback: UserFeedbackRequestModel)  = networkHelper.proceed {
        tripsApi.sendFeedback(userFeedback)
    }

}
