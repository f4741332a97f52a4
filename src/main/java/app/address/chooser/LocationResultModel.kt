/*
 * Describes one row of a location list. A row is either an address result with coordinates, type
 * and name, or a header row that carries only itemType and itemHeader. Because it implements
 * java.io.Serializable, writing it also serializes its AddressKind and ListRowType values. equals
 * and hashCode compare every field, including nulls.
 */
package app.address.chooser

import java.io.Serializable

class LocationResultModel(
    var address: String?,
    var latitude: Double?,
    var longitude: Double?,
    var addressType: AddressKind?,
    var name: String?,
    val itemType: ListRowType?,
    val itemHeader: String?
) : Serializable {

    /**
     * This is the header-row constructor, and it sets every address field to null. Two header rows
     * are therefore equal whenever their type and header text match.
     */
    constructor(itemType: ListRowType, itemHeader: String) : this(
        itemType = itemType, itemHeader = itemHeader,
        address = null, latitude = null, longitude = null,
        addressType = null, name = null
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationResultModel) return false

        if (address != other.address) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (addressType != other.addressType) return false
        if (name != other.name) return false
        if (itemType != other.itemType) return false
        if (itemHeader != other.itemHeader) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, using 0 for each null. In a header
     * row the result stays 0 through the five null address fields, so only itemType and itemHeader
     * shape the hash.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (addressType?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (itemType?.hashCode() ?: 0)
        result = 31 * result + (itemHeader?.hashCode() ?: 0)
        return result
    }

    override fun toString():
            String {
        return "LocationResultModel(address=$address, latitude=$latitude, longitude=$longitude, addressType=$addressType, name=$name, itemType=$itemType, itemHeader=$itemHeader)"
    }
}
