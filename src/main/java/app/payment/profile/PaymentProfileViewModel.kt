/*
 * Sends payment-profile changes through the injected repository and keeps two replayed shared
 * flows of card and user lists current. Each operation launches on the IO dispatcher in
 * viewModelScope, collects the repository's flow and acts only on Resource.Success, ignoring every
 * other result. The methods that change data run their callback on the main dispatcher and then
 * call loadProfileLists, which fetches the profile details again and republishes both lists.
 * loadProfile is the exception: it hands the payment settings to its callback and refreshes
 * nothing.
 */
package app.payment.profile

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi2
import resource.Resource
import app.payment.model2.PaymentSettings
import app.payment.request.AttachPaymentRequestModel
import app.payment2.MenuItem
import attach.AttachCardModel
import attach.AttachCardModel.Card
import attach.AttachCardModel.WithType
import attach.AttachUserModel
import attach.AttachUserModel.AttachUser
import attach.AttachUserModel.WithUserType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import request.AttachMemberRequestModel
import request.UpdateAttachedMemberRequestBody

@HiltViewModel
class PaymentProfileViewModel @Inject constructor(private val paymentRepository: PaymentApi2) : ViewModel() {

    /**
     * With replay of 1, a collector that subscribes after a load, such as a recreated screen, gets
     * the latest cards list straight away.
     */
    private val cardsFlow = MutableSharedFlow<ArrayList<AttachCardModel>>(replay = 1)
    val cards: SharedFlow<ArrayList<AttachCardModel>> = cardsFlow

    private val usersFlow = MutableSharedFlow<ArrayList<AttachUserModel>>(replay = 1)
    val users: SharedFlow<ArrayList<AttachUserModel>> = usersFlow

    fun confirmPayment(
        sbId: Long,
        paymentId: Long,
        onSuccessCallback: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.attachPayment(
                AttachPaymentRequestModel(
                    profileId = sbId.toString(),
                    paymentId = paymentId.toString()
                )
            ).collect { resource ->
                if (resource is Resource.Success) {
                    // This child coroutine runs the callback on Main without being awaited, so it
                    // runs alongside the refresh that loadProfileLists starts in its own
                    // coroutine.
                    launch(Dispatchers.Main) {
                        onSuccessCallback()
                    }
                    loadProfileLists(sbId)
                }
            }
        }
    }

    fun addUser(
        sbId: Long,
        userPhone: String,
        userName: String,
        onSuccessCallback: () -> Unit
    ) {
        // Both ids travel to the API as decimal strings, so 42L becomes "42".
        val requestBody = AttachMemberRequestModel(
            id = sbId.toString(),
            name = userName,
            mobile = userPhone
        )
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.attachMember(requestBody).collect { result ->
                if (result is Resource.Success) {
                    launch(Dispatchers.Main) {
                        onSuccessCallback()
                    }
                    loadProfileLists(sbId)
                }
            }
        }
    }

    fun removeUser(sbId: Long, userSbId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only sbId goes into the delete request, while the refresh afterwards loads the lists
            // for userSbId.
            paymentRepository.deleteAttachedMember(sbId.toString()).collect { resource ->
                if (resource is Resource.Success) {
                    loadProfileLists(userSbId)
                }
            }
        }
    }

    fun setDefaultUser(sbId: Long, userSbId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // On success, the refresh loads the lists for sbId, the first argument.
            paymentRepository.detachProfilePayment(sbId.toString(), userSbId.toString())
                .collect { resource ->
                    if (resource is Resource.Success) {
                        loadProfileLists(sbId)
                    }
                }
        }
    }

    fun loadProfile(successCallback: (PaymentSettings) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.getPayments(MenuItem.MENU_PAYMENTS_PROFILE).collect { resource ->
                if (resource is Resource.Success) {
                    // Unlike the launch used elsewhere, withContext suspends the collector until
                    // the callback returns, so a later emission waits for it.
                    withContext(Dispatchers.Main) {
                        // If the success carries null data, the callback is skipped.
                        val paymentSettings = resource.data ?: return@withContext
                        successCallback(paymentSettings)
                    }
                }
            }
        }
    }

    fun loadProfileLists(sbId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.getPaymentProfileDetails(sbId).collect { resource ->
                if (resource is Resource.Success) {
                    val profile = resource.data
                    // Requires profile and its cards to be non-null; otherwise neither list is
                    // emitted.
                    val cardsFromResponse =
                        Card.fromAttachCards(profile?.attachPayments ?: return@collect) as ArrayList<AttachCardModel>
                    // A WithType item is always appended after the cards, so two cards give a
                    // three-element list.
                    cardsFromResponse.add(WithType())
                    cardsFlow.emit(cardsFromResponse)
                    // If linkedUsers is null, collection stops here after the cards were already
                    // emitted, so the users flow keeps its previous replayed value.
                    val usersFromResponse =
                        AttachUser.fromAttachUsers(profile.linkedUsers ?: return@collect) as ArrayList<AttachUserModel>
                    // A WithUserType item is appended as the last user entry, in the same way as
                    // the cards list.
                    usersFromResponse.add(WithUserType())
                    usersFlow.emit(usersFromResponse)
                }
            }
        }
    }

    fun addCard(
        sbId: Long,
        cardSbId: Long,
        name: String,
        onSuccessCallback: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The card id is sent as pid together with the new name, and on success the lists for
            // sbId are reloaded.
            paymentRepository.updateAttachedMember(
                UpdateAttachedMemberRequestBody(
                    pid = cardSbId.toString(),
                    name = name
                )
            ).collect { resource ->
                if (resource is Resource.Success) {
                    launch(Dispatchers.Main) {
                        onSuccessCallback()
                    }
                    loadProfileLists(sbId)
                }
            }

        }
    }
}
