/*
 * Adapts PaymentApi calls for payment profiles, attached members and payments into Flow<Resource>
 * streams for PaymentApi2 callers. The class keeps no state of its own: every method builds a
 * lambda around one API call and passes it to the ChainInterceptor's proceed, which produces the
 * flow. getPayments is the only method that reads shared global state, the current tariff, to
 * supply coordinates.
 */
package api

import am.quanoza.main.data.network.api.PaymentApi
import kotlinx.coroutines.flow.Flow
import resource.Resource
import app.payment2.MenuItem
import app.auth.ChainInterceptor
import app.payment.request.AttachPaymentRequestModel
import app.payment.request.CreatePaymentProfileRequestModel
import app.payment.request.EditProfileNameRequestModel
import app.payment.request.PreparePaymentRequestModel
import app.payment.request.UpdateDefaultPaymentRequestModel
import app.mapper.PlaceMapper
import app.mapper.SyveViaMapper
import profilemapper.ProfileDetailsMapper
import profilemapper.ProfilesMapper
import request.AttachMemberRequestModel
import request.UpdateAttachedMemberRequestBody
import app.session2.CurrentTariffProvider
import app.payment.model2.PaymentProfileInfo
import app.payment.model2.PaymentProfileListModel
import app.payment.model2.PaymentSettings
import app.payment.model2.TypedUri
import profile.ProfileAccessResponseModel

/**
 * Each method wraps one PaymentApi call in networkHelper.proceed. Only calls given a mapper
 * convert the response; the others return the body as the API gives it.
 */
class PaymentRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val paymentApi: PaymentApi
) : PaymentApi2 {
    override fun loadProfiles(): Flow<Resource<PaymentProfileListModel?>> {
        // The PaymentProfileListModel type comes from ProfilesMapper, not from getProfiles itself.
        return networkHelper.proceed(ProfilesMapper) { paymentApi.getProfiles() }
    }

    override fun getPaymentProfileDetails(id: Long): Flow<Resource<PaymentProfileInfo?>> {
        // The id is passed on unchanged. ProfileDetailsMapper turns the response into
        // PaymentProfileInfo.
        return networkHelper.proceed(ProfileDetailsMapper) { paymentApi.getPaymentProfileDetails(id) }
    }

    override fun updateDefaultPayment(
        paymentId: Long,
        updateDefaultPaymentRequestBody: UpdateDefaultPaymentRequestModel
    ): Flow<Resource<Unit?>> {
        // paymentId and the request body go to the API as separate arguments. The Unit result
        // means callers get only the outcome through Resource, with no data.
        return networkHelper.proceed { paymentApi.setDefaultPayment(paymentId, updateDefaultPaymentRequestBody) }
    }

    override fun deleteProfile(profileId: String): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.deleteProfile(profileId) }
    }

    override fun deleteAttachedMember(memberIid: String): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.deleteAttachedMember(memberIid) }
    }

    override fun deletePayment(paymentId: String): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.deletePayment(paymentId) }
    }

    override fun attachMember(attachMemberRequestBody: AttachMemberRequestModel): Flow<Resource<ProfileAccessResponseModel?>> {
        // With no mapper, the ProfileAccessResponseModel is exactly the type the API declares.
        return networkHelper.proceed { paymentApi.attachMember(attachMemberRequestBody) }
    }

    override fun editProfileName(paymentProfile: EditProfileNameRequestModel): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.editProfileName(paymentProfile) }
    }

    override fun getPayments(
        channel: MenuItem,
        from: Long?,
        count: Long?
    ): Flow<Resource<PaymentSettings?>> {

        // Read once when the request is built, not when the flow runs
        val tariff = CurrentTariffProvider.INSTANCE.getCurrentTariff()

        // SyveViaMapper produces the PaymentSettings result. lat and lng come from the tariff
        // captured above, so a tariff change after this call does not alter this flow's request.
        // from and count are passed through as given, including null.
        return networkHelper.proceed(SyveViaMapper) {
            paymentApi.getPayments(
                tariff.lat,
                tariff.lng,
                channel.getValue(),
                from,
                count
            )
        }
    }

    /**
     * The PreparePaymentRequestModel goes to preparePayment, and PlaceMapper.INSTANCE maps the
     * reply to TypedUri.
     */
    override fun getRoute(requestModel: PreparePaymentRequestModel): Flow<Resource<TypedUri?>> =
        networkHelper.proceed(PlaceMapper.INSTANCE) { paymentApi.preparePayment(requestModel) }

    override fun updateAttachedMember(
        updateUserProfileAccessRequestBody: UpdateAttachedMemberRequestBody
    ): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.updateAttachedMember(updateUserProfileAccessRequestBody) }
    }

    override fun attachPayment(attachPaymentRequestBody: AttachPaymentRequestModel): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.attachPayment(attachPaymentRequestBody) }
    }

    override fun createPaymentProfile(requestModel: CreatePaymentProfileRequestModel): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.postCreatePaymentProfile(requestModel) }
    }

    /**
     * Detaches paymentId from profileId.
     */
    override fun detachProfilePayment(profileId: String, paymentId: String): Flow<Resource<Unit?>> {
        // profileId comes first, in the same order as the API's parameters. Both are String, so
        // swapping them would still compile and would target the wrong resources.
        return networkHelper.proceed { paymentApi.detachProfilePayment(profileId, paymentId) }
    }
}
