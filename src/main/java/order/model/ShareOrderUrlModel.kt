package order.model

/** Link under which an order is shared; TextMapper builds it only when the response holds a url. */
data class ShareOrderUrlModel(val url: String)
