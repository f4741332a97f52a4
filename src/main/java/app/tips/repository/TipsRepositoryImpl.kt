/*
 * Implements ResultFactory so that each method returns a Flow of Resource, built by running
 * exactly one API call inside the injected ChainInterceptor. Employee lookup and session creation
 * go to tipsApi through proceedWithoutWrapper. Session status and payment authorization go to
 * tipsPayApi through proceed.
 */
package app.tips.repository

import am.quanoza.main.data.network.api.TipsApi
import am.quanoza.main.data.network.api.TipsPayApi
import app.auth.ChainInterceptor
import app.model.tips.PaymentSessionStatusResponseModel
import app.model.tips.TipsEmployeeResponseModel
import app.model.tips.TipsGetSessionRequestModel
import app.model.tips.TipsGetSessionResponseModel
import am.quanoza.main.app.models.privoVan.AuthorizePaymentRequestModel
import resource.Resource
import kotlinx.coroutines.flow.Flow

class TipsRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val tipsApi: TipsApi,
    private val tipsPayApi: TipsPayApi
) : ResultFactory {

    override fun createFromName(uid: String): Flow<Resource<TipsEmployeeResponseModel>> =
        networkHelper.proceedWithoutWrapper {
            tipsApi.getEmployee(uid)
        }

    /**
     * orderId and the request model are passed unchanged to tipsApi.getSession.
     */
    override fun createFromTime(orderId: Long, model: TipsGetSessionRequestModel):
            Flow<Resource<TipsGetSessionResponseModel>> =
        networkHelper.proceedWithoutWrapper {
            tipsApi.getSession(orderId, model)
        }

    override fun createFromText(sessionId: String): Flow<Resource<PaymentSessionStatusResponseModel>> =
        networkHelper.proceed {
            tipsPayApi.getSession(sessionId)
        }

    /**
     * The Unit type argument means this Flow carries no response data.
     */
    override fun createFromRequest(body: AuthorizePaymentRequestModel): Flow<Resource<Unit>> =
        networkHelper.proceed {
            tipsPayApi.authorizePayment(body)
        }

}
