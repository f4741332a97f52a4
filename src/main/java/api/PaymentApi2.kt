/*
 * Declares the payment operations, from profiles and shared members to attached cards, checkout
 * route and settings, each as a Flow of Resource, so callers collect the outcome instead of
 * awaiting a value; calls typed Unit? report only the outcome and carry no data.
 */
package api

import app.payment.model2.PaymentProfileInfo
import app.payment.model2.PaymentProfileListModel
import app.payment.model2.PaymentSettings
import app.payment.model2.TypedUri
import app.payment.request.AttachPaymentRequestModel
import app.payment.request.CreatePaymentProfileRequestModel
import app.payment.request.EditProfileNameRequestModel
import app.payment.request.PreparePaymentRequestModel
import app.payment.request.UpdateDefaultPaymentRequestModel
import app.payment2.MenuItem
import kotlinx.coroutines.flow.Flow
import profile.ProfileAccessResponseModel
import request.AttachMemberRequestModel
import request.UpdateAttachedMemberRequestBody
import resource.Resource

/**
 * The payment repository; every call returns a Flow; none of these methods returns a value directly.
 */
interface PaymentApi2 {

    /**
     * paymentId is a Long here, while detachProfilePayment and deletePayment take a payment id as
     * a String, so callers must convert between the two.
     */
    fun updateDefaultPayment(paymentId: Long, body: UpdateDefaultPaymentRequestModel): Flow<Resource<Unit?>>

    fun detachProfilePayment(profileId: String, paymentId: String): Flow<Resource<Unit?>>

    /**
     * orderId and line may be left out (null).
     */
    fun getPayments(menuItem: MenuItem, orderId: Long? = null, line: Long? = null): Flow<Resource<PaymentSettings?>>

    fun getRoute(requestModel: PreparePaymentRequestModel): Flow<Resource<TypedUri?>>

    fun createPaymentProfile(requestModel: CreatePaymentProfileRequestModel): Flow<Resource<Unit?>>

    /**
     * Profiles are read by a Long id here but deleted by a String profileId in deleteProfile.
     */
    fun getPaymentProfileDetails(id: Long): Flow<Resource<PaymentProfileInfo?>>

    fun deleteAttachedMember(memberId: String): Flow<Resource<Unit?>>

    /**
     * The only member call that returns data: the access model the server sends back.
     */
    fun attachMember(body: AttachMemberRequestModel): Flow<Resource<ProfileAccessResponseModel?>>

    fun attachPayment(body: AttachPaymentRequestModel): Flow<Resource<Unit?>>

    fun updateAttachedMember(body: UpdateAttachedMemberRequestBody): Flow<Resource<Unit?>>

    fun loadProfiles(): Flow<Resource<PaymentProfileListModel?>>

    fun deletePayment(paymentId: String): Flow<Resource<Unit?>>

    fun deleteProfile(profileId: String): Flow<Resource<Unit?>>

    fun editProfileName(body: EditProfileNameRequestModel): Flow<Resource<Unit?>>
}
