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

/**
 * Each method wraps one PaymentApi call in networkHelper.proceed. Only calls given a mapper
 * convert the response; the others return the body as the API gives it.
 */
class PaymentRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val paymentApi: PaymentApi
) : PaymentApi2 {
    /**
     * Fetches the profile list through getProfiles and maps it with ProfilesMapper.
     */
    override fun getCurrentLocation(): Flow<Resource<ProfilesModel?>> {
        return networkHelper.proceed(ProfilesMapper) { paymentApi.getProfiles() }
    }

    override fun getOrder(id: Long): Flow<Resource<ProfileDetailsModel?>> {
        return networkHelper.proceed(ProfileDetailsMapper) { paymentApi.getPaymentProfileDetails(id) }
    }

    /**
     * Sets paymentId as the default payment; the result stays untyped (Any?).
     */
    override fun getTrips(
        paymentId: Long,
        updateDefaultPaymentRequestBody: UpdateDefaultPaymentRequestModel
    ): Flow<Resource<Any?>> {
        return networkHelper.proceed { paymentApi.setDefaultPayment(paymentId, updateDefaultPaymentRequestBody) }
    }

    /**
     * Deletes the profile by id.
     */
    override fun getDriver(profileId: String): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.deleteProfile(profileId) }
    }

    /**
     * Removes the attached member by id.
     */
    override fun getProfile(memberIid: String): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.deleteAttachedMember(memberIid) }
    }

    override fun getStop(paymentId: String): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.deletePayment(paymentId) }
    }

    override fun getAddress(attachMemberRequestBody: AttachMemberRequestModel): Flow<Resource<ProfileDetailsModel?>> {
        return networkHelper.proceed { paymentApi.attachMember(attachMemberRequestBody) }
    }

    override fun getFare(paymentProfile: EditProfileNameRequestModel): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.editProfileName(paymentProfile) }
    }

    override fun getPayments(
        channel: MenuItem,
        from: Long?,
        count: Long?
    ): Flow<Resource<List<PaymentModel>?>> {

        // Read once when the request is built, not when the flow runs
        val tariff = CurrentTariffProvider.getCurrentTariff()

        // Every collection of this flow sends the same coordinates, even if the current tariff
        // changes later; call getPayments again for fresh ones. from and count go through
        // unchanged, null included.
        return networkHelper.proceed(SyveViaMapper) {
            paymentApi.getPayments(
                tariff.getLat(),
                tariff.getLng(),
                channel.getValue(),
                from,
                count
            )
        }
    }

    /**
     * Prepares a payment; the response is mapped with PlaceMapper.
     */
    override fun getRoute(requestModel: PreparePaymentRequestModel): Flow<Resource<PaymentModel?>> =
        networkHelper.proceed(PlaceMapper) { paymentApi.preparePayment(requestModel) }

    override fun getVehicle(
        updateUserProfileAccessRequestBody: UpdateAttachedMemberRequestBody
    ): Flow<Resource<Unit?>> {
        return networkHelper.proceed { paymentApi.updateAttachedMember(updateUserProfileAccessRequestBody) }
    }

    override fun getSchedule(attachPaymentRequestBody: AttachPaymentRequestModel): Flow<Resource<ProfileDetailsModel?>> {
        return networkHelper.proceed { paymentApi.attachPayment(attachPaymentRequestBody) }
    }

    override fun getTicket(requestModel: CreatePaymentProfileRequestModel): Flow<Resource<ProfileDetailsModel?>> {
        return networkHelper.proceed { paymentApi.postCreatePaymentProfile(requestModel) }
    }

    /**
     * Detaches paymentId from profileId; it returns the profile details.
     */
    override fun searchPlaces(profileId: String, paymentId: String): Flow<Resource<ProfileDetailsModel?>> {
        return networkHelper.proceed { paymentApi.detachProfilePayment(profileId, paymentId) }
    }
}
