/*
 * Starts fare calculation and promo-code verification for the current ride. Both derive the tariff
 * id with getTariffId2, launch on viewModelScope with Dispatchers.IO, and collect a repository
 * flow into a dedicated collector. Fare results update the car types and are republished on
 * fareFlow. Verification results go straight to the caller's callbacks, on the IO thread.
 */
package am.quanoza.main.app.screens.promo

import am.quanoza.main.app.models.CarType
import am.quanoza.main.app.models.PromoVerifyRequestModel
import am.quanoza.main.app.models.TariffOption
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Point
import payment.PaymentCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import repository.PromoRepository
import tariff.TariffInfo
import fare.FareItem

class PromoViewModel(
    private val promoRepository: PromoRepository,
) : ViewModel() {

    /**
     * replay = 1 lets a late collector receive the most recent fare list. PromoFaresCollector
     * writes to it.
     */
    val fareFlow = MutableSharedFlow<List<FareItem>>(replay = 1)

    private fun getTariffId2(
        currentCarType: CarType?,
        voyageInfo: TariffInfo?
    ): Int {
        // The current car type's first tariff wins, then the voyage info tariff, and otherwise the
        // result is -1.
        return when {
            !currentCarType?.tariffs.isNullOrEmpty() -> currentCarType!!.tariffs[0].tariffId
            voyageInfo?.tariff != null -> voyageInfo.tariff!!.tariffId!!
            else -> -1
        }
    }

    private fun extractTariffIds(options: List<TariffOption>?): List<Int>? {
        // This takes the first destructured component of each option and drops nulls. A null
        // options list returns null rather than an empty list.
        return options?.mapNotNull { (id) ->
            id
        }
    }

    fun calculateFares(
        origin: Point?,
        destination: Point?,
        currentCarType: CarType?,
        voyageInfo: TariffInfo?,
        payment: PaymentCallback?,
        options: List<TariffOption>?,
        carTypeList: List<CarType>?,
    ) {
        val tariffId = getTariffId2(currentCarType, voyageInfo)
        // Coordinates are read on the calling thread before launching, and a null point gives null
        // coordinates.
        val oLatitude = origin?.latitude()
        val oLongitude = origin?.longitude()
        val dLatitude = destination?.latitude()
        val dLongitude = destination?.longitude()
        val paymentTypeId = payment?.paymentTypeId
        val creditCardId = payment?.cardId
        val optionIds = extractTariffIds(options)
        viewModelScope.launch(Dispatchers.IO) {
            promoRepository.fetchFares(
                tariffId = tariffId,
                oLatitude = oLatitude,
                oLongitude = oLongitude,
                dLatitude = dLatitude,
                dLongitude = dLongitude,
                creditCardId = creditCardId,
                paymentTypeId = paymentTypeId,
                options = optionIds
            ).onStart {

            }.catch {

            }.collect(
                PromoFaresCollector(carTypeList, this@PromoViewModel)
            )
        }
    }

    fun verifyPromoCode2(
        code: String?,
        currentCarType: CarType?,
        voyageInfo: TariffInfo?,
        successCallback: (FareItem) -> Unit,
        errorCallback: () -> Unit,
    ) {
        // When no tariff can be found, -1 is sent as the tariffId.
        val tariffId = getTariffId2(currentCarType, voyageInfo)
        viewModelScope.launch(Dispatchers.IO) {
            promoRepository.verifyPromoCode(
                PromoVerifyRequestModel(
                    tariffId = tariffId, code = code
                )
            ).onStart {

            }.catch {

            }.collect(
                PromoVerifyCollector(errorCallback, successCallback)
            )
        }
    }
}
