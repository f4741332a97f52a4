package app.tips.repository

import am.quanoza.main.data.network.api.TipsApi
import am.quanoza.main.data.network.api.TipsPayApi
import app.auth.ChainInterceptor
import app.model.tips.TipsGetSessionRequestModel
import kotlinx.coroutines.flow.Flow
import z.AuthorizePaymentBody

/**
 * Maps each ResultFactory method onto one endpoint call; arguments pass through unchanged and the
 * nullable response comes back as a Flow of Result.
 */
class TipsRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val tipsApi: TipsApi,
    private val tipsPayApi: TipsPayApi
) : ResultFactory {

    override fun createFromName(uid: String): Flow<Result<CommonEmployeeResponseModel?>> =
        networkHelper.proceedWithoutWrapper {
            tipsApi.getEmployee(uid)
        }

    override fun createFromTime(orderId: Long, model: TipsGetSessionRequestModel):
            Flow<Result<TipsGetSessionResponseModel?>> =
        networkHelper.proceedWithoutWrapper {
            tipsApi.getSession(orderId, model)
        }

    /**
     * The tipsPayApi calls go through proceed, not proceedWithoutWrapper as the tipsApi calls
     * above do.
     */
    override fun createFromText(sessionId: String): Flow<Result<TipsPayGetSessionResponseModel?>> =
        networkHelper.proceed {
            tipsPayApi.getSession(sessionId)
        }

    override fun authorizePayment(body: AuthorizePaymentBody): Flow<Result<AuthorizePaymentResponseModel?>> =
        networkHelper.proceed {
            tipsPayApi.authorizePayment(body)
        }

}
