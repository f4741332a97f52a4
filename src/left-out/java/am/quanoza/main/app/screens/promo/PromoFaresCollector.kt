/*
 * Consumes the fare-calculation result flow. Only a Success changes state: it matches each car
 * type's tariffId against the tariff ids of the returned fares and updates that car type's
 * finalFare. It then re-emits the fares on PromoViewModel.fareFlow. Error, Loading and Cancelled
 * results are ignored, so the car types and fareFlow keep their previous values.
 */
package am.quanoza.main.app.screens.promo

import am.quanoza.main.app.models.CarType
import kotlinx.coroutines.flow.FlowCollector
import result.ResultState
import fare.FareItem

class PromoFaresCollector(
    private val carTypeList: List<CarType>?,
    private val model: PromoViewModel,
) : FlowCollector<ResultState<List<FareItem>?>> {
    override suspend fun emit(value: ResultState<List<FareItem>?>) {
        handleResult(value)
    }

    private suspend fun handleResult(
        result: ResultState<List<FareItem>?>,
    ) {
        when (result) {
            is ResultState.Error -> {

            }
            is ResultState.Loading -> {

            }
            is ResultState.Success -> {
                // A Success with null data returns early, so it neither touches the car types nor
                // emits to fareFlow.
                val fares = result.data ?: return
                // This is the flattened tariff ids of all fares, with a null id list counted as
                // empty. Duplicates are kept, since the list is only used for membership checks.
                val tariffs = mutableListOf<Int>().apply {
                    fares.forEach { fare ->
                        addAll(
                            fare.tariffIds ?: listOf()
                        )
                    }
                }
                // Every car type whose tariff appears in any fare gets the first fare listing that
                // tariff, and every other car type is cleared. An empty fare list therefore clears
                // them all.
                carTypeList?.forEach {
                    if (tariffs.contains(it.tariffId)) {
                        // The also block reassigns finalFare to itself after mutating it. A car
                        // type whose finalFare is null stays null and receives no fare.
                        it.finalFare = it.finalFare?.also { finalFare ->
                            finalFare.setFare(
                                if (fares.isNotEmpty()) {
                                    // For fares A(tariffIds [1,2]) and B([2]), a car type with
                                    // tariffId 2 gets A.
                                    fares.firstOrNull { fare -> fare.tariffIds?.contains(it.tariffId) == true }
                                } else {
                                    null
                                }
                            )
                            finalFare.refresh()
                        }
                    } else {
                        it.finalFare = it.finalFare?.also { finalFare ->
                            finalFare.setFare(
                                null
                            )
                            finalFare.refresh()
                        }
                    }
                }
                // The emit comes after every car type has been updated, so fareFlow collectors see
                // the car types already in their new state.
                model.fareFlow.emit(
                    fares
                )
            }
            is ResultState.Cancelled -> {

            }
        }
    }
}
