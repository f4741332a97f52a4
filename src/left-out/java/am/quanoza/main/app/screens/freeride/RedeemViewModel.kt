/*
 * Sends a free-ride redeem request and reports the outcome as a Boolean callback, delivered
 * through launchOnMain.
 */
package am.quanoza.main.app.screens.freeride

import am.quanoza.main.app.models.freeride.FreeRideRedeemRequestModel
import base.BaseViewModel
import freerides.FreeRideRepository
import network.ApiResult

class RedeemViewModel(private val freeRideRepository: FreeRideRepository) : BaseViewModel() {

    fun redeemFreeRide(freeRideRedeemRequestBody: FreeRideRedeemRequestModel, callback: (Boolean) -> Unit) {
        launchAsync {
            freeRideRepository.redeemFreeRide(freeRideRedeemRequestBody).collect {
                if (it is ApiResult.Success) {
                    it.data?.let { data ->
                        launchOnMain { callback.invoke(data.success ?: false) }
                    }
                }
            }
        }
    }
}
