/*
 * Groups a country's name, phone code, code name and flag image as an Int, all nullable.
 */
package country

data class CountryItem(
    val countryName: String?,
    val phoneCode: String?,
    val codeName: String?,
    val flagImage: Int?
)
