/*
 * Results a deep link can produce: a shuttle line id, a shared order token, or a trip with start
 * and end coordinates, optional names and price.
 */
package deeplink

sealed class DeepLinkAction {
    data class Shuttle(val lineId: Long) : DeepLinkAction()
    data class SharedOrder(val orderToken: String) : DeepLinkAction()
    data class DGis(
        val clientId: String,
        val productId: String,
        val startLat: Double,
        val startLng: Double,
        val startName: String?,
        val endLat: Double,
        val endLng: Double,
        val endName: String?,
        val price: String?,
    ) : DeepLinkAction()
}
