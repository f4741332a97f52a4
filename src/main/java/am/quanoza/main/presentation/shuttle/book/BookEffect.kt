/*
 * Closed set of one-shot effects for the shuttle booking screen: a string-resource error,
 * navigation to promos or payment, sharing, a submitted booking, and a route preview that carries
 * both endpoints, their addresses and the route points.
 */
package am.quanoza.main.presentation.shuttle.book

import androidx.annotation.StringRes
import ru.alneria.sdk.coordinates.GeoPoint

sealed interface BookEffect {
    data class ShowErrorMessage(@StringRes val stringResId: Int) : BookEffect
    data object LineIdNotFound : BookEffect
    data object Share : BookEffect
    data object BookingSubmitted : BookEffect
    data object OpenPromos : BookEffect
    data object OpenPayment : BookEffect
    /**
     * routePoints holds plain Double pairs, separate from the GeoPoint endpoints.
     */
    data class OpenRoutePreview(
        val pickupPoint: GeoPoint,
        val destinationPoint: GeoPoint,
        val pickupAddress: String,
        val destinationAddress: String,
        val routePoints: List<Pair<Double, Double>>
    ) : BookEffect
}
