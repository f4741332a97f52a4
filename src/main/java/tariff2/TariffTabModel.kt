/*
 * Describes one tab by name and a mutable selection flag. Its explicit equals, hashCode and
 * toString use both fields, so flipping isSelected changes equality and hash.
 */
package tariff2

data class TariffTabModel(
    val tabName: String,
    var isSelected: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TariffTabModel) return false

        if (tabName != other.tabName) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tabName.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "TariffTabModel(tabName=$tabName, isSelected=$isSelected)"
    }
}
