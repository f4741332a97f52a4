package order.model

/** A route polyline and its traffic sections: distance from the start (metres) to segment colour name. */
data class TrafficData(val polyline: String?, val sections: Map<*, *>?)
