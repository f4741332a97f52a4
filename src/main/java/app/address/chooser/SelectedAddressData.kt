/*
 * Pairs a chosen AddressModel with the SearchSource it came from, if that is known. Two values are
 * equal only when the whole address, including phone and note, matches and the sources match, and
 * a null source matches only null.
 */
package app.address.chooser

class SelectedAddressData(
    val addressModel: AddressModel,
    val selectedType: SearchSource? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedAddressData) return false

        if (addressModel != other.addressModel) return false
        return selectedType == other.selectedType
    }

    override fun hashCode(): Int {
        var result = addressModel.hashCode()
        result = 31 * result + (selectedType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SelectedAddressData(addressModel=$addressModel, selectedType=$selectedType)"
    }
}
