package api

import am.quanoza.main.data.network.api.PaymentApi
import kotlinx.coroutines.flow.Flow
import app.payment2.MenuItem
import network.NetworkHelper2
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
 * Each method wraps one PaymentApi call in networkHelper.execute. Only calls given a mapper
 * convert the response; the others return the body as the API gives it.
 */
class PaymentRepositoryImpl(
    private val networkHelper: NetworkHelper2,
    private val paymentApi: PaymentApi
) : PaymentApi2 {
    /**
     * Fetches the profile list through getProfiles and maps it with ProfilesMapper.
     */
    override fun getCurrentLocation(): Flow<Recource<ProfilesModel?>> {
        return networkHelper.execute(ProfilesMapper) { paymentApi.getProfiles() }
    }

    override fun getOrder(id: Long): Flow<Recource<ProfileDetailsModel?>> {
        return networkHelper.execute(ProfileDetailsMapper) { paymentApi.getPaymentProfileDetails(id) }
    }

    /**
     * Sets paymentId as the default payment; the result stays untyped (Any?).
     */
    override fun getTrips(
        paymentId: Long,
        updateDefaultPaymentRequestBody: UpdateDefaultPaymentRequestModel
    ): Flow<Recource<Any?>> {
        return networkHelper.execute { paymentApi.setDefaultPayment(paymentId, updateDefaultPaymentRequestBody) }
    }

    /**
     * Deletes the profile by id.
     */
    override fun getDriver(profileId: String): Flow<Recource<Unit?>> {
        return networkHelper.execute { paymentApi.deleteProfile(profileId) }
    }

    /**
     * Removes the attached member by id.
     */
    override fun getProfile(memberIid: String): Flow<Recource<Unit?>> {
        return networkHelper.execute { paymentApi.deleteAttachedMember(memberIid) }
    }

    override fun getStop(paymentId: String): Flow<Recource<Unit?>> {
        return networkHelper.execute { paymentApi.deletePayment(paymentId) }
    }

    override fun getAddress(attachMemberRequestBody: AttachMemberRequestModel): Flow<Recource<ProfileDetailsModel?>> {
        return networkHelper.execute { paymentApi.attachMember(attachMemberRequestBody) }
    }

    override fun getFare(paymentProfile: EditProfileNameRequestModel): Flow<Recource<Unit?>> {
        return networkHelper.execute { paymentApi.editProfileName(paymentProfile) }
    }

    override fun getPayments(
        channel: MenuItem,
        from: Long?,
        count: Long?
    ): Flow<Recource<List<PaymentModel>?>> {

        // Read once when the request is built, not when the flow runs
        val tariff = CurrentTariffProvider.getCurrentTariff()

        // Every collection of this flow sends the same coordinates, even if the current tariff
        // changes later; call getPayments again for fresh ones. from and count go through
        // unchanged, null included.
        return networkHelper.execute(SyveViaMapper) {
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
    override fun getRoute(requestModel: PreparePaymentRequestModel): Flow<Recource<PaymentModel?>> =
        networkHelper.execute(PlaceMapper) { paymentApi.preparePayment(requestModel) }

    override fun getVehicle(
        updateUserProfileAccessRequestBody: UpdateAttachedMemberRequestBody
    ): Flow<Recource<Unit?>> {
        return networkHelper.execute { paymentApi.updateAttachedMember(updateUserProfileAccessRequestBody) }
    }

    override fun getSchedule(attachPaymentRequestBody: AttachPaymentRequestModel): Flow<Recource<ProfileDetailsModel?>> {
        return networkHelper.execute { paymentApi.attachPayment(attachPaymentRequestBody) }
    }

    override fun getTicket(requestModel: CreatePaymentProfileRequestModel): Flow<Recource<ProfileDetailsModel?>> {
        return networkHelper.execute { paymentApi.postCreatePaymentProfile(requestModel) }
    }

    /**
     * Detaches paymentId from profileId; it returns the profile details.
     */
    override fun searchPlaces(profileId: String, paymentId: String): Flow<Recource<ProfileDetailsModel?>> {
        return networkHelper.execute { paymentApi.detachProfilePayment(profileId, paymentId) }
    }
}
