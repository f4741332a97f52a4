/*
 * Groups location rows under a result type and an order number. Equality compares the list element
 * by element, so it depends on LocationResultModel.equals. All three fields are mutable and feed
 * hashCode, so the hash changes whenever any of them is reassigned.
 */
package app.address.chooser

class LocationSearchModel(
    var type: SearchResultType,
    var order: Int,
    var locationList: List<LocationResultModel>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationSearchModel) return false

        if (type != other.type) return false
        if (order != other.order) return false
        if (locationList != other.locationList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + order.hashCode()
        result = 31 * result + locationList.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationSearchModel(type=$type, order=$order, locationList=$locationList)"
    }


}
