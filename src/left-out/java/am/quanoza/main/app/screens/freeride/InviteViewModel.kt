/*
 * Fetches a free-ride code or link and saves the user's name, each call collecting a repository
 * flow inside launchAsync. Only ApiResult.Success emissions with non-null data go further, passed
 * to a callback or to the UserInfo cache inside launchOnMain; errors and null data are dropped, so
 * callbacks may never fire.
 */
package am.quanoza.main.app.screens.freeride

import am.quanoza.main.app.models.UserInfo
import am.quanoza.main.app.models.freeride.FreeRideCodeResponseModel
import am.quanoza.main.app.models.freeride.FreeRideLinkDataResponseModel
import profile.UpdateProfileRequest
import account.AccountRepository
import base.BaseViewModel
import freerides.FreeRideRepository
import network.ApiResult

class InviteViewModel(
    private val freeRideRepository: FreeRideRepository,
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    fun getFreeRideCode(latitude: Double, longitude: Double, lang: String, callback: (FreeRideCodeResponseModel) -> Unit) {
        launchAsync {
            // The callback fires once per successful emission, so a flow emitting several
            // successes calls it several times.
            freeRideRepository.getFreeRideCode(latitude, longitude, lang).collect {
                if (it is ApiResult.Success) {
                    it.data?.let { data -> launchOnMain { callback.invoke(data) } }
                }
            }
        }
    }

    fun getFreeRideLink(latitude: Double, longitude: Double, lang: String, callback: (FreeRideLinkDataResponseModel) -> Unit) {
        launchAsync {
            freeRideRepository.getFreeRideLink(latitude, longitude, lang).collect {
                if (it is ApiResult.Success) {
                    it.data?.let { data -> launchOnMain { callback.invoke(data) } }
                }
            }
        }
    }

    fun updateProfile(firstname: String, lastName: String) {
        // Arguments are positional, with lastName passed before firstname; the names cached below
        // are read back from this request rather than from the parameters.
        val profile = UpdateProfileRequest(null, lastName, firstname, null)
        launchAsync {
            accountRepository.updateProfile(profile).collect {
                if (it is ApiResult.Success) {
                    // Keep the cached user info in line with the saved profile
                    val userInfo = UserInfo.getInstance()
                    launchOnMain {
                        userInfo.setFirstName(profile.firstName)
                        userInfo.setLastName(profile.lastName)
                    }
                }
            }
        }
    }
}
